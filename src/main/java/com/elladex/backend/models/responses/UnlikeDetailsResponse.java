/*
 * Carries total and friend like counts as nullable Integers from JSON and parcels them as two
 * plain ints.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UnlikeDetailsResponse implements Parcelable {
    public Integer total_like_count;
    public Integer friend_like_count;

    public static final Creator<UnlikeDetailsResponse> CREATOR = new Creator<UnlikeDetailsResponse>() {
        @Override
        public UnlikeDetailsResponse createFromParcel(Parcel in) {
            return new UnlikeDetailsResponse(in);
        }

        @Override
        public UnlikeDetailsResponse[] newArray(int size) {
            return new UnlikeDetailsResponse[size];
        }
    };

    public UnlikeDetailsResponse() {
    }

    /**
     * The ints are boxed into Integer, so a count that was null before parceling comes back as 0,
     * never null.
     */
    public UnlikeDetailsResponse(Parcel in) {
        total_like_count = in.readInt();
        friend_like_count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null count is written as 0.
        dest.writeInt(total_like_count != null ? total_like_count : 0);
        dest.writeInt(friend_like_count != null ? friend_like_count : 0);
    }
}
