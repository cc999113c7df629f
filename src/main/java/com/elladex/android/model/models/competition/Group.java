/*
 * Holds a group's id, name and table positions from JSON and makes them Parcelable, nesting each
 * Participant in the group's own parcel.
 */
package com.elladex.android.model.models.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

import java.util.List;

/**
 * A group of a competition round (e.g. "Group A") with its table positions.
 */
public class Group extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("positions")
    public List<Participant> positions;

    /**
     * Used by Jackson to build a group before filling in its fields.
     */
    public Group() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // The list is written with its size followed by each Participant; a null list is stored as
        // a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.positions);
    }

    protected Group(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Participant.CREATOR rebuilds each entry in the order the entries were written.
        this.positions = in.createTypedArrayList(Participant.CREATOR);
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
