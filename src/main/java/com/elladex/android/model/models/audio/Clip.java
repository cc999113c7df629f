/*
 * Holds an audio clip's id, URLs and duration as read from JSON, and carries them through a Parcel
 * in the order id, url, uploadUrl, duration.
 */
package com.elladex.android.model.models.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * An audio clip of the chat: its upload URL while it is being made, its URL and length once
 * uploaded.
 */
public class Clip extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("url")
    public String url;

    @JsonProperty("uploadUrl")
    public String uploadUrl;

    @JsonProperty("duration")
    public long duration;

    /**
     * Used by Jackson when it reads a clip from JSON.
     */
    public Clip() {
    }

    /**
     * Creates a clip that knows only its id; the URLs stay null and duration stays 0.
     */
    public Clip(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.uploadUrl);
        dest.writeLong(this.duration);
    }

    /**
     * Must read in the exact order writeToParcel writes, or the strings and the long land in the
     * wrong fields.
     */
    protected Clip(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.uploadUrl = in.readString();
        this.duration = in.readLong();
    }

    public static final Parcelable.Creator<Clip> CREATOR = new Parcelable.Creator<Clip>() {
        @Override
        public Clip createFromParcel(Parcel in) {
            return new Clip(in);
        }

        @Override
        public Clip[] newArray(int size) {
            return new Clip[size];
        }
    };
}
