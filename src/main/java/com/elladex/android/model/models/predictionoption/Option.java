/*
 * Holds one option of a market, read from JSON by Jackson and nested inside Market when parcelled.
 * It travels as three strings, rebuilt by CREATOR through the protected constructor.
 */
package com.elladex.android.model.models.predictionoption;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * One option of a prediction market (e.g. home win), typed H, A or D; its status tells the
 * outcome (e.g. win).
 */
public class Option extends BaseModel implements Parcelable {

    @JsonProperty("type")
    public String type;

    /**
     * Kept as the raw string from the JSON; no value is checked here.
     */
    @JsonProperty("status")
    public String status;

    @JsonProperty("description")
    public String description;

    public Option() {
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, status, description. The Parcel constructor reads the strings in this
        // same order, so swapping any two would swap their values after a round trip.
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.description);
    }

    protected Option(Parcel in) {
        this.type = in.readString();
        this.status = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
