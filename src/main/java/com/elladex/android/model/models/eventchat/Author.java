/*
 * Holds a chat message author's id, link, names and avatar, read from JSON, and carries them
 * through a Parcel with the avatar nested inside.
 */
package com.elladex.android.model.models.eventchat;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.competition.Avatar;

/**
 * The author of a chat message.
 */
public class Author extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    /**
     * Has a getter but no setter, unlike id, username, displayName and avatar.
     */
    @JsonProperty("href")
    public String href;

    @JsonProperty("username")
    public String username;

    @JsonProperty("displayName")
    public String displayName;

    @JsonProperty("avatar")
    public Avatar avatar;

    /**
     * Jackson creates the author with this constructor and then sets the annotated fields.
     */
    public Author() {
    }

    public String getId() {
        return id;
    }

    public String getHref() {
        return href;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, href, username, displayName, avatar, and the Parcel constructor
        // must read in this same order.
        dest.writeString(this.id);
        dest.writeString(this.href);
        dest.writeString(this.username);
        dest.writeString(this.displayName);
        // A null avatar is written as null and comes back as null.
        dest.writeParcelable(this.avatar, flags);
    }

    protected Author(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
        this.username = in.readString();
        this.displayName = in.readString();
        // Avatar's class loader lets readParcelable locate Avatar.CREATOR.
        this.avatar = in.readParcelable(Avatar.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild authors, including authors stored in typed lists or
     * inside other parcels.
     */
    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
