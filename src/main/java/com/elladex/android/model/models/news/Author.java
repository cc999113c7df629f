/*
 * Holds a news author as parsed from JSON by Jackson and as passed between Android components
 * through a Parcel. Jackson fills the public fields by property name and skips unknown keys. The
 * Parcel constructor and writeToParcel move the id, username, display name and url in one fixed
 * order.
 */
package com.elladex.android.model.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.competition.Avatar;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Author extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String mId;

    @JsonProperty("username")
    public String mUsername;

    @JsonProperty("displayName")
    public String mDisplayName;

    @JsonProperty("url")
    public String mUrl;

    @JsonProperty("avatar")
    public Avatar mAvatar;

    /**
     * Jackson needs this constructor: it creates the object empty and then sets each annotated
     * field.
     */
    public Author() {}

    public Author(String id, String username, String displayName, String url) {
        mId = id;
        mUsername = username;
        mDisplayName = displayName;
        mUrl = url;
    }

    public String getId() {
        return mId;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getUrl() {
        return mUrl;
    }

    public Avatar getAvatar() {
        return mAvatar;
    }

    @Override
    public String toString() {
        return "Author{" +
                "mId='" + mId + '\'' +
                ", mUsername='" + mUsername + '\'' +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, because Parcel values
        // are read back by position.
        dest.writeString(this.mId);
        dest.writeString(this.mUsername);
        dest.writeString(this.mDisplayName);
        dest.writeString(this.mUrl);
    }

    /**
     * Android looks up this static CREATOR to rebuild Author objects, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };

    protected Author(Parcel in) {
        this.mId = in.readString();
        this.mUsername = in.readString();
        this.mDisplayName = in.readString();
        this.mUrl = in.readString();
    }
}
