/*
 * One standing row, with team and driver text fields and integer counters and ids. It is bound
 * from JSON, where @JsonProperty maps snake_case keys such as driver_last_name to camelCase fields
 * and the other fields bind by their own names. Int fields missing from the JSON stay 0 and string
 * fields stay null. Parcelable writes eight strings and six ints in a fixed order that the Parcel
 * constructor reads back field by field.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class of objects encapsulating the vital stats of a team or driver.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StandingDetailsResponse implements Parcelable {
    public String team;
    @JsonProperty("driver_last_name")
    public String driverLastName;
    public int points;
    public int pos;
    public String nat;
    public int victories;
    @JsonProperty("driver_code")
    public String driverCode;
    @JsonProperty("didx")
    public int didx;
    @JsonProperty("team_carbike")
    public String teamCarBike;
    public int stn;
    @JsonProperty("team_engine")
    public String teamEngine;
    public String driver;
    public int tid;
    @JsonProperty("driver_first_name")
    public String driverFirstName;

    public StandingDetailsResponse() {
    }

    /**
     * Reads the fourteen values in exactly the order writeToParcel writes them. Swapping an int
     * and a string would shift every later field, so a new field must go in the same place in both
     * methods.
     */
    public StandingDetailsResponse(Parcel in) {
        this.team = in.readString();
        this.driverLastName = in.readString();
        this.points = in.readInt();
        this.pos = in.readInt();
        this.nat = in.readString();
        this.victories = in.readInt();
        this.driverCode = in.readString();
        this.didx = in.readInt();
        this.teamCarBike = in.readString();
        this.stn = in.readInt();
        this.teamEngine = in.readString();
        this.driver = in.readString();
        this.tid = in.readInt();
        this.driverFirstName = in.readString();
    }

    //region PARCELABLE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.team);
        dest.writeString(this.driverLastName);
        dest.writeInt(this.points);
        dest.writeInt(this.pos);
        dest.writeString(this.nat);
        dest.writeInt(this.victories);
        dest.writeString(this.driverCode);
        dest.writeInt(this.didx);
        dest.writeString(this.teamCarBike);
        dest.writeInt(this.stn);
        dest.writeString(this.teamEngine);
        dest.writeString(this.driver);
        dest.writeInt(this.tid);
        dest.writeString(this.driverFirstName);
    }

    /**
     * StandingDataResponse passes this CREATOR to readTypedList to rebuild each row.
     */
    public static final Creator<StandingDetailsResponse> CREATOR = new Creator<StandingDetailsResponse>() {
        @Override
        public StandingDetailsResponse createFromParcel(Parcel in) {
            return new StandingDetailsResponse(in);
        }

        @Override
        public StandingDetailsResponse[] newArray(int size) {
            return new StandingDetailsResponse[size];
        }
    };

    //endregion PARCELABLE
}
