/*
 * Holds a nullable exists flag from JSON and parcels it as text.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserFlagExistsResponse implements Parcelable {

    public Boolean exists;

    public static final Parcelable.Creator<UserFlagExistsResponse> CREATOR = new Parcelable.Creator<UserFlagExistsResponse>() {
        @Override
        public UserFlagExistsResponse createFromParcel(Parcel in) {
            return new UserFlagExistsResponse(in);
        }

        @Override
        public UserFlagExistsResponse[] newArray(int size) {
            return new UserFlagExistsResponse[size];
        }
    };

    public UserFlagExistsResponse() {
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any case, so the flag rebuilt here is
     * never null.
     */
    public UserFlagExistsResponse(Parcel in) {
        exists = Boolean.parseBoolean(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null is written as false, so the text is always "true" or "false", and a null flag comes
        // back as false.
        dest.writeString(String.valueOf(exists != null ? exists : false));
    }
}
