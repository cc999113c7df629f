/*
 * Carousel card holding a leaderboard prediction. Unlike the advert, generic and invite cards, it
 * takes canPredict from its payload instead of a fixed false. The Parcel layout is the base
 * fields, then the drawPerctange flag as a string, then the nested card.
 */
package com.elladex.backend.models.responses.leaderboards.carousel;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardPredictionResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class PredictionCarouselCardResponse extends BaseCarouselCardResponse {


    public LeaderBoardPredictionResponse card;

    /**
     * Marked transient, yet the Parcel methods below still carry it.
     */
    public transient boolean drawPerctange;

    public PredictionCarouselCardResponse() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag travels as "true" or "false" text and is read back with Boolean.parseBoolean in
        // the matching position.
        dest.writeString(String.valueOf(drawPerctange));
        dest.writeParcelable(card, 0);
    }

    public PredictionCarouselCardResponse(Parcel in) {
        super(in);
        drawPerctange = Boolean.parseBoolean(in.readString());
        card = in.readParcelable(LeaderBoardPredictionResponse.class.getClassLoader());
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public PredictionCarouselCardResponse createFromParcel(Parcel in) {
            return new PredictionCarouselCardResponse(in);
        }

        @Override
        public PredictionCarouselCardResponse[] newArray(int size) {
            return new PredictionCarouselCardResponse[size];
        }
    };

    @Override
    public boolean canPredict() {
        // Delegates to the nested card, so card must be set before this is called.
        return card.canPredict();
    }
}
