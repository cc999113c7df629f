/*
 * Holds five optional leaderboard version entries, one per time window, read from JSON keys such
 * as THIS_WEEK and ALL_TIME, with unknown keys ignored. Callers reach an entry by a
 * LeaderBoardVersionFilterEnum value instead of by field name. The getter and setter map each enum
 * case to the same field, so a value stored with setCurrentVersion for a filter comes back from
 * getCurrentVersion for that filter. Parcelling writes and reads the five entries in one fixed
 * order.
 */
package com.elladex.backend.models.responses.leaderboards;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.models.enums.LeaderBoardVersionFilterEnum;
import com.elladex.backend.models.responses.CurrentVersionResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrentVersionsResponse implements Parcelable {

    @JsonProperty("THIS_WEEK")
    public CurrentVersionResponse thisWeek;
    @JsonProperty("LAST_WEEK")
    public CurrentVersionResponse lastWeek;
    @JsonProperty("ALL_TIME")
    public CurrentVersionResponse allTime;
    @JsonProperty("THIS_MONTH")
    public CurrentVersionResponse thisMonth;
    @JsonProperty("LAST_MONTH")
    public CurrentVersionResponse lastMonth;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is thisWeek, lastWeek, allTime, thisMonth, lastMonth, and the Parcel
        // constructor reads in this same order; reordering one side without the other would swap
        // the windows.
        dest.writeParcelable(this.thisWeek, 0);
        dest.writeParcelable(this.lastWeek, 0);
        dest.writeParcelable(this.allTime, 0);
        dest.writeParcelable(this.thisMonth, 0);
        dest.writeParcelable(this.lastMonth, 0);
    }

    public CurrentVersionsResponse() {
    }

    /**
     * Rebuilds the object from a parcel; an entry written as null by writeParcelable is read back
     * as null.
     */
    protected CurrentVersionsResponse(Parcel in) {
        this.thisWeek = in.readParcelable(CurrentVersionResponse.class.getClassLoader());
        this.lastWeek = in.readParcelable(CurrentVersionResponse.class.getClassLoader());
        this.allTime = in.readParcelable(CurrentVersionResponse.class.getClassLoader());
        this.thisMonth = in.readParcelable(CurrentVersionResponse.class.getClassLoader());
        this.lastMonth = in.readParcelable(CurrentVersionResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<CurrentVersionsResponse> CREATOR = new Parcelable.Creator<CurrentVersionsResponse>() {
        @Override
        public CurrentVersionsResponse createFromParcel(Parcel source) {
            return new CurrentVersionsResponse(source);
        }

        @Override
        public CurrentVersionsResponse[] newArray(int size) {
            return new CurrentVersionsResponse[size];
        }
    };

    @Nullable
    public CurrentVersionResponse getCurrentVersion(@NonNull LeaderBoardVersionFilterEnum filterEnum) {
        CurrentVersionResponse currentVersion = null;
        switch (filterEnum) {
            case THIS_MONTH:
                currentVersion = thisMonth;
                break;
            case THIS_WEEK:
                currentVersion = thisWeek;
                break;
            case LAST_MONTH:
                currentVersion = lastMonth;
                break;
            case LAST_WEEK:
                currentVersion = lastWeek;
                break;
            case ALL_TIME:
                currentVersion = allTime;
                break;
        }

        return currentVersion;
    }

    /**
     * Stores the value in the field for the given type, and passing null clears that window. A
     * type with no matching case leaves every field unchanged.
     */
    public void setCurrentVersion(@Nullable CurrentVersionResponse currentVersion, @NonNull LeaderBoardVersionFilterEnum type) {
        switch (type) {
            case THIS_MONTH:
                thisMonth = currentVersion;
                break;
            case THIS_WEEK:
                thisWeek = currentVersion;
                break;
            case LAST_MONTH:
                lastMonth = currentVersion;
                break;
            case LAST_WEEK:
                lastWeek = currentVersion;
                break;
            case ALL_TIME:
                allTime = currentVersion;
                break;
        }
    }
}
