/*
 * Holds one batter's line of an innings scorecard and turns the dismissal string into short
 * scorecard text. The main constructor copies each field from a CricketBatsmen response. The
 * strike rate is worked out once at construction from runs and balls and then stored, so later
 * reads and parcel round trips return that stored value. The object can travel through an Android
 * Parcel. writeToParcel and the Parcel constructor list the fields in one shared order; if the two
 * differ, every later field is read from the wrong slot.
 */
package com.elladex.android.model.sports.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.elladex.backend.models.responses.CricketBatsmen;

/**
 * This is the object used for Batsman in an Innings.
 */
public class InningBatsmen implements Parcelable {
    /**
     * Values that getDismissalExplanation compares against the dismissal field with equals.
     * Matching is exact and case-sensitive, so a value that differs only in case falls through to
     * the empty result.
     */
    private static final String NOT_OUT = "Not out";
    private static final String BOWLED = "Bowled";
    private static final String CAUGHT = "Caught";
    private static final String CAUGHT_AND_BOWLED = "Caught & Bowled";
    private static final String HANDLED_THE_BALL = "Handled the Ball";
    private static final String HIT_BALL_TWICE = "Hit Ball Twice";
    private static final String HIT_WICKET = "Hit Wicket";
    private static final String LBW = "L.B.W.";
    private static final String OBSTRUCTING_FIELD = "Obstructing Field";
    private static final String RETIRED_HURT = "Retired Hurt";
    private static final String RETIRED_OUT = "Retired Out";
    private static final String RUN_OUT = "Run Out";
    private static final String STUMPED = "Stumped";
    private static final String TIMED_OUT = "Timed Out";
    private static final String CAUGHT_SUB = "Caught (Sub)";
    private static final String RUN_OUT_SUB = "Run Out (Sub)";
    private static final String ABSENT_HURT = "Absent Hurt";
    private static final String RETIRED_NOT_OUT = "Retired Not Out";
    private static final String STUMPED_SUB = "Stumped (Sub)";
    private static final String YET_TO_BAT = "Yet to Bat";

    private static final String RESPONSE_NOT_OUT = "NOT OUT";
    private static final String RESPONSE_HANDLED_THE_BALL = "Handled the Ball";
    private static final String RESPONSE_HIT_BALL_TWICE = "Hit Ball Twice";
    private static final String RESPONSE_HIT_WICKET = "Hit Wicket";
    private static final String RESPONSE_LBW = "L.B.W.";
    private static final String RESPONSE_OBSTRUCTING_FIELD = "Obstructing Field";
    private static final String RESPONSE_RETIRED_HURT = "Retired Hurt";
    private static final String RESPONSE_RETIRED_OUT = "Retired Out";
    private static final String RESPONSE_RUN_OUT = "Run Out";
    private static final String RESPONSE_RUN_OUT_SUB = "Run Out";
    private static final String RESPONSE_ABSENT_HURT = "Absent Hurt";
    private static final String RESPONSE_RETIRED_NOT_OUT = "Retired Not Out";
    private static final String RESPONSE_TIMED_OUT = "Timed Out";
    /**
     * Set to false by the response constructor and changed only through setIsHeader. It travels
     * through the parcel as a single byte.
     */
    private boolean isHeader;
    private int id;
    private int ballsFaced;
    private String bowledBy;
    private String caughtBy;
    private int day;
    private int dismissalId;
    private int foursScored;
    private String howOut;
    private int minutes;
    private boolean nonStrike;
    private boolean onStrike;
    private int order;
    private int runsScored;
    private int sixesScored;
    private String playerName;
    private int bowledById;
    private int caughtById;
    private String dismissal;
    /**
     * Cached result of calculateStrikeRate. Nothing in this class recomputes it after
     * construction.
     */
    private double strikeRate;

    /**
     * Leaves every field at its Java default: null strings, zero numbers, false flags and a zero
     * strike rate. That includes a null dismissal, which getDismissalExplanation cannot handle.
     */
    public InningBatsmen() {

    }

    /**
     * Copies the response values one by one. The strike rate is computed last because it reads
     * runsScored and ballsFaced.
     */
    public InningBatsmen(CricketBatsmen cricketBatsmen) {
        id = cricketBatsmen.id;
        ballsFaced = cricketBatsmen.balls_faced;
        bowledBy = cricketBatsmen.bowled_by;
        caughtBy = cricketBatsmen.caught_by;
        day = cricketBatsmen.day;
        foursScored = cricketBatsmen.fours_scored;
        sixesScored = cricketBatsmen.sixes_scored;
        runsScored = cricketBatsmen.runs_scored;
        playerName = cricketBatsmen.player_name;
        isHeader = false;
        dismissal = cricketBatsmen.dismissal;
        dismissalId = cricketBatsmen.dismissal_id;
        // Must run after runsScored and ballsFaced are assigned. If moved earlier, it would see
        // zeros and always store 0.
        strikeRate = calculateStrikeRate();
    }

    /**
     * Returns runs per ball as a plain fraction, not scaled by 100: 50 runs off 40 balls gives
     * 50.0 / 40.0 = 1.25. Checking ballsFaced for zero avoids a double division that would give
     * infinity or NaN. Zero runs also returns 0, the same value the division would give.
     */
    private double calculateStrikeRate() {
        if (runsScored != 0 && ballsFaced != 0) return (double)runsScored / (double)ballsFaced;
        return 0;
    }

    public void setBowledBy(String bowledBy) {
        this.bowledBy = bowledBy;
    }

    public void setCaughtBy(String caughtBy) {
        this.caughtBy = caughtBy;
    }

    public void setDismissal(String dismissal) {
        this.dismissal = dismissal;
    }

    public double getStrikeRate() {
        return strikeRate;
    }

    /**
     * Maps the stored dismissal to scorecard text, so dismissal must be non-null because equals is
     * called on it. "Yet to Bat" and any value that matches no branch both give an empty string.
     * Names are inserted as they are, so a null name prints as "null". For example, Caught with
     * caughtBy X and bowledBy Y gives "c X\nb Y", which spans two lines.
     */
    public String getDismissalExplanation() {
        String dismissalResult = "";

        if (dismissal.equals(YET_TO_BAT)) return dismissalResult;

        if (dismissal.equals(NOT_OUT)) {
            dismissalResult = "NOT OUT";
        } else if (dismissal.equals(BOWLED)) {
            dismissalResult = "b " + bowledBy;
        } else if (dismissal.equals(CAUGHT_AND_BOWLED)) {
            dismissalResult = "c & b " + bowledBy;
        } else if (dismissal.equals(CAUGHT)) {
            dismissalResult = "c " + caughtBy + "\nb " + bowledBy;
        } else if (dismissal.equals(HANDLED_THE_BALL)) {
            // Dismissal types in this group print their own label, then the bowler on a second
            // line.
            dismissalResult = HANDLED_THE_BALL + "\nb " + bowledBy;
        } else if (dismissal.equals(HIT_BALL_TWICE)) {
            dismissalResult = HIT_BALL_TWICE + "\nb " + bowledBy;
        } else if (dismissal.equals(HIT_WICKET)) {
            dismissalResult = HIT_WICKET + "\nb " + bowledBy;
        } else if (dismissal.equals(LBW)) {
            dismissalResult = LBW + "\nb " + bowledBy;
        } else if (dismissal.equals(OBSTRUCTING_FIELD)) {
            dismissalResult = OBSTRUCTING_FIELD + "\nb " + bowledBy;
        } else if (dismissal.equals(RETIRED_HURT)) {
            // Retired, run-out, timed-out and absent cases print only their label, with no fielder
            // or bowler.
            dismissalResult = RETIRED_HURT;
        } else if (dismissal.equals(RETIRED_OUT)) {
            dismissalResult = RETIRED_OUT;
        } else if (dismissal.equals(RUN_OUT)) {
            dismissalResult = RUN_OUT;
        } else if (dismissal.equals(STUMPED)) {
            // Stumped prints the name held in caughtBy and has no bowler part.
            dismissalResult = "st " + caughtBy;
        } else if (dismissal.equals(TIMED_OUT)) {
            dismissalResult = TIMED_OUT;
        } else if (dismissal.equals(CAUGHT_SUB)) {
            // Caught (Sub) produces exactly the same text as Caught.
            dismissalResult = "c " + caughtBy + "\nb " + bowledBy;
        } else if (dismissal.equals(RUN_OUT_SUB)) {
            // Run Out (Sub) yields the plain Run Out label, without the (Sub) marker.
            dismissalResult = RUN_OUT;
        } else if (dismissal.equals(ABSENT_HURT)) {
            dismissalResult = ABSENT_HURT;
        } else if (dismissal.equals(RETIRED_NOT_OUT)) {
            dismissalResult = RETIRED_NOT_OUT;
        } else if (dismissal.equals(STUMPED_SUB)) {
            // Stumped (Sub) matches plain Stumped and takes its name from caughtBy.
            dismissalResult = "st " + caughtBy;
        }

        return dismissalResult;
    }

    public String getDismissal() {
        return dismissal;
    }

    public int getCaughtById() {
        return caughtById;
    }

    public int getBowledById() {
        return bowledById;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getSixesScored() {
        return sixesScored;
    }

    public int getRunsScored() {
        return runsScored;
    }

    public int getOrder() {
        return order;
    }

    public boolean isOnStrike() {
        return onStrike;
    }

    public boolean isNonStrike() {
        return nonStrike;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getHowOut() {
        return howOut;
    }

    public int getFoursScored() {
        return foursScored;
    }

    public int getDismissalId() {
        return dismissalId;
    }

    public int getDay() {
        return day;
    }

    public String getCaughtBy() {
        return caughtBy;
    }

    public String getBowledBy() {
        return bowledBy;
    }

    public int getBallsFaced() {
        return ballsFaced;
    }

    public int getId() {
        return id;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false. The Parcel constructor
        // turns it back with != 0.
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeInt(this.ballsFaced);
        dest.writeString(this.bowledBy);
        dest.writeString(this.caughtBy);
        dest.writeInt(this.day);
        dest.writeInt(this.dismissalId);
        dest.writeInt(this.foursScored);
        dest.writeString(this.howOut);
        dest.writeInt(this.minutes);
        dest.writeByte(this.nonStrike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.onStrike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.order);
        dest.writeInt(this.runsScored);
        dest.writeInt(this.sixesScored);
        dest.writeString(this.playerName);
        dest.writeInt(this.bowledById);
        dest.writeInt(this.caughtById);
        dest.writeString(this.dismissal);
        // The stored strike rate is written as it is, so the rebuilt copy keeps the value without
        // recomputing it.
        dest.writeDouble(this.strikeRate);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field means inserting
     * it at the same position in both methods.
     */
    protected InningBatsmen(Parcel in) {
        this.isHeader = in.readByte() != 0;
        this.id = in.readInt();
        this.ballsFaced = in.readInt();
        this.bowledBy = in.readString();
        this.caughtBy = in.readString();
        this.day = in.readInt();
        this.dismissalId = in.readInt();
        this.foursScored = in.readInt();
        this.howOut = in.readString();
        this.minutes = in.readInt();
        this.nonStrike = in.readByte() != 0;
        this.onStrike = in.readByte() != 0;
        this.order = in.readInt();
        this.runsScored = in.readInt();
        this.sixesScored = in.readInt();
        this.playerName = in.readString();
        this.bowledById = in.readInt();
        this.caughtById = in.readInt();
        this.dismissal = in.readString();
        this.strikeRate = in.readDouble();
    }

    /**
     * Static CREATOR that Android uses to rebuild instances and arrays from a Parcel. newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<InningBatsmen> CREATOR = new Parcelable.Creator<InningBatsmen>() {
        @Override
        public InningBatsmen createFromParcel(Parcel source) {
            return new InningBatsmen(source);
        }

        @Override
        public InningBatsmen[] newArray(int size) {
            return new InningBatsmen[size];
        }
    };
}
