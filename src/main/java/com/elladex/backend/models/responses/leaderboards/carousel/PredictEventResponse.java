/*
 * Describes a sports event that predictions are made on: its start time, text fields, id,
 * leaderboard count and league. Equality and hashing use only the numeric id, and the sport type
 * comes from the league's root slug. The Parcel form stores the start time as epoch milliseconds
 * ahead of the other fields.
 */
package com.elladex.backend.models.responses.leaderboards.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.models.enums.SportTypeEnum;
import com.elladex.backend.models.responses.LeagueResponse;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PredictEventResponse implements Parcelable {

    @JsonProperty("start_time")
    public Date startTime;
    public String summary;
    public String description;
    public String location;

    public int id;

    @JsonProperty("num_leaderboards")
    public int numLeaderboards;

    public LeagueResponse league;


    public PredictEventResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null start time is written as 0, so after unparcelling it becomes a Date at the epoch
        // rather than null.
        dest.writeLong(startTime != null ? startTime.getTime() : 0);
        dest.writeString(description);
        dest.writeString(location);
        dest.writeInt(this.id);
        dest.writeInt(this.numLeaderboards);
        dest.writeParcelable(this.league, 0);
    }

    public PredictEventResponse(Parcel in) {
        startTime = new Date(in.readLong());
        description = in.readString();
        location = in.readString();
        this.id = in.readInt();
        this.numLeaderboards = in.readInt();
        this.league = in.readParcelable(LeagueResponse.class.getClassLoader());
    }

    @Override
    public boolean equals(Object obj) {
        // Two events match whenever their ids match, whatever their other fields; hashCode returns
        // the id itself to stay consistent.
        return obj instanceof PredictEventResponse && this.id == ((PredictEventResponse) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public PredictEventResponse createFromParcel(Parcel in) {
            return new PredictEventResponse(in);
        }

        @Override
        public PredictEventResponse[] newArray(int size) {
            return new PredictEventResponse[size];
        }
    };

    public SportTypeEnum getSportType() {
        // Without a league the sport is UNKNOWN; otherwise SportTypeEnum.fromString maps the root
        // slug.
        return league != null ? SportTypeEnum.fromString(league.root_slug) : SportTypeEnum.UNKNOWN;
    }

    public boolean isAmerican() {
        // True for American football, ice hockey and basketball; any other sport, UNKNOWN
        // included, gives false.
        return getSportType() == SportTypeEnum.AMERICAN_FOOTBALL || getSportType() == SportTypeEnum.ICE_HOCKEY || getSportType() == SportTypeEnum.BASKETBALL;
    }

}
