/*
 * Holds one video, filled from JSON by Jackson or built with the seven-argument constructor, and
 * passed between Android components as a Parcelable. The type string decides what each of the
 * is...Video checks reports. The url and thumbnail can be replaced after the object is created.
 * writeToParcel and the Parcel constructor keep the same field order.
 */
package com.elladex.android.model.models.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.lob.Thumbnail;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Video extends BaseModel implements Parcelable{

    @JsonProperty("id")
    public String mId;

    @JsonProperty("href")
    public String href;

    @JsonProperty("url")
    public String url;

    @JsonProperty("type")
    public String type;

    @JsonProperty("videoId")
    public String videoId;

    @JsonProperty("duration")
    public String duration;

    @JsonProperty("thumbnail")
    public Thumbnail thumbnail;

    @JsonProperty("uploadUrl")
    public String uploadUrl;

    public Video() {
    }

    /**
     * Takes every field except uploadUrl, which stays null.
     */
    public Video(String mId, String href, String url, String type, String videoId, String duration, Thumbnail thumbnail) {
        this.mId = mId;
        this.href = href;
        this.url = url;
        this.type = type;
        this.videoId = videoId;
        this.duration = duration;
        this.thumbnail = thumbnail;
    }

    /**
     * Calls equals on type, so type must be non-null before any of the three checks is made. Each
     * check matches its string exactly, with case counted, so a type of "YouTube" makes
     * isYoutubeVideo return false.
     */
    public boolean isElladexVideo(){
        return type.equals("elladex");
    }

    public boolean isEplayerVideo(){
        return type.equals("eplayer");
    }

    public boolean isYoutubeVideo(){
        return type.equals("youtube");
    }

    /**
     * Lists every field except uploadUrl. The thumbnail part comes from Thumbnail's own toString.
     */
    @Override
    public String toString() {
        return "Video{" +
                "mId='" + mId + '\'' +
                ", href='" + href + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", videoId='" + videoId + '\'' +
                ", duration='" + duration + '\'' +
                ", thumbnail=" + thumbnail +
                '}';
    }

    public String getId() {
        return mId;
    }

    public String getHref() {
        return href;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getDuration() {
        return duration;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Replaces whatever thumbnail the constructor, Jackson or the Parcel left in place.
     */
    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.href);
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.videoId);
        dest.writeString(this.duration);
        // The thumbnail is written as a nested Parcelable along with its class name, and a null
        // thumbnail reads back as null.
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeString(this.uploadUrl);
    }

    protected Video(Parcel in) {
        this.mId = in.readString();
        this.href = in.readString();
        this.url = in.readString();
        this.type = in.readString();
        this.videoId = in.readString();
        this.duration = in.readString();
        this.thumbnail = in.readParcelable(Thumbnail.class.getClassLoader());
        // uploadUrl is read last to match its place at the end of writeToParcel.
        this.uploadUrl = in.readString();
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
