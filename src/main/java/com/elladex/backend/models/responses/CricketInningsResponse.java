/*
 * Holds one cricket innings bound from JSON, skipping unknown keys, and lets Android pass it
 * between components as a Parcelable. A Parcel carries no field names, so writeToParcel and the
 * Parcel constructor must walk the fields in the same order. CREATOR is the entry point Android
 * uses to rebuild an instance from a Parcel.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CricketInningsResponse implements Parcelable {

    public String id;

    public String batting_team;

    public String bowling_team;

    /**
     * Overs, runs and wickets stay as strings exactly as received; nothing here parses them into
     * numbers.
     */
    public String overs;

    public String runs_scored;

    public String wickets;

    public Boolean declared;

    public ArrayList<CricketFallOfWickets> fall_of_wickets;

    public CricketExtra extra;

    public ArrayList<CricketBatsmen> batsmen;

    public ArrayList<CricketBowler> bowlers;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.batting_team);
        dest.writeString(this.bowling_team);
        dest.writeString(this.overs);
        dest.writeString(this.runs_scored);
        dest.writeString(this.wickets);
        // writeValue tags the value with its type, so a null declared survives the round trip
        // instead of failing on unboxing.
        dest.writeValue(this.declared);
        dest.writeTypedList(this.fall_of_wickets);
        dest.writeTypedList(this.batsmen);
        dest.writeTypedList(this.bowlers);
        // extra goes last, after the three lists, even though it is declared before batsmen; the
        // Parcel constructor reads it in this same final position.
        dest.writeParcelable(this.extra, 0);
    }

    public CricketInningsResponse() {
    }

    protected CricketInningsResponse(Parcel in) {
        this.id = in.readString();
        this.batting_team = in.readString();
        this.bowling_team = in.readString();
        this.overs = in.readString();
        this.runs_scored = in.readString();
        this.wickets = in.readString();
        this.declared = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fall_of_wickets = in.createTypedArrayList(CricketFallOfWickets.CREATOR);
        this.batsmen = in.createTypedArrayList(CricketBatsmen.CREATOR);
        this.bowlers = in.createTypedArrayList(CricketBowler.CREATOR);
        this.extra = in.readParcelable(CricketExtra.class.getClassLoader());
    }

    public static final Parcelable.Creator<CricketInningsResponse> CREATOR = new Parcelable.Creator<CricketInningsResponse>() {
        @Override
        public CricketInningsResponse createFromParcel(Parcel source) {
            return new CricketInningsResponse(source);
        }

        @Override
        public CricketInningsResponse[] newArray(int size) {
            return new CricketInningsResponse[size];
        }
    };
}
