/*
 * Find-friends payload from JSON: link state for two social accounts plus a list of user records.
 * It can also wrap a single user together with a follow-in-progress flag. The second constructor
 * sets only user, leaving the mapped fields at their defaults. The parcel form writes the mapped
 * fields and then users in a fixed order, which the Parcel constructor reads back one to one; user
 * and followingInProgress are not parcelled.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FindFriendsContainerResponse implements Parcelable {

    @JsonProperty("cache_key")
    private String mCacheKey;

    @JsonProperty("twitter_connected")
    private boolean mTwitterConnected;

    @JsonProperty("facebook_connected")
    private boolean mFacebookConnected;

    @JsonProperty("twitter_secret")
    private String mTwitterSecret;

    @JsonProperty("twitter_valid")
    private boolean mTwitterValid;

    @JsonProperty("twitter_username")
    private String mTwitterUsername;

    @JsonProperty("twitter_uid")
    private String mTwitterUid;

    @JsonProperty("facebook_uid")
    private String mFacebookUid;

    @JsonProperty("facebook_valid")
    private String mFacebookValid;

    @JsonProperty("twitter_token")
    private String mTwitterToken;

    @JsonProperty("facebook_token")
    private String mFacebookToken;

    @JsonProperty("facebook_username")
    private String mFacebookUsername;

    @JsonProperty("users")
    public List<UserFullResponse> userData;


	/**
	 * Starts false and changes only through setFollowingInProgress.
	 */
	private boolean followingInProgress = false;
    public UserFullResponse user;

	public FindFriendsContainerResponse() {
	}


    public boolean getFollowingInProgress() {
        return followingInProgress;
    }


    public void setFollowingInProgress(boolean inProgress) {
        this.followingInProgress = inProgress;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. The booleans travel as the
     * strings "true" or "false" and are turned back with Boolean.valueOf. The twitter uid comes
     * back from an int as its decimal string, so 42 becomes "42".
     */
    public FindFriendsContainerResponse(Parcel in) {
        mCacheKey = in.readString();
        mTwitterConnected = Boolean.valueOf(in.readString());
        mFacebookConnected = Boolean.valueOf(in.readString());
        mTwitterSecret = in.readString();
        mTwitterValid = Boolean.valueOf(in.readString());
        mTwitterUsername = in.readString();
        mTwitterUid = String.valueOf(in.readInt());
        mFacebookUid = in.readString();
        mTwitterSecret = in.readString();
        mFacebookValid = in.readString();
        mTwitterToken = in.readString();
        mFacebookToken = in.readString();
        mFacebookUsername = in.readString();

        userData = new ArrayList<UserFullResponse>();
        // readTypedList fills this fresh list, building each element with
        // UserFullResponse.CREATOR.
        in.readTypedList(userData, UserFullResponse.CREATOR);
    }

	public FindFriendsContainerResponse(UserFullResponse user) {
		this.user = user;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof FindFriendsContainerResponse)) {
			return false;
		}
		FindFriendsContainerResponse tagItem = (FindFriendsContainerResponse)object;

		// Equality depends on the wrapped users' id alone, so both containers must hold a user.
		return user.id == tagItem.user.id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCacheKey);
        dest.writeString(Boolean.toString(mTwitterConnected));
        dest.writeString(Boolean.toString(mFacebookConnected));
        dest.writeString(mTwitterSecret);
        dest.writeString(Boolean.toString(mTwitterValid));
        dest.writeString(mTwitterUsername);
        // mTwitterUid must hold a decimal integer string here, since it is parsed and written as
        // an int.
        dest.writeInt(Integer.parseInt(mTwitterUid));
        dest.writeString(mFacebookUid);
        dest.writeString(mTwitterSecret);
        dest.writeString(mFacebookValid);
        dest.writeString(mTwitterToken);
        dest.writeString(mFacebookToken);
        dest.writeString(mFacebookUsername);
        dest.writeTypedList(userData);

    }
}
