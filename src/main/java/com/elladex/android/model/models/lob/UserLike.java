/*
 * Wraps a single like id, either read from JSON by Jackson or created directly from an id, and
 * copied through a Parcel as one string.
 */
package com.elladex.android.model.models.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLike extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String mId;

    public UserLike() {
    }

    /**
     * Lobs.setUserLiked uses this constructor to record a like from an id.
     */
    public UserLike(String mId) {
        this.mId = mId;
    }

    @Override
    public String toString() {
        return "UserLike{" +
                "mId='" + mId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the whole Parcel layout, and the constructor below reads it back.
        dest.writeString(this.mId);
    }

    protected UserLike(Parcel in) {
        this.mId = in.readString();
    }

    /**
     * Lobs reads its UserLike from a Parcel through this CREATOR.
     */
    public static final Parcelable.Creator<UserLike> CREATOR = new Parcelable.Creator<UserLike>() {
        @Override
        public UserLike createFromParcel(Parcel source) {
            return new UserLike(source);
        }

        @Override
        public UserLike[] newArray(int size) {
            return new UserLike[size];
        }
    };

}
