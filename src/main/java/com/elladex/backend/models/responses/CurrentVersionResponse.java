/*
 * Carries one version of a leaderboard, bound from JSON and passed through a Parcel: its ids, when
 * it was last checked, the user's own row and the full table of rows. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so any added field must go at the same
 * spot in both.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Leaderboard state for one version; isSettled is written to the parcel after the table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrentVersionResponse implements Parcelable{

    /**
     * Defaults to true when the JSON has no is_settled key.
     */
    @JsonProperty("is_settled")
    public boolean isSettled = true;

    @JsonProperty("leaderboard_id")
    public int leaderBoardId;
    public long id;
    public int version;

    @JsonProperty("last_checked")
    public Date lastChecked;

    @JsonProperty("user_position")
    public TableUserResponse userPosition;

    public List<TableUserResponse> table;

    public CurrentVersionResponse() {
    }

    public CurrentVersionResponse(Parcel in) {
        this.leaderBoardId = in.readInt();
        this.id = in.readLong();
        this.version = in.readInt();
        // A null lastChecked is written as 0, so it comes back as a Date at epoch zero rather than
        // as null.
        this.lastChecked = new Date(in.readLong());
        // readTypedList fills a list that already exists, so table must be created before the
        // read.
        this.table = new ArrayList<>();
        this.userPosition = in.readParcelable(TableUserResponse.class.getClassLoader());
        in.readTypedList(table, TableUserResponse.CREATOR);
        this.isSettled = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.leaderBoardId);
        dest.writeLong(this.id);
        dest.writeInt(this.version);
        dest.writeLong(this.lastChecked == null ? 0 : lastChecked.getTime());
        dest.writeParcelable(this.userPosition,0);
        dest.writeTypedList(this.table);
        dest.writeByte((byte) (this.isSettled ? 1 : 0));
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public CurrentVersionResponse createFromParcel(Parcel in) {
            return new CurrentVersionResponse(in);
        }

        @Override
        public CurrentVersionResponse[] newArray(int size) {
            return new CurrentVersionResponse[size];
        }
    };
}
