/*
 * Holds a picture's id, URL and pixel size from JSON and makes them Parcelable, so Tournament,
 * Author, Competitor and Sport can write an avatar inside their own parcels.
 */
package com.elladex.android.model.models.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * An avatar picture (of a team, a user or a fanzone) with its size in pixels.
 */
public class Avatar extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("url")
    public String url;

    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;

    public Avatar() {
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces the URL alone; width and height are left as they are.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, url, width, height, which is the order the Parcel constructor reads back.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Avatar(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * When readParcelable is given Avatar's class loader, as the other models do, it finds this
     * creator to rebuild the avatar.
     */
    public static final Parcelable.Creator<Avatar> CREATOR = new Parcelable.Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel in) {
            return new Avatar(in);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };
}
