/*
 * Score for one set read from JSON, with an optional tiebreak score. Both are boxed Integers, so
 * either can be null. They travel through a parcel via writeValue and readValue, score first, then
 * tiebreakScore.
 */
package com.elladex.android.model.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Set implements Parcelable {

    @JsonProperty("score")
    public Integer score;

    @JsonProperty("tiebreakScore")
    public Integer tiebreakScore;

    public Set() {
    }

    public Integer getScore() {
        return score;
    }

    public Integer getTiebreakScore() {
        return tiebreakScore;
    }

    public static final Parcelable.Creator<Set> CREATOR = new Parcelable.Creator<Set>() {
        @Override
        public Set createFromParcel(Parcel source) {
            return new Set(source);
        }

        @Override
        public Set[] newArray(int size) {
            return new Set[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so null is written and read back as null rather
     * than failing on unboxing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.score);
        dest.writeValue(this.tiebreakScore);
    }

    protected Set(Parcel in) {
        this.score = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tiebreakScore = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
