/*
 * One side of an event, with its type, name, stats, competitors and players, read from JSON and
 * passed as a Parcelable. Event.update treats the first two participants of a list as home and
 * away and edits their stats in place. isHome and the card checks derive simple answers from these
 * fields.
 */
package com.elladex.android.model.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class Participant extends BaseModel implements Parcelable {

    /**
     * Values that the type field is compared against; isHome uses the same literal as TYPE_HOME.
     */
    public static final String TYPE_HOME = "HOME";
    public static final String TYPE_AWAY = "AWAY";

    @JsonProperty("type")
    public String type;

    @JsonProperty("name")
    public String name;

    @JsonProperty("stats")
    public Stats stats;

    @JsonProperty("competitors")
    public List<Competitor> competitors = new ArrayList<>();

    @JsonProperty("players")
    public List<Player> players = new ArrayList<>();

    public Participant() {
    }

    protected Participant(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
        this.stats = in.readParcelable(Stats.class.getClassLoader());
        this.competitors = in.createTypedArrayList(Competitor.CREATOR);
        this.players = in.createTypedArrayList(Player.CREATOR);
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Stats getStats() {
        return stats;
    }

    public List<Competitor> getCompetitors() {
        return competitors;
    }

    public List<Player> getPlayers() {
        return players;
    }

    /**
     * type must be non-null. Any value other than "HOME" counts as not home.
     */
    public boolean isHome() {
        return this.type.equals("HOME");
    }

    /**
     * Null-safe: missing stats or a null count gives false, and only a count above zero gives
     * true.
     */
    public boolean hasRedCards() {
        return this.stats != null && this.stats.redCards != null && this.stats.redCards > 0;
    }

    public boolean hasYellowCards() {
        return this.stats != null && this.stats.yellowCards != null && this.stats.yellowCards > 0;
    }

    public static final Parcelable.Creator<Participant> CREATOR = new Parcelable.Creator<Participant>() {
        @Override
        public Participant createFromParcel(Parcel source) {
            return new Participant(source);
        }

        @Override
        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as the Parcel constructor reads. Lists are written with writeTypedList, so a null
     * list comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeParcelable(this.stats, flags);
        dest.writeTypedList(this.competitors);
        dest.writeTypedList(this.players);
    }
}
