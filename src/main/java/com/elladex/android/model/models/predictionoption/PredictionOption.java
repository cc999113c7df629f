/*
 * Describes one prediction option, with its points, market and event, filled from JSON by Jackson
 * and carried inside a Notification when parcelled. Strings and the points go into the Parcel
 * directly, while the market and the event are written as nested Parcelables. The constructor that
 * reads a Parcel must follow the order used by writeToParcel.
 */
package com.elladex.android.model.models.predictionoption;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.events.Event;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PredictionOption extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String mId;

    @JsonProperty("href")
    public String mHref;

    @JsonProperty("description")
    public String mDescription;

    @JsonProperty("type")
    public String mType;

    @JsonProperty("status")
    public String mStatus;

    /**
     * This is a primitive int, so if the JSON leaves it out it stays at 0 rather than null.
     */
    @JsonProperty("points")
    public int mPoints;

    @JsonProperty("market")
    public Market mMarket;

    @JsonProperty("event")
    public Event mEvent;

    public String getId() {
        return mId;
    }

    public String getHref() {
        return mHref;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getType() {
        return mType;
    }

    public String getStatus() {
        return mStatus;
    }

    public int getPoints() {
        return mPoints;
    }

    public Market getMarket() {
        return mMarket;
    }

    public Event getEvent() {
        return mEvent;
    }

    public PredictionOption() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mHref);
        dest.writeString(this.mDescription);
        dest.writeString(this.mType);
        dest.writeString(this.mStatus);
        dest.writeInt(this.mPoints);
        // writeParcelable stores the class name with each nested object, and the reader finds that
        // class through the class loader it is given; a null market or event reads back as null.
        dest.writeParcelable(this.mMarket, flags);
        dest.writeParcelable(this.mEvent, flags);
    }

    /**
     * Mirrors writeToParcel field for field. Moving one read shifts every value after it, so
     * points would then be read from bytes that belong to a string.
     */
    protected PredictionOption(Parcel in) {
        this.mId = in.readString();
        this.mHref = in.readString();
        this.mDescription = in.readString();
        this.mType = in.readString();
        this.mStatus = in.readString();
        this.mPoints = in.readInt();
        this.mMarket = in.readParcelable(Market.class.getClassLoader());
        this.mEvent = in.readParcelable(Event.class.getClassLoader());
    }

    public static final Parcelable.Creator<PredictionOption> CREATOR = new Parcelable.Creator<PredictionOption>() {
        @Override
        public PredictionOption createFromParcel(Parcel source) {
            return new PredictionOption(source);
        }

        @Override
        public PredictionOption[] newArray(int size) {
            return new PredictionOption[size];
        }
    };
}
