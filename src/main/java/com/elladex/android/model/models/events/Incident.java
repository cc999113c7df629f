/*
 * Model for one in-match incident read from JSON: its type, clock time and period, plus the
 * participant and players involved. getMinute turns the "minutes:seconds" time into a display
 * minute. The Parcelable methods copy every field in one fixed order.
 */
package com.elladex.android.model.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

public class Incident extends BaseModel implements Parcelable {

    @JsonProperty("type")
    public String type;

    @JsonProperty("time")
    public String time;

    @JsonProperty("period")
    public String period;

    @JsonProperty("participant")
    public Participant participant;

    @JsonProperty("player")
    public Player player;

    @JsonProperty("playerOff")
    public Player playerOff;

    @JsonProperty("playerOn")
    public Player playerOn;

    public Incident() {
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    /**
     * Rounds a "minutes:seconds" time up to the next whole minute unless the seconds are zero.
     * E.g. "05:30" gives "6", while "05:00" returns the text "05" unchanged, leading zero kept.
     * time must be non-null, contain ':' and have numeric parts, or the call throws.
     */
    public String getMinute() {
        String splited[] = time.split(":");
        int min = Integer.valueOf(splited[0]);
        int sec = Integer.valueOf(splited[1]);

        if (sec == 0)
            return splited[0];

        return String.valueOf(min + 1);
    }

    public String getPeriod() {
        return period;
    }

    public Participant getParticipant() {
        return participant;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * playerOff and playerOn are left out of this text.
     */
    @Override
    public String toString() {
        return "Incident{" +
                "type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", period='" + period + '\'' +
                ", participant=" + participant +
                ", player=" + player +
                '}';
    }

    public static final Parcelable.Creator<Incident> CREATOR = new Parcelable.Creator<Incident>() {
        @Override
        public Incident createFromParcel(Parcel source) {
            return new Incident(source);
        }

        @Override
        public Incident[] newArray(int size) {
            return new Incident[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the same order the Parcel constructor reads. Each nested object goes through its
     * own writeParcelable call, which also records its class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.time);
        dest.writeString(this.period);
        dest.writeParcelable(this.participant, flags);
        dest.writeParcelable(this.player, flags);
        dest.writeParcelable(this.playerOff, flags);
        dest.writeParcelable(this.playerOn, flags);
    }

    protected Incident(Parcel in) {
        this.type = in.readString();
        this.time = in.readString();
        this.period = in.readString();
        this.participant = in.readParcelable(Participant.class.getClassLoader());
        this.player = in.readParcelable(Player.class.getClassLoader());
        this.playerOff = in.readParcelable(Player.class.getClassLoader());
        this.playerOn = in.readParcelable(Player.class.getClassLoader());
    }
}
