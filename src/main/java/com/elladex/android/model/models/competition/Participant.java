/*
 * Standings row for one team in a competition. Jackson fills the annotated fields, while
 * tableViewAdapterType, groupName and position are set in code, and position orders rows through
 * compareTo. Only the JSON fields are written to a Parcel, so the three local fields come back as
 * null, null and 0 after unparceling.
 */
package com.elladex.android.model.models.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

public class Participant extends BaseModel implements Parcelable, Comparable {

    public static final String GROUP_HEADER = "group_header";
    public static final String GROUP_NAME = "group_name";

    @JsonProperty("id")
    public String id;

    @JsonProperty("href")
    public String href;

    @JsonProperty("team")
    public Team team;

    @JsonProperty("outcome")
    public String outcome;

    @JsonProperty("played")
    public int played;

    @JsonProperty("points")
    public int points;

    @JsonProperty("won")
    public int won;

    @JsonProperty("lost")
    public int lost;

    /**
     * Not annotated with JsonProperty and left out of the Parcel, so these hold only in-memory
     * values.
     */
    public String tableViewAdapterType;
    public String groupName;
    public int position;

    public Participant() {
    }

    public Team getTeam() {
        return team;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.href);
        dest.writeValue(this.team);
        dest.writeString(this.outcome);
        dest.writeInt(this.played);
        dest.writeInt(this.points);
        dest.writeInt(this.won);
        dest.writeInt(this.lost);
    }

    protected Participant(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
        this.team = (Team) in.readValue(Team.class.getClassLoader());
        this.outcome = in.readString();
        this.played = in.readInt();
        this.points = in.readInt();
        this.won = in.readInt();
        this.lost = in.readInt();
    }

    public static final Parcelable.Creator<Participant> CREATOR = new Parcelable.Creator<Participant>() {
        @Override
        public Participant createFromParcel(Parcel in) {
            return new Participant(in);
        }

        @Override
        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };

    /**
     * Orders ascending by position: positions 2 and 5 give 2 - 5 = -3, so the participant at 2
     * sorts first. Comparing with anything but a Participant throws ClassCastException.
     */
    @Override
    public int compareTo(Object anotherParticipant) {
        return this.position - ((Participant) anotherParticipant).position;
    }
}
