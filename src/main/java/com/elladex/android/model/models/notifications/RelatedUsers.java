/*
 * Holds a user tied to a notification, filled from JSON by Jackson and passed between Android
 * components as a Parcelable. Its Parcel order is id, href, username, groups, avatar, then display
 * name, which is not the order the fields are declared in. writeToParcel and the Parcel
 * constructor must keep to that same order.
 */
package com.elladex.android.model.models.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.competition.Avatar;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RelatedUsers extends BaseModel implements Parcelable{

    @JsonProperty("id")
    public String mId;

    @JsonProperty("href")
    public String mHref;

    @JsonProperty("displayName")
    public String mDisplayName;

    @JsonProperty("username")
    public String mUsername;

    @JsonProperty("groups")
    public List<Group> mGroups;

    @JsonProperty("avatar")
    public Avatar mAvatar;

    public String getId() {
        return mId;
    }

    public String getHref() {
        return mHref;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public List<Group> getGroups() {
        return mGroups;
    }

    public Avatar getAvatar() {
        return mAvatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mHref);
        dest.writeString(this.mUsername);
        // writeTypedList needs Parcelable elements, and the reader rebuilds them through
        // Group.CREATOR.
        dest.writeTypedList(this.mGroups);
        dest.writeParcelable(this.mAvatar, flags);
        dest.writeString(this.mDisplayName);
    }

    public RelatedUsers() {
    }

    /**
     * Sets only the id and username, so href, display name, groups and avatar stay null.
     */
    public RelatedUsers(String id, String username) {
        mId = id;
        mUsername = username;
    }

    protected RelatedUsers(Parcel in) {
        this.mId = in.readString();
        this.mHref = in.readString();
        this.mUsername = in.readString();
        this.mGroups = in.createTypedArrayList(Group.CREATOR);
        this.mAvatar = in.readParcelable(Avatar.class.getClassLoader());
        // The display name is read last because writeToParcel writes it last.
        this.mDisplayName = in.readString();
    }

    /**
     * Notification uses this creator to rebuild its list of related users.
     */
    public static final Parcelable.Creator<RelatedUsers> CREATOR = new Parcelable.Creator<RelatedUsers>() {
        @Override
        public RelatedUsers createFromParcel(Parcel source) {
            return new RelatedUsers(source);
        }

        @Override
        public RelatedUsers[] newArray(int size) {
            return new RelatedUsers[size];
        }
    };
}
