/*
 * Invitation payload inside an invite carousel card: a numeric id, a message, the target
 * leaderboard and a slug. It round-trips through a Parcel as int, string, nested Parcelable,
 * string, in that order.
 */
package com.elladex.backend.models.responses.leaderboards.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeaderBoardInviteResponse implements Parcelable {

    public int id;
    public String message;

    /**
     * Bound from the JSON key "leaderboard" by field name. A null value is carried through
     * writeParcelable and readParcelable as null.
     */
    public LeaderBoardResponse leaderboard;

    @JsonProperty("slug")
    public String slug;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is a primitive int, so an id absent from the JSON arrives and is parcelled as 0.
        dest.writeInt(this.id);
        dest.writeString(this.message);
        dest.writeParcelable(this.leaderboard, 0);
        dest.writeString(this.slug);
    }

    public LeaderBoardInviteResponse() {
    }

    public LeaderBoardInviteResponse(Parcel in) {
        this.id = in.readInt();
        this.message = in.readString();
        // Uses LeaderBoardResponse's class loader so that the nested object's CREATOR can be
        // resolved.
        this.leaderboard = in.readParcelable(LeaderBoardResponse.class.getClassLoader());
        this.slug = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public LeaderBoardInviteResponse createFromParcel(Parcel in) {
            return new LeaderBoardInviteResponse(in);
        }

        @Override
        public LeaderBoardInviteResponse[] newArray(int size) {
            return new LeaderBoardInviteResponse[size];
        }
    };
}
