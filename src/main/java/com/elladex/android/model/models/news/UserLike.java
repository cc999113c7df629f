/*
 * Records a like by its id and url, read from JSON by Jackson and carried between Android
 * components through a Parcel. Both strings are written and read back in the order id, url.
 */
package com.elladex.android.model.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLike extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String mId;

    @JsonProperty("url")
    public String mUrl;

    public UserLike() {}

    /**
     * Used by News.setUserLiked, which only knows the like's id, so the url stays null.
     */
    public UserLike(String id) {
        mId = id;
    }

    public UserLike(String id, String url) {
        mId = id;
        mUrl = url;
    }

    @Override
    public String toString() {
        return "UserLike{" +
                "mId='" + mId + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }

    /**
     * Android uses this static CREATOR to rebuild UserLike objects from a Parcel, for example when
     * News reads its nested like.
     */
    public static final Creator<UserLike> CREATOR = new Creator<UserLike>() {
        @Override
        public UserLike createFromParcel(Parcel source) {
            return new UserLike(source);
        }

        @Override
        public UserLike[] newArray(int size) {
            return new UserLike[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mUrl);
    }

    protected UserLike(Parcel in) {
        this.mId = in.readString();
        this.mUrl = in.readString();
    }
}
