/*
 * Holds an author's group name, read from JSON by Jackson and passed between Android components as
 * a Parcelable through CREATOR and the Parcel constructor.
 */
package com.elladex.android.model.models.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * A group the author belongs to (e.g. verified users), shown by its name.
 */
public class Group extends BaseModel implements Parcelable {

    @JsonProperty("name")
    public String name;

    public Group() {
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
        // The name is the only field written, so the Parcel constructor reads back just this one
        // string; a null name round-trips as null.
        dest.writeString(this.name);
    }

    protected Group(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
