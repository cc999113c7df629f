/*
 * Per-participant figures for an event, read from JSON and parcelled: cards, score, sets, innings,
 * aggregate, serving flag and penalty score. Boxed types let any figure be absent, and
 * Participant.hasRedCards and hasYellowCards check for that null before comparing. position and
 * runs are typed as Object and take whatever JSON shape arrives. The Parcel constructor reads
 * exactly what writeToParcel writes, in the same order.
 */
package com.elladex.android.model.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class Stats extends BaseModel implements Parcelable {

    @JsonProperty("position")
    public Object position;

    /**
     * Event.update overwrites this with the incoming value, while it only ever raises score.
     */
    @JsonProperty("redCards")
    public Integer redCards;

    @JsonProperty("yellowCards")
    public Integer yellowCards;

    @JsonProperty("runs")
    public Object runs;

    @JsonProperty("score")
    public Integer score;

    @JsonProperty("sets")
    public List<Set> sets = new ArrayList<>();

    @JsonProperty("innings")
    public List<Inning> innings = new ArrayList<>();

    @JsonProperty("aggregateScore")
    public Integer aggregateScore;

    @JsonProperty("currentServer")
    public Boolean currentServer;

    @JsonProperty("penaltyScore")
    public Integer penaltyScore;

    public Stats() {
    }

    /**
     * Reads in writeToParcel's order. sets uses the untyped list form and innings the typed one,
     * so each side must keep the matching call.
     */
    protected Stats(Parcel in) {
        this.redCards = (Integer) in.readValue(Integer.class.getClassLoader());
        this.yellowCards = (Integer) in.readValue(Integer.class.getClassLoader());
        this.score = (Integer) in.readValue(Integer.class.getClassLoader());
        // A fresh list is needed because readList appends into the list it is given.
        this.sets = new ArrayList<Set>();
        // readList finds Set's CREATOR through this class loader.
        in.readList(this.sets, Set.class.getClassLoader());
        this.innings = in.createTypedArrayList(Inning.CREATOR);
        this.aggregateScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.currentServer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.penaltyScore = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Object getPosition() {
        return position;
    }

    public Integer getRedCards() {
        return redCards;
    }

    public Integer getYellowCards() {
        return yellowCards;
    }

    public Object getRuns() {
        return runs;
    }

    public Integer getScore() {
        return score;
    }

    public List<Set> getSets() {
        return sets;
    }

    public List<Inning> getInnings() {
        return innings;
    }

    public Integer getAggregateScore() {
        return aggregateScore;
    }

    public Integer getPenaltyScore() {
        return penaltyScore;
    }

    public Boolean getCurrentServer() {
        return currentServer;
    }

    public static final Parcelable.Creator<Stats> CREATOR = new Parcelable.Creator<Stats>() {
        @Override
        public Stats createFromParcel(Parcel source) {
            return new Stats(source);
        }

        @Override
        public Stats[] newArray(int size) {
            return new Stats[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nullable numbers and the Boolean go through writeValue, so null is kept. writeList
     * stores each Set with its class, while writeTypedList relies on Inning.CREATOR when the list
     * is read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.redCards);
        dest.writeValue(this.yellowCards);
        dest.writeValue(this.score);
        dest.writeList(this.sets);
        dest.writeTypedList(this.innings);
        dest.writeValue(this.aggregateScore);
        dest.writeValue(this.currentServer);
        dest.writeValue(this.penaltyScore);
    }
}
