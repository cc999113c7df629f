/*
 * Holds one like record read from JSON, is compared by the liking user's id, and can be written to
 * and rebuilt from an Android Parcel.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties (ignoreUnknown = true)
public class LikeDetailsResponse implements Parcelable {
    public int id;

    // The defaults mark a new object as a like, so an object built with the user-id constructor
    // has type "like" even without JSON.
    public Boolean _type_like = true;
    public String _type = "like";
    public int _user_id;
    public String _user_name;
    public Date updated_at;
    public Date created_at;
    public String _user_profile_url;
    @JsonProperty("_relative_user_profile_url")
    public String relativeUserProfileUrl;
    // like and user, as well as _type_like, are not written to the parcel. A restored object has
    // like and user null, and _type_like back at its default of true.
    public Object like;
    public UserFullResponse user;

    public LikeDetailsResponse() {

    }

    // Sets only the user id, which is all that equals compares, so the object can serve as a key
    // to find a user's like in a list.
    public LikeDetailsResponse(int _user_id) {
        this._user_id = _user_id;
    }

    public LikeDetailsResponse(Parcel in) {
        id = in.readInt();
        _type = in.readString();
        _user_id = in.readInt();
        _user_name = in.readString();
        // A date written as 0 for null comes back as a Date at epoch 0, not as null.
        updated_at = new Date(in.readLong());
        created_at = new Date(in.readLong());
        _user_profile_url = in.readString();
        relativeUserProfileUrl = in.readString();
    }

    public static final Creator<LikeDetailsResponse> CREATOR = new Creator<LikeDetailsResponse>() {
        @Override
        public LikeDetailsResponse createFromParcel(Parcel in) {
            return new LikeDetailsResponse(in);
        }

        @Override
        public LikeDetailsResponse[] newArray(int size) {
            return new LikeDetailsResponse[size];
        }
    };

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(_type);
        dest.writeInt(_user_id);
        dest.writeString(_user_name);
        dest.writeLong(updated_at != null ? updated_at.getTime() : 0);
        dest.writeLong(created_at != null ? created_at.getTime() : 0);
        dest.writeString(_user_profile_url);
        dest.writeString(relativeUserProfileUrl);
    }

    // Two likes are equal when made by the same user, whatever their ids. A non-like or null
    // argument is not equal; hashCode is not overridden to match.
    @Override
    public boolean equals(Object o) {
        return o instanceof LikeDetailsResponse && _user_id == ((LikeDetailsResponse) o)._user_id;
    }
}
