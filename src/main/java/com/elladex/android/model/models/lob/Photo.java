/*
 * Holds a picture URL and its pixel size, filled from JSON by Jackson and passed between Android
 * components as a Parcelable. CREATOR rebuilds it from a Parcel through the protected constructor.
 */
package com.elladex.android.model.models.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * A picture with its size in pixels.
 */
public class Photo extends BaseModel implements Parcelable {

    @JsonProperty("url")
    public String url;

    @JsonProperty("width")
    public int width;

    /**
     * Missing JSON sizes stay 0.
     */
    @JsonProperty("height")
    public int height;

    public Photo() {
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is url, width, height. The Parcel constructor reads the fields in this same
        // order, so the two must change together.
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Photo(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
