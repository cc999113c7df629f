/*
 * Extends the basic leaderboard with per-window versions, remaining prediction counts and
 * taxonomies, and answers per-filter questions about the current user. getUserPoints and
 * getUserPosition walk from currentVersions through the window chosen by the filter to its
 * userPosition, and return 0 when any link is null. isPending builds on getUserPosition, while
 * isSettled returns true when data is missing. Parcelling runs the parent's fields first, then
 * appends this class's fields in an order the Parcel constructor mirrors.
 */
package com.elladex.backend.models.responses.leaderboards;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.models.enums.LeaderBoardVersionFilterEnum;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.RemainingPredictionResponse;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeaderBoardFullResponse extends LeaderBoardResponse implements Parcelable {

    @JsonProperty("current_versions")
    public CurrentVersionsResponse currentVersions;
    @JsonProperty("prediction_counts")
    public RemainingPredictionResponse predictionCounts;
    public List<TaxonomyResponse> taxonomies;
    public boolean isProgress;

    public LeaderBoardFullResponse() {
        super();
    }

    /**
     * The parent constructor consumes its fields first, so the reads below line up with what
     * writeToParcel appends after super.writeToParcel: taxonomies, currentUser, owner,
     * currentVersions, predictionCounts.
     */
    public LeaderBoardFullResponse(Parcel in) {
        super(in);
        // readTypedList fills an existing list rather than creating one, so the list must exist
        // before the call.
        this.taxonomies = new ArrayList<TaxonomyResponse>();
        in.readTypedList(this.taxonomies, TaxonomyResponse.CREATOR);
        this.currentUser = in.readParcelable(UserFullResponse.class.getClassLoader());
        this.owner = in.readParcelable(UserFullResponse.class.getClassLoader());
        this.currentVersions = in.readParcelable(CurrentVersionsResponse.class.getClassLoader());
        this.predictionCounts = in.readParcelable(RemainingPredictionResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.taxonomies);
        dest.writeParcelable(this.currentUser, 0);
        dest.writeParcelable(this.owner, 0);
        dest.writeParcelable(this.currentVersions, 0);
        dest.writeParcelable(this.predictionCounts, 0);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LeaderBoardFullResponse createFromParcel(Parcel in) {
            return new LeaderBoardFullResponse(in);
        }

        public LeaderBoardFullResponse[] newArray(int size) {
            return new LeaderBoardFullResponse[size];
        }
    };

    /**
     * Returns the user's points in the window selected by filter; for example, ALL_TIME reads
     * currentVersions.allTime.userPosition.points. If currentVersions, the window or its
     * userPosition is null, the result is 0, which cannot be told apart from a real score of 0.
     */
    public int getUserPoints(LeaderBoardVersionFilterEnum filter) {
        switch (filter) {
            case THIS_WEEK:
                if (currentVersions != null && currentVersions.thisWeek != null && currentVersions.thisWeek.userPosition != null) {
                    return currentVersions.thisWeek.userPosition.points;
                }
                break;
            case THIS_MONTH:
                if (currentVersions != null && currentVersions.thisMonth != null && currentVersions.thisMonth.userPosition != null) {
                    return currentVersions.thisMonth.userPosition.points;
                }
                break;
            case LAST_MONTH:
                if (currentVersions != null && currentVersions.lastMonth != null && currentVersions.lastMonth.userPosition != null) {
                    return currentVersions.lastMonth.userPosition.points;
                }
                break;
            case LAST_WEEK:
                if (currentVersions != null && currentVersions.lastWeek != null && currentVersions.lastWeek.userPosition != null) {
                    return currentVersions.lastWeek.userPosition.points;
                }
                break;
            case ALL_TIME:
                if (currentVersions != null && currentVersions.allTime != null && currentVersions.allTime.userPosition != null) {
                    return currentVersions.allTime.userPosition.points;
                }
                break;
        }
        return 0;
    }

    /**
     * Uses the same lookup as getUserPoints but returns the rank; 0 means the window or the user
     * position is missing.
     */
    public int getUserPosition(LeaderBoardVersionFilterEnum filter) {
        switch (filter) {
            case THIS_WEEK:
                if (currentVersions != null && currentVersions.thisWeek != null && currentVersions.thisWeek.userPosition != null) {
                    return currentVersions.thisWeek.userPosition.position;
                }
                break;
            case THIS_MONTH:
                if (currentVersions != null && currentVersions.thisMonth != null && currentVersions.thisMonth.userPosition != null) {
                    return currentVersions.thisMonth.userPosition.position;
                }
                break;
            case LAST_MONTH:
                if (currentVersions != null && currentVersions.lastMonth != null && currentVersions.lastMonth.userPosition != null) {
                    return currentVersions.lastMonth.userPosition.position;
                }
                break;
            case LAST_WEEK:
                if (currentVersions != null && currentVersions.lastWeek != null && currentVersions.lastWeek.userPosition != null) {
                    return currentVersions.lastWeek.userPosition.position;
                }
                break;
            case ALL_TIME:
                if (currentVersions != null && currentVersions.allTime != null && currentVersions.allTime.userPosition != null) {
                    return currentVersions.allTime.userPosition.position;
                }
                break;
        }
        return 0;
    }

    /**
     * True whenever getUserPosition yields 0. This covers both a missing window and a missing user
     * position: for example, THIS_WEEK with thisWeek null gives position 0 and therefore counts as
     * pending.
     */
    public boolean isPending(LeaderBoardVersionFilterEnum filter) {
        return getUserPosition(filter) == 0;
    }

    /**
     * Returns the window's isSettled flag. When currentVersions or the window is null it returns
     * true, so a missing window counts as settled. Unlike the point and position lookups, a null
     * userPosition does not affect this result.
     */
    public boolean isSettled(LeaderBoardVersionFilterEnum filter) {
        switch (filter) {
            case THIS_WEEK:
                if (currentVersions != null && currentVersions.thisWeek != null) {
                    return currentVersions.thisWeek.isSettled;
                }
                break;
            case THIS_MONTH:
                if (currentVersions != null && currentVersions.thisMonth != null) {
                    return currentVersions.thisMonth.isSettled;
                }
                break;
            case LAST_MONTH:
                if (currentVersions != null && currentVersions.lastMonth != null) {
                    return currentVersions.lastMonth.isSettled;
                }
                break;
            case LAST_WEEK:
                if (currentVersions != null && currentVersions.lastWeek != null) {
                    return currentVersions.lastWeek.isSettled;
                }
                break;
            case ALL_TIME:
                if (currentVersions != null && currentVersions.allTime != null) {
                    return currentVersions.allTime.isSettled;
                }
                break;
        }
        return true;
    }
}
