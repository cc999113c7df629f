/*
 * Records the result of one share to a network: an id string and a success flag. Both are read
 * from JSON with unknown keys ignored, and they are parceled as a string followed by a single
 * byte.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialShareToResponse implements Parcelable {
    public String id;
    public boolean success;

    public SocialShareToResponse() {
    }

    // Read order must match writeToParcel.
    protected SocialShareToResponse(Parcel in) {
        id = in.readString();
        success = in.readByte() != 0;
    }

    public static final Creator<SocialShareToResponse> CREATOR = new Creator<SocialShareToResponse>() {
        @Override
        public SocialShareToResponse createFromParcel(Parcel in) {
            return new SocialShareToResponse(in);
        }

        @Override
        public SocialShareToResponse[] newArray(int size) {
            return new SocialShareToResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The boolean is stored as byte 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
    }
}
