/*
 * Holds an author record that Jackson fills from JSON and that Android components pass to each
 * other as a Parcelable. Jackson sets the public fields by their JSON keys. writeToParcel and the
 * Parcel constructor copy the same five fields in one fixed order, and both sides must keep that
 * order.
 */
package com.elladex.android.model.models.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.competition.Avatar;

import java.util.List;

/**
 * JSON keys that match no field are skipped, so deserialization does not fail on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Author extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String mId;

    @JsonProperty("username")
    public String mUsername;

    @JsonProperty("displayName")
    public String mDisplayName;

    @JsonProperty("avatar")
    public Avatar mAvatar;

    @JsonProperty("groups")
    public List<Group> mGroups;

    /**
     * Jackson uses this no-arg constructor to create the object before it sets the annotated
     * fields.
     */
    public Author() {
    }

    public String getId() {
        return mId;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Avatar getAvatar() {
        return mAvatar;
    }

    public List<Group> getGroups() {
        return mGroups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the Parcel layout. The Parcel constructor must read in exactly this
     * sequence, so a field added on one side must be added at the same position on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mUsername);
        dest.writeString(this.mDisplayName);
        dest.writeParcelable(this.mAvatar, flags);
        dest.writeTypedList(this.mGroups);
    }

    protected Author(Parcel in) {
        this.mId = in.readString();
        this.mUsername = in.readString();
        this.mDisplayName = in.readString();
        this.mAvatar = in.readParcelable(Avatar.class.getClassLoader());
        // Group.CREATOR rebuilds each list element that writeTypedList wrote.
        this.mGroups = in.createTypedArrayList(Group.CREATOR);
    }

    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };

    @Override
    public String toString() {
        return "Author{" +
                "mId='" + mId + '\'' +
                ", mUsername='" + mUsername + '\'' +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mAvatar=" + mAvatar +
                ", mGroups=" + mGroups +
                '}';
    }

}
