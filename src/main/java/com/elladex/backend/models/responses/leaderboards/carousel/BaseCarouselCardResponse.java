/*
 * Holds the fields shared by every carousel card and the hooks the subclasses fill in. Jackson
 * sends the base type through CarouselCardResponseDeserializer, while each subclass writes these
 * four fields to a Parcel first and then appends its own, reading them back in the same order.
 * Identity rests on the cardId string alone.
 */
package com.elladex.backend.models.responses.leaderboards.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.deserializers.CarouselCardResponseDeserializer;
import com.elladex.backend.models.enums.CarouselCardTypeEnum;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = CarouselCardResponseDeserializer.class)
public abstract class BaseCarouselCardResponse implements Parcelable {

    @JsonProperty("card_type")
    public String cardType;

    public String cardId;
    public String key;

    /**
     * Parcelled as the text "true" or "false" and restored with Boolean.parseBoolean.
     */
    public transient boolean toRemove = false;

    public BaseCarouselCardResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardType);
        dest.writeString(key);
        dest.writeString(String.valueOf(toRemove));
        dest.writeString(cardId);
    }

    public BaseCarouselCardResponse(Parcel in) {
        cardType = in.readString();
        key = in.readString();
        toRemove = Boolean.parseBoolean(in.readString());
        cardId = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        // Cards of different subclasses with the same cardId count as equal. cardId must be
        // non-null here and in hashCode, since both dereference it.
        return obj instanceof BaseCarouselCardResponse && cardId.equals(((BaseCarouselCardResponse) obj).cardId);
    }

    @Override
    public int hashCode() {
        return cardId.hashCode();
    }

    public CarouselCardTypeEnum getCardType() {
        return CarouselCardTypeEnum.fromString(cardType);
    }

    public abstract boolean canPredict();

}
