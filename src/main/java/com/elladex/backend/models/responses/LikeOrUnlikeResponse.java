/*
 * Holds total and friend like counts read from JSON and lets them pass through a Parcel as two
 * ints in a fixed order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LikeOrUnlikeResponse implements Parcelable {

    /**
     * Boxed, so a value missing from the JSON stays null; writeToParcel turns null into 0.
     */
    public Integer total_like_count, friend_like_count;

    public LikeOrUnlikeResponse() {

    }


    /**
     * Reads the counts in the order they were written; a count that was null comes back as 0, not
     * null.
     */
    public LikeOrUnlikeResponse(Parcel in) {
        total_like_count = in.readInt();
        friend_like_count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null count is written as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total_like_count != null ? total_like_count : 0);
        dest.writeInt(friend_like_count != null ? friend_like_count : 0);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public LikeOrUnlikeResponse createFromParcel(Parcel in) {
            return new LikeOrUnlikeResponse(in);
        }

        @Override
        public LikeOrUnlikeResponse[] newArray(int size) {
            return new LikeOrUnlikeResponse[size];
        }
    };
}
