/*
 * Holds a list of suggested users to follow, along with Facebook and Twitter link flags, a
 * Facebook username and a count. Jackson fills it from the JSON keys named in the annotations and
 * skips unknown keys. It is passed between Android components as a Parcelable: writeToParcel
 * flattens the fields, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same sequence.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestSocialUserFollowResponse implements Parcelable {

    @JsonProperty("users")
    public ArrayList<UserResponse> userResponseList;

    @JsonProperty("facebook_valid")
    public boolean facebookValid;

    @JsonProperty("facebook_connected")
    public boolean facebookConnected;

    @JsonProperty("facebook_username")
    public String facebookUsername;

    @JsonProperty("twitter_uid")
    public boolean twitterUid;

    @JsonProperty("twitter_valid")
    public boolean twitterValid;

    @JsonProperty("twitter_connected")
    public boolean twitterConnected;

    @JsonProperty("count")
    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read values in exactly this sequence: the list, four
        // booleans as bytes (facebookConnected, facebookValid, twitterConnected, twitterValid),
        // the username, twitterUid, then count. This differs from the field declaration order, so
        // a new field must go in at the same position in both methods.
        dest.writeTypedList(userResponseList);
        dest.writeByte(facebookConnected ? (byte) 1 : (byte) 0);
        dest.writeByte(facebookValid ? (byte) 1 : (byte) 0);
        dest.writeByte(twitterConnected ? (byte) 1 : (byte) 0);
        dest.writeByte(twitterValid ? (byte) 1 : (byte) 0);
        dest.writeString(facebookUsername);
        dest.writeByte((byte) (twitterUid ? 1 : 0));
        dest.writeInt(count);
    }

    public static final Parcelable.Creator<SuggestSocialUserFollowResponse> CREATOR = new Parcelable.Creator<SuggestSocialUserFollowResponse>() {
        public SuggestSocialUserFollowResponse createFromParcel(Parcel source) {
            return new SuggestSocialUserFollowResponse(source);
        }

        public SuggestSocialUserFollowResponse[] newArray(int size) {
            return new SuggestSocialUserFollowResponse[size];
        }
    };

    public SuggestSocialUserFollowResponse() {
    }

    protected SuggestSocialUserFollowResponse(Parcel in) {
        // createTypedArrayList rebuilds each UserResponse through its CREATOR, and a null list
        // written by writeTypedList comes back as null.
        this.userResponseList = in.createTypedArrayList(UserResponse.CREATOR);
        this.facebookConnected = in.readByte() != 0;
        this.facebookValid = in.readByte() != 0;
        this.twitterConnected = in.readByte() != 0;
        this.twitterValid = in.readByte() != 0;
        this.facebookUsername = in.readString();
        this.twitterUid = in.readByte() != 0;
        this.count = in.readInt();
    }
}
