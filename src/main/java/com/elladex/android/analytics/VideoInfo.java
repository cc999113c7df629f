/*
 * Carries the context of a video view: playback flags, duration, content and feed ids, section and
 * fanzone details, and implements Parcelable so it can be written into a Parcel and rebuilt.
 * Instances come either from the Builder, which fills only the six playback and content fields, or
 * from the seven-argument constructor, which fills section, fanzone and fan details plus the
 * playback flags; every field has a setter for whatever the chosen path leaves unset.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.elladex.android.analytics;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable{
    private boolean fullscreen;
    private boolean autoplay;
    private String autoplayType;
    private int duration;
    private String contentType;
    private String contentId;
    private String feedId;
    private String feedType;
    private String section;
    private String fanzone;
    private String fanzoneId;
    private String fan;

    /**
     * Copies only the builder's six fields; feedId, feedType, section, fanzone, fanzoneId and fan
     * stay null until set.
     */
    private VideoInfo(Builder builder){
        this.fullscreen = builder.fullscreen;
        this.autoplay = builder.autoplay;
        this.autoplayType = builder.autoplayType;
        this.duration = builder.duration;
        this.contentType = builder.contentType;
        this.contentId = builder.contentId;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public String getAutoplayType() {
        return autoplayType;
    }

    public void setAutoplayType(String autoplayType) {
        this.autoplayType = autoplayType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentId(String contentId){
        this.contentId = contentId;
    }
    public String getContentId(){
        return this.contentId;
    }

    /**
     * Leaves duration at 0 and contentType, contentId, feedId and feedType null; use the setters
     * to fill them.
     */
    public VideoInfo(String section, String fanzone, String fanzoneId, String fan, boolean fullscreen, boolean autoplay, String autoplayType) {
        this.section = section;
        this.fanzone = fanzone;
        this.fanzoneId = fanzoneId;
        this.fan = fan;
        this.fullscreen = fullscreen;
        this.autoplay = autoplay;
        this.autoplayType = autoplayType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getFanzone() {
        return fanzone;
    }

    public void setFanzone(String fanzone) {
        this.fanzone = fanzone;
    }

    public String getFanzoneId() {
        return fanzoneId;
    }

    public void setFanzoneId(String fanzoneId) {
        this.fanzoneId = fanzoneId;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    /**
     * Each setter stores its value and returns the same builder, so calls chain; unset fields keep
     * their defaults of false, 0 or null. build() makes a new VideoInfo on every call, and the
     * instance keeps no link to the builder, so one builder can produce several independent
     * objects.
     */
    public static class Builder{
        private boolean fullscreen;
        private boolean autoplay;
        private String autoplayType;
        private int duration;
        private String contentType;
        private String contentId;

        public Builder autoplayType(String autoplayType){
            this.autoplayType = autoplayType;

            return this;
        }

        public Builder autoplay(boolean autoplay){
            this.autoplay = autoplay;

            return this;
        }

        public Builder fullscreen(boolean fullscreen){
            this.fullscreen = fullscreen;

            return this;
        }

        public Builder duration(int duration){
            this.duration = duration;

            return this;
        }

        public Builder contentType(String contentType){
            this.contentType = contentType;

            return this;
        }

        public Builder contentId(String cid){
            this.contentId = cid;

            return this;
        }

        public VideoInfo build(){
            return new VideoInfo(this);
        }
    }

    /**
     * Zero because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as single bytes, 1 or 0. The twelve writes must stay in exactly the order
     * the Parcel constructor reads them, or every later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(fullscreen ? (byte) 1 : (byte) 0);
        dest.writeByte(autoplay ? (byte) 1 : (byte) 0);
        dest.writeString(this.autoplayType);
        dest.writeInt(this.duration);
        dest.writeString(this.contentType);
        dest.writeString(this.contentId);
        dest.writeString(this.feedId);
        dest.writeString(this.feedType);
        dest.writeString(this.section);
        dest.writeString(this.fanzone);
        dest.writeString(this.fanzoneId);
        dest.writeString(this.fan);
    }

    /**
     * Reads fields back in write order, and any non-zero byte counts as true. A new field must be
     * added at the same position in both methods.
     */
    protected VideoInfo(Parcel in) {
        this.fullscreen = in.readByte() != 0;
        this.autoplay = in.readByte() != 0;
        this.autoplayType = in.readString();
        this.duration = in.readInt();
        this.contentType = in.readString();
        this.contentId = in.readString();
        this.feedId = in.readString();
        this.feedType = in.readString();
        this.section = in.readString();
        this.fanzone = in.readString();
        this.fanzoneId = in.readString();
        this.fan = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    /**
     * Lists all twelve fields, with string values in single quotes, so a null field reads as
     * 'null'.
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
                "fullscreen=" + fullscreen +
                ", autoplay=" + autoplay +
                ", autoplayType='" + autoplayType + '\'' +
                ", duration=" + duration +
                ", contentType='" + contentType + '\'' +
                ", contentId='" + contentId + '\'' +
                ", feedId='" + feedId + '\'' +
                ", feedType='" + feedType + '\'' +
                ", section='" + section + '\'' +
                ", fanzone='" + fanzone + '\'' +
                ", fanzoneId='" + fanzoneId + '\'' +
                ", fan='" + fan + '\'' +
                '}';
    }
}
