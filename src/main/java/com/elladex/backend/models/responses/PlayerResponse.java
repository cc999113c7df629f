/*
 * An empty Parcelable model: Jackson fills it from a standings player object but drops every
 * field, since none is declared.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The player of a standings row (PlayerDataResponse); none of its fields is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerResponse implements Parcelable {

    public PlayerResponse() {
    }

    protected PlayerResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing; any field given to this class
     * needs matching writes and reads in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PlayerResponse> CREATOR = new Creator<PlayerResponse>() {
        @Override
        public PlayerResponse createFromParcel(Parcel source) {
            return new PlayerResponse(source);
        }

        @Override
        public PlayerResponse[] newArray(int size) {
            return new PlayerResponse[size];
        }
    };
}
