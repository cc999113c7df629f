/*
 * Holds a competitor's id, name and avatar from JSON, and carries them through a Parcel with the
 * avatar nested in it.
 */
package com.elladex.android.model.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.competition.Avatar;

/**
 * A competitor (team or player) of an event participant, with its avatar.
 */
public class Competitor extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("avatar")
    public Avatar avatar;

    /**
     * Used by Jackson to build a competitor before setting its fields.
     */
    public Competitor() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeParcelable stores the avatar together with its class name; a missing avatar is
        // stored as null and reads back as null.
        dest.writeParcelable(this.avatar, flags);
    }

    /**
     * Reads in the order id, name, avatar written above; any change to one side must be mirrored
     * on the other.
     */
    protected Competitor(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readParcelable(Avatar.class.getClassLoader());
    }

    public static final Parcelable.Creator<Competitor> CREATOR = new Parcelable.Creator<Competitor>() {
        @Override
        public Competitor createFromParcel(Parcel in) {
            return new Competitor(in);
        }

        @Override
        public Competitor[] newArray(int size) {
            return new Competitor[size];
        }
    };
}
