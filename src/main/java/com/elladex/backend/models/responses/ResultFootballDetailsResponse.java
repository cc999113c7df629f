/*
 * Holds one football timeline event, such as a goal, card or substitution, as parsed from JSON and
 * parceled between components. Jackson fills the public fields directly and routes both card_type
 * and goal_type into types_type. getHighlightType then classifies the event from types_type, type,
 * reason, min and the player references. Static helpers flatten period labels so that getPeriodID
 * can turn a label into its position in flattenGamePeriods.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.logs.Log;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultFootballDetailsResponse implements Parcelable {
    public static final String TYPES_TYPE_GOAL = "GOAL";
    public static final String TYPES_TYPE_OWN_GOAL = "OWN GOAL";
    public static final String TYPES_TYPE_PENALTY_GOAL = "PENALTY GOAL";
    public static final String TYPES_TYPE_YELLOW_CARD = "yellow";
    public static final String TYPES_TYPE_RED_CARD = "red";
    public static final String TYPES_TYPE_SECOND_YELLOW = "SECONDYELLOW";
    private static final String REASON_SECOND_YELLOW = "second yellow";
    public static final String TYPE_SUBSTITUTION = "substitution";

    /**
     * getHighlightType treats -1 here as no minute and skips card events that carry it.
     */
    public int min;
    public long timestamp;
    public int time;
    public PlayerVO player;
    public PlayerVO off;
    public PlayerVO on;
    public String types_type;
    public int sec;
    public String team_code;
    public String team_name;
    public String datetime;
    public String period;
    public String type;
    public String reason;

    public ResultFootballDetailsResponse() {
        // empty for Jackson
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a new field must take the same
     * position in both methods.
     */
    public ResultFootballDetailsResponse(Parcel in) {
        min = in.readInt();
        timestamp = in.readLong();
        time = in.readInt();
        player = in.readParcelable(PlayerVO.class.getClassLoader());
        off = in.readParcelable(PlayerVO.class.getClassLoader());
        on = in.readParcelable(PlayerVO.class.getClassLoader());
        types_type = in.readString();
        sec = in.readInt();
        team_code = in.readString();
        team_name = in.readString();
        datetime = in.readString();
        period = in.readString();
        type = in.readString();
        reason = in.readString();
    }

    public static final String PERIOD_PREMATCH = "Prematch";
    public static final String PERIOD_FIRSTHALF = "First Half";
    public static final String PERIOD_HALFTIME = "Half Time";
    public static final String PERIOD_SECONDHALF = "Second Half";
    public static final String PERIOD_EXTRATIME = "Extra Time";
    public static final String PERIOD_EXTRAFIRSTHALF = "Extra First Half";
    public static final String PERIOD_EXTRAHALFTIME = "Extra Half Time";
    public static final String PERIOD_EXTRASECONDHALF = "Extra Second Half";
    public static final String PERIOD_EXTRATIMESECONDHALF = "Extra-Time Second Half";
    public static final String PERIOD_FULLTIME = "Full Time";
    public static final String PERIOD_PENALTYSHOOTOUT = "Penalty Shootout";
    public static final String PERIOD_POSTMATCH = "Post Match";
    public static final String PERIOD_ABANDONED = "Abandoned";

    /**
     * The array index is the period ID that getPeriodID returns, so reordering or inserting an
     * entry changes the IDs of every later period. Each entry is lowercased with spaces removed,
     * so "Extra-Time Second Half" becomes "extra-timesecondhalf" and keeps its hyphen.
     */
    public static final String[] flattenGamePeriods = {flattenGamePeriod(PERIOD_PREMATCH), flattenGamePeriod(PERIOD_FIRSTHALF), flattenGamePeriod(PERIOD_HALFTIME), flattenGamePeriod(PERIOD_SECONDHALF),
            flattenGamePeriod(PERIOD_EXTRATIME), flattenGamePeriod(PERIOD_EXTRAFIRSTHALF), flattenGamePeriod(PERIOD_EXTRAHALFTIME), flattenGamePeriod(PERIOD_EXTRASECONDHALF),
            flattenGamePeriod(PERIOD_EXTRATIMESECONDHALF), flattenGamePeriod(PERIOD_FULLTIME), flattenGamePeriod(PERIOD_PENALTYSHOOTOUT),
            flattenGamePeriod(PERIOD_POSTMATCH), flattenGamePeriod(PERIOD_ABANDONED)};

    /**
     * Flattens the input the same way and scans the whole array, returning the last matching index
     * or -1. Example: "half time" flattens to "halftime" and gives 2, while "Half-Time" stays
     * "half-time" and gives -1. A null name throws NullPointerException inside flattenGamePeriod.
     */
    public static int getPeriodID(String periodName) {
        String periodNameFlatten = flattenGamePeriod(periodName);
        int ret = -1;
        for (int index = 0; index < flattenGamePeriods.length; index++) {
            if (flattenGamePeriods[index].equals(periodNameFlatten)) {
                ret = index;
            }
        }
        return ret;
    }

    public static String flattenGamePeriod(String s) {
        return s.replace(" ", "").toLowerCase();
    }

    // card_type and goal_type are both stored in types_type
    @JsonProperty("card_type")
    private void setCardType(String cardType) {
        this.types_type = cardType;
    }

    @JsonProperty("goal_type")
    private void setGoalType(String goalType) {
        this.types_type = goalType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Returns the highlight tag type for this event, or null if the event is not handled
    public String getHighlightType() {
        String tagType = null;
        // Goal types need only a player display name, while cards also need a min other than -1.
        // The comparisons are case-sensitive, so "goal" or "YELLOW" fall through to the later
        // branches.
        if (types_type != null && types_type.equals(TYPES_TYPE_GOAL) && hasPlayerName(this)) {
            tagType = TYPES_TYPE_GOAL;
        } else if (types_type != null && types_type.equals(TYPES_TYPE_OWN_GOAL) && hasPlayerName(this)) {
            tagType = TYPES_TYPE_OWN_GOAL;
        } else if (types_type != null && types_type.equals(TYPES_TYPE_PENALTY_GOAL) && hasPlayerName(this)) {
            tagType = TYPES_TYPE_PENALTY_GOAL;
        } else if (min != -1 && hasPlayerName(this) && types_type != null && types_type.equals(TYPES_TYPE_YELLOW_CARD)) {
            tagType = TYPES_TYPE_YELLOW_CARD;
        } else if (min != -1 && hasPlayerName(this) && types_type != null && types_type.equals(TYPES_TYPE_RED_CARD)) {
            // A red card whose reason is "second yellow", in any letter case, is reported as
            // SECONDYELLOW instead of red.
            if (REASON_SECOND_YELLOW.equalsIgnoreCase(reason)) {
                tagType = TYPES_TYPE_SECOND_YELLOW;
            } else {
                tagType = TYPES_TYPE_RED_CARD;
            }

        } else if (type != null && type.equals(TYPE_SUBSTITUTION) && on != null && on.display_name != null && off != null && off.display_name != null) {
            tagType = TYPE_SUBSTITUTION;
        } else {
            // Any event that matches no branch is logged with its type and yields null, including
            // a goal with no player name or a card with min -1.
            Log.e("ResultFootballDetailsVO: getHighlightType(): unhandled type: " + type);
        }

        return tagType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(min);
        dest.writeLong(timestamp);
        dest.writeInt(time);
        dest.writeParcelable(player, 0);
        dest.writeParcelable(off, 0);
        dest.writeParcelable(on, 0);
        dest.writeString(types_type);
        dest.writeInt(sec);
        dest.writeString(team_code);
        dest.writeString(team_name);
        dest.writeString(datetime);
        dest.writeString(period);
        dest.writeString(type);
        dest.writeString(reason);
    }

    public static final Creator<ResultFootballDetailsResponse> CREATOR = new Creator<ResultFootballDetailsResponse>() {
        @Override
        public ResultFootballDetailsResponse createFromParcel(Parcel in) {
            return new ResultFootballDetailsResponse(in);
        }

        @Override
        public ResultFootballDetailsResponse[] newArray(int size) {
            return new ResultFootballDetailsResponse[size];
        }
    };

    /**
     * Player names nested inside an event; each player is parceled as three strings in the order
     * display, first and last name.
     */
    public static class PlayerVO implements Parcelable {

        public String display_name;
        public String first_name;
        public String last_name;

        public PlayerVO() {

        }

        public PlayerVO(Parcel in) {
            display_name = in.readString();
            first_name = in.readString();
            last_name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(display_name);
            dest.writeString(first_name);
            dest.writeString(last_name);
        }

        public static final Creator<PlayerVO> CREATOR = new Creator<PlayerVO>() {
            @Override
            public PlayerVO createFromParcel(Parcel in) {
                return new PlayerVO(in);
            }

            @Override
            public PlayerVO[] newArray(int size) {
                return new PlayerVO[size];
            }
        };
    }

    /**
     * Takes the instance as a parameter, but every call in this class passes this; returns true
     * only when player and its display_name are both non-null.
     */
    private boolean hasPlayerName(ResultFootballDetailsResponse resultFootballDetailsResponse) {
        return resultFootballDetailsResponse.player != null && resultFootballDetailsResponse.player.display_name != null;
    }

}
