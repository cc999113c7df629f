/*
 * Holds a market type and its options, filled from JSON by Jackson and passed between Android
 * components as a Parcelable. The options travel inside the same Parcel, each written and rebuilt
 * by Option's own Parcel code.
 */
package com.elladex.android.model.models.predictionoption;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

import java.util.List;

/**
 * A prediction market of an event (e.g. H2H) with its options.
 */
public class Market extends BaseModel implements Parcelable {

    @JsonProperty("type")
    public String type;

    @JsonProperty("options")
    public List<Option> options;

    public Market() {
    }

    public String getType() {
        return type;
    }

    public List<Option> getOptions() {
        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // writeTypedList writes the list size followed by each Option. A null list is written as
        // -1, and createTypedArrayList then returns null instead of an empty list.
        dest.writeTypedList(this.options);
    }

    protected Market(Parcel in) {
        this.type = in.readString();
        // Rebuilds a new ArrayList of Options through Option.CREATOR.
        this.options = in.createTypedArrayList(Option.CREATOR);
    }

    public static final Parcelable.Creator<Market> CREATOR = new Parcelable.Creator<Market>() {
        @Override
        public Market createFromParcel(Parcel in) {
            return new Market(in);
        }

        @Override
        public Market[] newArray(int size) {
            return new Market[size];
        }
    };
}
