/*
 * Holds a sport's id, name and avatar from JSON and carries them through a Parcel, with the
 * avatar's own parcel data nested inside.
 */
package com.elladex.android.model.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.competition.Avatar;

/**
 * The sport of an event, with its avatar.
 */
public class Sport extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("avatar")
    public Avatar avatar;

    /**
     * Jackson builds the sport with this constructor, then sets the annotated fields.
     */
    public Sport() {
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // A null avatar is written as null and read back as null by readParcelable.
        dest.writeParcelable(this.avatar, flags);
    }

    /**
     * Reads id, name and avatar in the order written above; Avatar's class loader lets
     * readParcelable find its creator.
     */
    protected Sport(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readParcelable(Avatar.class.getClassLoader());
    }

    public static final Parcelable.Creator<Sport> CREATOR = new Parcelable.Creator<Sport>() {
        @Override
        public Sport createFromParcel(Parcel in) {
            return new Sport(in);
        }

        @Override
        public Sport[] newArray(int size) {
            return new Sport[size];
        }
    };
}
