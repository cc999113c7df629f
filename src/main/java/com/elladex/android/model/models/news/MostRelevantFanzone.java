/*
 * Describes the fanzone most relevant to a news item, read from JSON by Jackson and carried
 * between Android components through a Parcel. The fields are written in the order id, url, name,
 * avatar, and the Parcel constructor reads them back in that same order. The avatar travels as a
 * nested Parcelable.
 */
package com.elladex.android.model.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MostRelevantFanzone extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String mId;

    @JsonProperty("url")
    public String mUrl;

    @JsonProperty("name")
    public String mName;

    @JsonProperty("avatar")
    public AvatarPhoto mAvatar;

    /**
     * Empty constructor for Jackson, which then fills each annotated field.
     */
    public MostRelevantFanzone() {}

    public MostRelevantFanzone(String id, String url, String name, AvatarPhoto avatar) {
        mId = id;
        mUrl = url;
        mName = name;
        mAvatar = avatar;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getName() {
        return mName;
    }

    public AvatarPhoto getAvatar() {
        return mAvatar;
    }

    @Override
    public String toString() {
        return "MostRelevantFanzone{" +
                "mId='" + mId + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mName='" + mName + '\'' +
                ", mAvatar=" + mAvatar +
                '}';
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mUrl);
        dest.writeString(this.mName);
        // Writes the avatar's class name followed by its own data; a null avatar is written as
        // null and reads back as null.
        dest.writeParcelable(this.mAvatar, 0);
    }

    /**
     * CREATOR is the static hook Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MostRelevantFanzone> CREATOR = new Parcelable.Creator<MostRelevantFanzone>() {
        @Override
        public MostRelevantFanzone createFromParcel(Parcel source) {
            return new MostRelevantFanzone(source);
        }

        @Override
        public MostRelevantFanzone[] newArray(int size) {
            return new MostRelevantFanzone[size];
        }
    };

    protected MostRelevantFanzone(Parcel in) {
        this.mId = in.readString();
        this.mUrl = in.readString();
        this.mName = in.readString();
        // The class loader lets the Parcel find the AvatarPhoto class named in the stream.
        this.mAvatar = in.readParcelable(AvatarPhoto.class.getClassLoader());
    }
}
