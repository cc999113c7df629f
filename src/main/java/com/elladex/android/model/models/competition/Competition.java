/*
 * Model of a prediction competition, filled by Jackson from the JSON keys named in the annotations
 * and passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * mirror each other field by field. A presence byte before the round list lets a null list survive
 * the trip, while the nested prediction and tournament go through writeValue and readValue.
 * CompetitionList gives a concrete, non-generic list type for groups of competitions.
 */
package com.elladex.android.model.models.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class Competition extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("href")
    public String href;

    @JsonProperty("name")
    public String name;

    @JsonProperty("type")
    public String type;

    @JsonProperty("rounds")
    public List<Round> rounds;

    @JsonProperty("isPredictable")
    public boolean isPredictable;

    @JsonProperty("userPrediction")
    public UserPrediction userPrediction;

    @JsonProperty("template")
    public String template;

    @JsonProperty("tournament")
    public Tournament tournament;

    /**
     * Starts with an empty round list, so JSON without a rounds key leaves an empty list rather
     * than null.
     */
    public Competition() {
        this.rounds = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public String getHref() {
        return href;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<Round> getRounds() {
        return rounds;
    }

    public boolean isPredictable() {
        return isPredictable;
    }

    public UserPrediction getUserPrediction() {
        return userPrediction;
    }

    public String getTemplate() {
        return template;
    }

    public Tournament getTournament() {
        return tournament;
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
        dest.writeString(this.type);
        // The flag byte keeps null distinct from empty: 0 means rounds was null, and 1 means a
        // list follows. writeList sends each element through writeValue, so Round must be a type
        // that Parcel can write.
        if (this.rounds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(rounds);
        }
        dest.writeByte((byte) (this.isPredictable ? 1 : 0));
        // writeValue tags the type and allows null; readValue in the constructor undoes this with
        // the matching class loader.
        dest.writeValue(this.userPrediction);
        dest.writeString(this.template);
        dest.writeValue(this.tournament);
    }

    protected Competition(Parcel in) {
        this.rounds = new ArrayList<>();
        this.id = in.readString();
        this.href = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        // Mirrors the flag: 1 rebuilds the list from the parcel, and anything else restores null.
        // For example, a competition parcelled with null rounds comes back with null rounds, not
        // an empty list.
        if (in.readByte() == 0x01) {
            this.rounds = new ArrayList<>();
            in.readList(rounds, Round.class.getClassLoader());
        } else {
            this.rounds = null;
        }
        this.isPredictable = in.readByte() != 0x00;
        this.userPrediction = (UserPrediction) in.readValue(UserPrediction.class.getClassLoader());
        this.template = in.readString();
        this.tournament = (Tournament) in.readValue(Tournament.class.getClassLoader());
    }

    public static final Parcelable.Creator<Competition> CREATOR = new Parcelable.Creator<Competition>() {
        @Override
        public Competition createFromParcel(Parcel in) {
            return new Competition(in);
        }

        @Override
        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };

    public static class CompetitionList extends ArrayList<Competition> {

    }
}
