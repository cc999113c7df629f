/*
 * Holds a fanzone avatar URL read from JSON by Jackson, and passes it between Android components
 * as a Parcelable through CREATOR and the protected constructor.
 */
package com.elladex.android.model.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * The avatar picture of a fanzone.
 */
public class AvatarPhoto extends BaseModel implements Parcelable {

    @JsonProperty("url")
    public String url;

    public AvatarPhoto() {
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The URL is the only field, so writing and reading are one string each, and null
        // round-trips.
        dest.writeString(this.url);
    }

    protected AvatarPhoto(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<AvatarPhoto> CREATOR = new Parcelable.Creator<AvatarPhoto>() {
        @Override
        public AvatarPhoto createFromParcel(Parcel in) {
            return new AvatarPhoto(in);
        }

        @Override
        public AvatarPhoto[] newArray(int size) {
            return new AvatarPhoto[size];
        }
    };
}
