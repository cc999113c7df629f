/*
 * Describes a fanzone with an id, name, href and avatar photo, which Jackson deserializes from
 * JSON and which is carried through Android Parcels. The four-argument constructor builds one
 * directly, and the no-arg constructor serves Jackson. writeToParcel and the Parcel constructor
 * must move the fields in the same order: id, name, href, avatar.
 */
package com.elladex.android.model.models.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.news.AvatarPhoto;

/**
 * Keys in the JSON that match no field are ignored instead of causing an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Fanzone extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String mId;

    @JsonProperty("name")
    public String mName;

    @JsonProperty("href")
    public String mHref;

    /**
     * The avatar type here is AvatarPhoto, unlike Author, which uses Avatar. The Parcel
     * constructor therefore reads it back with the AvatarPhoto class loader.
     */
    @JsonProperty("avatar")
    public AvatarPhoto mAvatar;

    public Fanzone() {
    }

    public Fanzone(String mId, String mName, String mHref, AvatarPhoto mAvatar) {
        this.mId = mId;
        this.mName = mName;
        this.mHref = mHref;
        this.mAvatar = mAvatar;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getHref() {
        return mHref;
    }

    public AvatarPhoto getAvatar() {
        return mAvatar;
    }

    @Override
    public String toString() {
        return "Fanzone{" +
                "id='" + mId + '\'' +
                ", name='" + mName + '\'' +
                ", href='" + mHref + '\'' +
                ", avatar='" + mAvatar +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mHref);
        dest.writeParcelable(this.mAvatar, 0);
    }

    /**
     * Reads the three strings and then the avatar, in the order writeToParcel wrote them. Any
     * mismatch would shift every later value into the wrong field.
     */
    protected Fanzone(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mHref = in.readString();
        this.mAvatar = in.readParcelable(AvatarPhoto.class.getClassLoader());
    }

    public static final Parcelable.Creator<Fanzone> CREATOR = new Parcelable.Creator<Fanzone>() {
        @Override
        public Fanzone createFromParcel(Parcel source) {
            return new Fanzone(source);
        }

        @Override
        public Fanzone[] newArray(int size) {
            return new Fanzone[size];
        }
    };
}
