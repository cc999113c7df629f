/*
 * Carousel card carrying a leaderboard invitation payload; like the advert and generic cards, it
 * reports canPredict as false. Its Parcel layout is the base fields, then the nested
 * LeaderBoardInviteResponse.
 */
package com.elladex.backend.models.responses.leaderboards.carousel;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * None cancels the base class's CarouselCardResponseDeserializer for this subclass, so Jackson
 * binds its fields directly.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class InviteCarouselCardResponse extends BaseCarouselCardResponse {

    public LeaderBoardInviteResponse card;

    public InviteCarouselCardResponse() {
        super();
    }

    @Override
    public boolean canPredict() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first, because the Parcel constructor calls super(in)
        // before it reads the card.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(card, 0);
    }

    public InviteCarouselCardResponse(Parcel in) {
        super(in);
        card = in.readParcelable(LeaderBoardInviteResponse.class.getClassLoader());
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public InviteCarouselCardResponse createFromParcel(Parcel in) {
            return new InviteCarouselCardResponse(in);
        }

        @Override
        public InviteCarouselCardResponse[] newArray(int size) {
            return new InviteCarouselCardResponse[size];
        }
    };
}
