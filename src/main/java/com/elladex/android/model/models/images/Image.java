/*
 * Holds a chat image that Jackson reads from JSON by the property names below, and that Android
 * passes between components as a Parcelable. JSON fills the public fields through the no-argument
 * constructor, while a Parcel is turned back into an Image through CREATOR, which calls the
 * protected Parcel constructor.
 */
package com.elladex.android.model.models.images;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * A chat image: its upload URL while it is being made, then its URL and size in pixels.
 */
public class Image extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("url")
    public String url;

    @JsonProperty("uploadUrl")
    public String uploadUrl;

    /**
     * When the JSON has no width or height, the int keeps its default of 0.
     */
    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;

    public Image() {
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getUploadUrl() {
        return uploadUrl;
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
        // The fields are written as id, url, uploadUrl, width, height. The Parcel constructor must
        // read them in exactly this order, or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.uploadUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Image(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.uploadUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild an Image, for example when a Message reads its
     * image.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
