/*
 * Holds a tournament's id, name, avatar and competition from JSON, and makes the whole tree
 * Parcelable by writing the two nested objects into the same parcel.
 */
package com.elladex.android.model.models.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * The tournament an event belongs to, with its avatar and, for events that have a table, its
 * competition.
 */
public class Tournament extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("avatar")
    public Avatar avatar;

    @JsonProperty("competition")
    public Competition competition;

    /**
     * Jackson builds tournaments with this constructor before setting their fields.
     */
    public Tournament() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Competition getCompetition() {
        return competition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.avatar, flags);
        // writeParcelable records each object's class along with its data; a null avatar or
        // competition is written as null and read back as null.
        dest.writeParcelable(this.competition, flags);
    }

    /**
     * Reads id, name, avatar and competition in the order writeToParcel wrote them; the class
     * loaders let readParcelable find each nested CREATOR.
     */
    protected Tournament(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readParcelable(Avatar.class.getClassLoader());
        this.competition = in.readParcelable(Competition.class.getClassLoader());
    }

    public static final Parcelable.Creator<Tournament> CREATOR = new Parcelable.Creator<Tournament>() {
        @Override
        public Tournament createFromParcel(Parcel in) {
            return new Tournament(in);
        }

        @Override
        public Tournament[] newArray(int size) {
            return new Tournament[size];
        }
    };
}
