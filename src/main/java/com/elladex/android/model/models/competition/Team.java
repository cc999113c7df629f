/*
 * Team model filled from JSON (id, href, name, avatar), plus local fields for group ranking and
 * bracket placement. Rank and the four fixture positions use -1 for "not set", and
 * reInitLastFixturesPositions restores that value for the fixture positions. Unlike Participant,
 * every field, including the local ones, goes into the Parcel. Two teams are equal when their
 * names match.
 */
package com.elladex.android.model.models.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

public class Team extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("href")
    public String href;

    @JsonProperty("name")
    public String name;

    @JsonProperty("avatar")
    public Avatar avatar;

    public String badgeName;
    /**
     * -1 is the unset value here and in the fixture positions below, so the fixture positions of a
     * fresh Team match those after reInitLastFixturesPositions.
     */
    public int grouprank = -1;
    public String group;
    public int positionInTeamsList;
    public int groupLast16FixturePosition = -1;
    public int groupLast8FixturePosition = -1;
    public int groupLast4FixturePosition = -1;
    public int groupLast2FixturePosition = -1;

    public Team() {
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.href);
        dest.writeString(this.name);
        dest.writeValue(this.avatar);
        dest.writeString(this.badgeName);
        dest.writeInt(this.grouprank);
        dest.writeString(this.group);
        dest.writeInt(this.positionInTeamsList);
        dest.writeInt(this.groupLast16FixturePosition);
        dest.writeInt(this.groupLast8FixturePosition);
        dest.writeInt(this.groupLast4FixturePosition);
        dest.writeInt(this.groupLast2FixturePosition);
    }

    protected Team(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
        this.name = in.readString();
        this.avatar = (Avatar) in.readValue(Avatar.class.getClassLoader());
        this.badgeName = in.readString();
        this.grouprank = in.readInt();
        this.group = in.readString();
        this.positionInTeamsList = in.readInt();
        this.groupLast16FixturePosition = in.readInt();
        this.groupLast8FixturePosition = in.readInt();
        this.groupLast4FixturePosition = in.readInt();
        this.groupLast2FixturePosition = in.readInt();
    }

    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    /**
     * Sets the four bracket fixture positions back to -1 and leaves grouprank, group and
     * positionInTeamsList as they are.
     */
    public void reInitLastFixturesPositions() {
        this.groupLast16FixturePosition = -1;
        this.groupLast8FixturePosition = -1;
        this.groupLast4FixturePosition = -1;
        this.groupLast2FixturePosition = -1;
    }

    /**
     * Equality depends only on name; id, href and the local fields are ignored, and the other
     * object must be exactly a Team, not a subclass.
     */
    @Override
    public boolean equals (Object object) {
        return this == object || (object != null && getClass() == object.getClass() &&
                name.equals(((Team) object).name));
    }
}
