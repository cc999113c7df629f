/*
 * Holds an ad creative's logo, filled from JSON through the @JsonProperty names and passed between
 * Android components as a Parcelable.
 */
package com.elladex.android.model.models.advertisements;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * The logo of an ad creative, with its size in pixels.
 */
public class Logo extends BaseModel implements Parcelable {

    @JsonProperty("url")
    public String url;

    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;

    /**
     * Jackson uses this no-argument constructor to create the object before setting its fields.
     */
    public Logo() {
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
        // The field order here must match the Parcel constructor, which reads url, width and
        // height back in the same order; a mismatch shifts every value.
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Logo(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Android looks up this field to rebuild Logo objects from a parcel.
     */
    public static final Parcelable.Creator<Logo> CREATOR = new Parcelable.Creator<Logo>() {
        @Override
        public Logo createFromParcel(Parcel in) {
            return new Logo(in);
        }

        @Override
        public Logo[] newArray(int size) {
            return new Logo[size];
        }
    };
}
