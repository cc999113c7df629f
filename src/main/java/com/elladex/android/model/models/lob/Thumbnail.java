/*
 * Holds a thumbnail URL and pixel size, either from JSON through the no-argument constructor or
 * built in code with the three-argument one. It travels between Android components as a
 * Parcelable, rebuilt through CREATOR.
 */
package com.elladex.android.model.models.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * The still picture of a video or link, with its size in pixels.
 */
public class Thumbnail extends BaseModel implements Parcelable {

    @JsonProperty("url")
    public String url;

    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;

    public Thumbnail() {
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

    /**
     * Note the order: height before width.
     */
    public Thumbnail(String url, int height, int width) {
        // For example, new Thumbnail(url, 360, 640) gives a height of 360 and a width of 640.
        this.url = url;
        this.height = height;
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // The Parcel order puts width before height, the reverse of the constructor's parameters.
        // The Parcel constructor follows this Parcel order, not the constructor's.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Thumbnail(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<Thumbnail> CREATOR = new Parcelable.Creator<Thumbnail>() {
        @Override
        public Thumbnail createFromParcel(Parcel in) {
            return new Thumbnail(in);
        }

        @Override
        public Thumbnail[] newArray(int size) {
            return new Thumbnail[size];
        }
    };
}
