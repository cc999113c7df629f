/*
 * Holds an innings' three totals (overs, runs and wickets) as strings, exactly as given, and
 * passes them through a Parcel. Nothing here converts, checks or combines them, so any formatting
 * is done before construction.
 */
package com.elladex.android.model.sports.cricket;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents an object of the total Innings stats.
 */
public class InningTotal implements Parcelable {
    private String overs;
    private String runsScored;
    private String wickets;

    public InningTotal(String overs, String runsScored, String wickets) {
        this.overs = overs;
        this.runsScored = runsScored;
        this.wickets = wickets;
    }

    public String getOvers() {
        return overs;
    }

    public String getRunsScored() {
        return runsScored;
    }

    public String getWickets() {
        return wickets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order overs, runs, wickets, which the Parcel constructor must match. Any
        // of the three may be null, which writeString accepts.
        dest.writeString(this.overs);
        dest.writeString(this.runsScored);
        dest.writeString(this.wickets);
    }

    protected InningTotal(Parcel in) {
        this.overs = in.readString();
        this.runsScored = in.readString();
        this.wickets = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild totals and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<InningTotal> CREATOR = new Parcelable.Creator<InningTotal>() {
        @Override
        public InningTotal createFromParcel(Parcel source) {
            return new InningTotal(source);
        }

        @Override
        public InningTotal[] newArray(int size) {
            return new InningTotal[size];
        }
    };
}
