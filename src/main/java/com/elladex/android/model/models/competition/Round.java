/*
 * Holds a competition round's groups from JSON and carries them through a Parcel as a typed list.
 */
package com.elladex.android.model.models.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

import java.util.List;

/**
 * A round of a competition, made of groups.
 */
public class Round extends BaseModel implements Parcelable {

    @JsonProperty("groups")
    public List<Group> groups;

    public Round() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each group is written whole, so its positions travel inside the round's parcel too.
        dest.writeTypedList(this.groups);
    }

    protected Round(Parcel in) {
        // Group.CREATOR rebuilds the groups; a list written as null reads back as null.
        this.groups = in.createTypedArrayList(Group.CREATOR);
    }

    public static final Parcelable.Creator<Round> CREATOR = new Parcelable.Creator<Round>() {
        @Override
        public Round createFromParcel(Parcel in) {
            return new Round(in);
        }

        @Override
        public Round[] newArray(int size) {
            return new Round[size];
        }
    };
}
