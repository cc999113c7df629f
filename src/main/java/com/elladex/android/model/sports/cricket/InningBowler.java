/*
 * Holds one bowler's line of an innings scorecard, copied from a CricketBowler response. A
 * runs-per-over value is derived once at construction and stored. After construction, only the
 * isHeader flag can change, because no other setters exist. Fields move through a Parcel in one
 * order that writeToParcel and the Parcel constructor share.
 */
package com.elladex.android.model.sports.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.elladex.backend.models.responses.CricketBowler;

/**
 * This class represents an object for the Bowler in an Inning.
 */
public class InningBowler implements Parcelable {
    private boolean isHeader;
    private int id;
    private int ballsBowled;
    /**
     * Kept as a String, unlike the other counts. It is therefore parcelled with writeString and
     * readString, and may be null.
     */
    private String dotBalls;
    private int maidensBowled;
    private int noBalls;
    private boolean nonStrike;
    private boolean onStrike;
    private int order;
    private int oversBowled;
    private int runsConceded;
    private int wicketsTaken;
    private int wides;
    private String playerName;
    private double runsPerOver;

    /**
     * Leaves every field at its Java default: zero counts, false flags, null strings and a zero
     * runs-per-over value.
     */
    public InningBowler() {
    }

    public InningBowler(CricketBowler cricketBowler) {
        id = cricketBowler.id;
        ballsBowled = cricketBowler.balls_bowled;
        dotBalls = cricketBowler.dot_balls;
        maidensBowled = cricketBowler.maidens_bowled;
        noBalls = cricketBowler.no_balls;
        nonStrike = cricketBowler.non_strike;
        onStrike = cricketBowler.on_strike;
        order = cricketBowler.order;
        oversBowled = cricketBowler.overs_bowled;
        runsConceded = cricketBowler.runs_conceded;
        wicketsTaken = cricketBowler.wickets_taken;
        wides = cricketBowler.wides;
        playerName = cricketBowler.player_name;
        // Must stay after runsConceded and oversBowled are assigned. Otherwise it would read zeros
        // and store 0.
        runsPerOver = calculateRunsPerOver();
    }

    /**
     * Divides runs by whole overs, for example 36 runs over 4 overs gives 9.0. Balls in
     * ballsBowled play no part here. With zero overs, such as a spell of only 2 balls, it returns
     * 0 rather than dividing by zero.
     */
    private double calculateRunsPerOver() {
        if (runsConceded != 0 && oversBowled != 0) return (double) runsConceded / (double) oversBowled;
        return 0;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public double getRunsPerOver() {
        return runsPerOver;
    }

    public int getId() {
        return id;
    }

    public int getBallsBowled() {
        return ballsBowled;
    }

    public String getDotBalls() {
        return dotBalls;
    }

    public int getMaidensBowled() {
        return maidensBowled;
    }

    public int getNoBalls() {
        return noBalls;
    }

    public boolean isNonStrike() {
        return nonStrike;
    }

    public boolean isOnStrike() {
        return onStrike;
    }

    public int getOrder() {
        return order;
    }

    public int getOversBowled() {
        return oversBowled;
    }

    public int getRunsConceded() {
        return runsConceded;
    }

    public int getWicketsTaken() {
        return wicketsTaken;
    }

    public int getWides() {
        return wides;
    }

    public String getPlayerName() {
        return playerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte each and read back with != 0.
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeInt(this.ballsBowled);
        dest.writeString(this.dotBalls);
        dest.writeInt(this.maidensBowled);
        dest.writeInt(this.noBalls);
        dest.writeByte(this.nonStrike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.onStrike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.order);
        dest.writeInt(this.oversBowled);
        dest.writeInt(this.runsConceded);
        dest.writeInt(this.wicketsTaken);
        dest.writeInt(this.wides);
        dest.writeString(this.playerName);
        dest.writeDouble(this.runsPerOver);
    }

    /**
     * Reads in the same order as writeToParcel above. A change to either method must be mirrored
     * in the other.
     */
    protected InningBowler(Parcel in) {
        this.isHeader = in.readByte() != 0;
        this.id = in.readInt();
        this.ballsBowled = in.readInt();
        this.dotBalls = in.readString();
        this.maidensBowled = in.readInt();
        this.noBalls = in.readInt();
        this.nonStrike = in.readByte() != 0;
        this.onStrike = in.readByte() != 0;
        this.order = in.readInt();
        this.oversBowled = in.readInt();
        this.runsConceded = in.readInt();
        this.wicketsTaken = in.readInt();
        this.wides = in.readInt();
        this.playerName = in.readString();
        this.runsPerOver = in.readDouble();
    }

    /**
     * Static CREATOR that Android uses to rebuild bowlers and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<InningBowler> CREATOR = new Parcelable.Creator<InningBowler>() {
        @Override
        public InningBowler createFromParcel(Parcel source) {
            return new InningBowler(source);
        }

        @Override
        public InningBowler[] newArray(int size) {
            return new InningBowler[size];
        }
    };
}
