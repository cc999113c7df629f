/*
 * Plain Parcelable that holds one innings' runs, wickets and declared flag as mapped from JSON.
 */
package com.elladex.android.model.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Inning implements Parcelable {

    /**
     * Boxed so that a missing value stays null; writeValue and readValue keep that null through a
     * parcel.
     */
    @JsonProperty("runs")
    public Integer runs;

    @JsonProperty("wickets")
    public Integer wickets;

    @JsonProperty("declared")
    public boolean declared;

    public Inning() {
    }

    public static final Parcelable.Creator<Inning> CREATOR = new Parcelable.Creator<Inning>() {
        @Override
        public Inning createFromParcel(Parcel source) {
            return new Inning(source);
        }

        @Override
        public Inning[] newArray(int size) {
            return new Inning[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order runs, wickets, declared must match the Parcel constructor. declared goes as one
     * byte, 1 for true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.runs);
        dest.writeValue(this.wickets);
        dest.writeByte(this.declared ? (byte) 1 : (byte) 0);
    }

    protected Inning(Parcel in) {
        this.runs = (Integer) in.readValue(Integer.class.getClassLoader());
        this.wickets = (Integer) in.readValue(Integer.class.getClassLoader());
        this.declared = in.readByte() != 0;
    }
}
