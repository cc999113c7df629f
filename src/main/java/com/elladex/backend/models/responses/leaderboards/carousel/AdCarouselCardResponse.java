/*
 * Advert slot in the leaderboard carousel, which never allows a prediction. The no-arg constructor
 * used by Jackson stamps the ADVERT card type and a fixed id, and parcelling relies wholly on the
 * base class, which already writes both of them.
 */
package com.elladex.backend.models.responses.leaderboards.carousel;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.enums.CarouselCardTypeEnum;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class AdCarouselCardResponse extends BaseCarouselCardResponse {

    /**
     * Every advert card gets this same id, so the base class's cardId-based equals treats any two
     * advert cards as equal.
     */
    public final static String ID = "ADVERT";

    public AdCarouselCardResponse() {
        super();
        cardType = CarouselCardTypeEnum.ADVERT.name();
        cardId = ID;
    }

    @Override
    public boolean canPredict() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public AdCarouselCardResponse createFromParcel(Parcel in) {
            return new AdCarouselCardResponse(in);
        }

        @Override
        public AdCarouselCardResponse[] newArray(int size) {
            return new AdCarouselCardResponse[size];
        }
    };

    public AdCarouselCardResponse(Parcel in) {
        super(in);
    }
}
