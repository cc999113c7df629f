/*
 * Holds a match result that Jackson fills from JSON, ignoring unknown keys, and that Android
 * passes between components as a Parcel. getStatus turns the free-form status text into a
 * PeriodEnum. isLive combines that period with the started and finished flags. setStatusFromPeriod
 * writes back the enum name, which getStatus accepts again. writeToParcel and the Parcel
 * constructor share one fixed field order, and subclasses extend it by calling super first and
 * then appending their own fields.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.models.enums.PeriodEnum;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultBaseResponse implements Parcelable {
    public static final String TYPE_CRICKET = "cricket";
    public static final String TYPE_RUGBY = "rugby";

    public String status;
    public String summary;
    public String sport;
    public Boolean started;
    public Boolean finished;
    public String away_score;
    public String home_score;
    /**
     * Each entry is one match event; the list is written with writeTypedList and rebuilt through
     * ResultFootballDetailsResponse.CREATOR.
     */
    public ArrayList<ResultFootballDetailsResponse> details;

    public ResultBaseResponse() {
        // Empty constructor for Jackson
    }

    /**
     * For a ResultFootballResponse, the periods PRE_GAME, PRE_MATCH, ABANDONED and POSTPONED force
     * false before the flags are checked, and status must be non-null because getStatus
     * dereferences it. Example: with started true, finished false and status "postponed", a
     * football result gives false but any other type gives true.
     */
    public boolean isLive() {
        if (this instanceof ResultFootballResponse) {
            switch (getStatus()) {
                case PRE_GAME:
                case PRE_MATCH:
                case ABANDONED:
                case POSTPONED:
                    return false;
                default:
                    return started != null && started && finished != null && !finished;
            }
        }
        // A null started or finished counts as not live rather than throwing.
        return started != null && started && finished != null && !finished;
    }

    /**
     * Matches case-insensitively against either the spaced text or the enum constant name, so
     * "First Half", "first half" and "FIRST_HALF" all give FIRST_HALF. Text that matches no
     * branch, an empty string included, falls back to PRE_GAME. A null status throws
     * NullPointerException.
     */
    public PeriodEnum getStatus() {
        String status = this.status;
        if (status.equalsIgnoreCase("prematch") || status.equalsIgnoreCase(PeriodEnum.PRE_MATCH.name())) {
            return PeriodEnum.PRE_MATCH;
        } else if (status.equalsIgnoreCase("first half") || status.equalsIgnoreCase(PeriodEnum.FIRST_HALF.name())) {
            return PeriodEnum.FIRST_HALF;
        } else if (status.equalsIgnoreCase("half time") || status.equalsIgnoreCase(PeriodEnum.HALF_TIME.name())) {
            return PeriodEnum.HALF_TIME;
        } else if (status.equalsIgnoreCase("second half") || status.equalsIgnoreCase(PeriodEnum.SECOND_HALF.name())) {
            return PeriodEnum.SECOND_HALF;
        } else if (status.equalsIgnoreCase("extra time") || status.equalsIgnoreCase(PeriodEnum.EXTRA_TIME.name())) {
            return PeriodEnum.EXTRA_TIME;
        } else if (status.equalsIgnoreCase("extra first half") || status.equalsIgnoreCase(PeriodEnum.FIRST_HALF_EXTRA.name())) {
            return PeriodEnum.FIRST_HALF_EXTRA;
        } else if (status.equalsIgnoreCase("extra half time") || status.equalsIgnoreCase(PeriodEnum.HALF_TIME_EXTRA.name())) {
            return PeriodEnum.HALF_TIME_EXTRA;
        } else if (status.equalsIgnoreCase("extra second half") || status.equalsIgnoreCase(PeriodEnum.SECOND_HALF_EXTRA.name())) {
            return PeriodEnum.SECOND_HALF_EXTRA;
        } else if (status.equalsIgnoreCase("full time") || status.equalsIgnoreCase(PeriodEnum.FULL_TIME.name())) {
            return PeriodEnum.FULL_TIME;
        } else if (status.equalsIgnoreCase("penalty shootout") || status.equalsIgnoreCase(PeriodEnum.PENALTY_SHOOTOUT.name())) {
            return PeriodEnum.PENALTY_SHOOTOUT;
        } else if (status.equalsIgnoreCase("abandoned") || status.equalsIgnoreCase(PeriodEnum.ABANDONED.name())) {
            return PeriodEnum.ABANDONED;
        } else if (status.equalsIgnoreCase("postponed") || status.equalsIgnoreCase(PeriodEnum.POSTPONED.name())) {
            return PeriodEnum.POSTPONED;
        } else if (status.equalsIgnoreCase("fixture") || status.equalsIgnoreCase(PeriodEnum.FIXTURE.name())) {
            return PeriodEnum.FIXTURE;
        } else {
            return PeriodEnum.PRE_GAME;
        }
    }

    /**
     * Unboxes both flags, so started and finished must be non-null; unlike isLive, a null in
     * either throws NullPointerException.
     */
    public boolean isPreMatch() {
        return !started && !finished;
    }

    /**
     * Stores the enum name, for example "HALF_TIME", which getStatus maps back to the same period.
     */
    public void setStatusFromPeriod(PeriodEnum period) {
        status = period.name();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Boolean fields go through writeValue so that null survives the round trip. The order
     * here must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.summary);
        dest.writeString(this.sport);
        dest.writeValue(this.started);
        dest.writeValue(this.finished);
        dest.writeString(this.away_score);
        dest.writeString(this.home_score);
        dest.writeTypedList(this.details);
    }

    /**
     * Reads in the same order that writeToParcel writes; subclass constructors call this before
     * reading their extra fields.
     */
    protected ResultBaseResponse(Parcel in) {
        this.status = in.readString();
        this.summary = in.readString();
        this.sport = in.readString();
        this.started = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.finished = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.away_score = in.readString();
        this.home_score = in.readString();
        this.details = in.createTypedArrayList(ResultFootballDetailsResponse.CREATOR);
    }

}
