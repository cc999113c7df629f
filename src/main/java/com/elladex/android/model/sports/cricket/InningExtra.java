/*
 * Holds the extras of an innings: byes, leg byes, no balls, penalties, wides and a total. Values
 * come either from a CricketExtra response or from explicit arguments, and getDescription formats
 * them as a bracketed summary. totalExtras is stored as given and is never checked against the sum
 * of the parts.
 */
package com.elladex.android.model.sports.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.elladex.backend.models.responses.CricketExtra;

/**
 * This class represents an object for a single Extra in an Inning.
 */
public class InningExtra implements Parcelable {
    private int byes;
    private int legByes;
    private int noBalls;
    private int penalties;
    private int wides;
    private int totalExtras;

    public InningExtra(CricketExtra cricketExtra) {
        byes = cricketExtra.byes;
        legByes = cricketExtra.leg_byes;
        noBalls = cricketExtra.no_balls;
        penalties = cricketExtra.penalties;
        wides = cricketExtra.wides;
        totalExtras = cricketExtra.total_extras;
    }

    /**
     * Takes the same six values directly, in the order byes, leg byes, no balls, penalties, wides,
     * total.
     */
    public InningExtra(int byes, int legByes, int noBalls, int penalties, int wides, int totalExtras) {
        this.byes = byes;
        this.legByes = legByes;
        this.noBalls = noBalls;
        this.penalties = penalties;
        this.wides = wides;
        this.totalExtras = totalExtras;
    }

    public int getByes() {
        return byes;
    }

    public int getLegByes() {
        return legByes;
    }

    public int getNoBalls() {
        return noBalls;
    }

    public int getPenalties() {
        return penalties;
    }

    public int getTotalExtras() {
        return totalExtras;
    }

    public int getWides() {
        return wides;
    }

    /**
     * Builds text such as "(b 2, nb 1)" for byes 2, no balls 1 and a total of 3. Each non-zero
     * part is added with a trailing comma, except wides, which comes last and has none. The result
     * is "" when totalExtras is 0 or below. If the total is positive but every part is zero, the
     * result is "()".
     */
    public String getDescription() {
        String description = "";
        if (totalExtras > 0) {
            description += "(";
            if (byes > 0) {
                description += "b " + String.valueOf(byes) + ", ";
            }

            if (legByes > 0) {
                description += "lb " + String.valueOf(legByes) + ", ";
            }

            if (noBalls > 0) {
                description += "nb " + String.valueOf(noBalls) + ", ";
            }

            if (penalties > 0) {
                description += "p " + String.valueOf(penalties) + ", ";
            }

            if (wides > 0) {
                description += "w " + String.valueOf(wides);
            }

            // Needed only when wides is zero, since the last part added then still ends with a
            // separator. lastIndexOf cuts exactly that final separator.
            if (description.endsWith(", ")) {
                int indexOf = description.lastIndexOf(", ");
                description = description.substring(0, indexOf);
            }

            description += ")";
        }
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // totalExtras is written before wides. The Parcel constructor keeps that order; otherwise
        // the two ints would swap without any error.
        dest.writeInt(this.byes);
        dest.writeInt(this.legByes);
        dest.writeInt(this.noBalls);
        dest.writeInt(this.penalties);
        dest.writeInt(this.totalExtras);
        dest.writeInt(this.wides);
    }

    protected InningExtra(Parcel in) {
        this.byes = in.readInt();
        this.legByes = in.readInt();
        this.noBalls = in.readInt();
        this.penalties = in.readInt();
        this.totalExtras = in.readInt();
        this.wides = in.readInt();
    }

    public static final Parcelable.Creator<InningExtra> CREATOR = new Parcelable.Creator<InningExtra>() {
        @Override
        public InningExtra createFromParcel(Parcel source) {
            return new InningExtra(source);
        }

        @Override
        public InningExtra[] newArray(int size) {
            return new InningExtra[size];
        }
    };
}
