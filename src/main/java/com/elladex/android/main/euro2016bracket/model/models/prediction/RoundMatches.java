/*
 * Holds one round's participant pairs, a fixture limit and a competition id, and implements
 * Parcelable so it can travel in a Bundle or Intent. After unparcelling, roundMatchesPositions is
 * null until something sets it again.
 */
package com.elladex.android.main.euro2016bracket.model.models.prediction;

import android.os.Parcel;
import android.os.Parcelable;

import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.competition.Participant;

import java.util.List;

// The matches in one knockout round
public class RoundMatches extends BaseModel implements Parcelable {
    public List<List<Participant>> roundMatchesPositions;
    public int maxKnockoutFixtures;
    public String competitionId;


    public RoundMatches() { }


    // Only competitionId and maxKnockoutFixtures are parcelled
    protected RoundMatches(Parcel in) {
        // Reads in the same order that writeToParcel writes, string then int; changing one order
        // without the other would mix up the fields.
        competitionId = in.readString();
        maxKnockoutFixtures = in.readInt();
    }

    public static final Creator<RoundMatches> CREATOR = new Creator<RoundMatches>() {
        @Override
        public RoundMatches createFromParcel(Parcel in) {
            return new RoundMatches(in);
        }

        @Override
        public RoundMatches[] newArray(int size) {
            return new RoundMatches[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(competitionId);
        dest.writeInt(maxKnockoutFixtures);
    }
}
