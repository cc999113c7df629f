/*
 * Carousel card wrapping a LeaderBoardGenericResponse payload, on which no prediction can be made.
 * Jackson binds it with its default bean deserializer, and its Parcel form is the base fields
 * followed by the nested card.
 */
package com.elladex.backend.models.responses.leaderboards.carousel;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * JsonDeserializer.None overrides the custom deserializer declared on the base class, so building
 * this subclass does not route back into that deserializer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class GenericCarouselCardResponse extends BaseCarouselCardResponse {

    public LeaderBoardGenericResponse card;


    public GenericCarouselCardResponse() {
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
        super.writeToParcel(dest, flags);
        dest.writeParcelable(card, 0);
    }

    public GenericCarouselCardResponse(Parcel in) {
        super(in);
        // Passing the payload's class loader lets the Parcel find LeaderBoardGenericResponse's
        // CREATOR.
        card = in.readParcelable(LeaderBoardGenericResponse.class.getClassLoader());
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public GenericCarouselCardResponse createFromParcel(Parcel in) {
            return new GenericCarouselCardResponse(in);
        }

        @Override
        public GenericCarouselCardResponse[] newArray(int size) {
            return new GenericCarouselCardResponse[size];
        }
    };
}
