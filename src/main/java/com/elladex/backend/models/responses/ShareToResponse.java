/*
 * Holds the outcome of sharing to two networks, one SocialShareToResponse each under the JSON keys
 * facebook and twitter; either may be absent and stay null. Both are parceled in a fixed order
 * that the Parcel constructor mirrors.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareToResponse implements Parcelable {
    public SocialShareToResponse facebook;
    public SocialShareToResponse twitter;

    public ShareToResponse() {
    }

    // Read order must match writeToParcel; a network written as null reads back as null.
    protected ShareToResponse(Parcel in) {
        facebook = in.readParcelable(SocialShareToResponse.class.getClassLoader());
        twitter = in.readParcelable(SocialShareToResponse.class.getClassLoader());
    }

    public static final Creator<ShareToResponse> CREATOR = new Creator<ShareToResponse>() {
        @Override
        public ShareToResponse createFromParcel(Parcel in) {
            return new ShareToResponse(in);
        }

        @Override
        public ShareToResponse[] newArray(int size) {
            return new ShareToResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // facebook is written before twitter, which is the order the Parcel constructor reads them
        // in; each nested object writes its own fields.
        dest.writeParcelable(facebook, 0);
        dest.writeParcelable(twitter, 0);
    }
}
