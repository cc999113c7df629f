/*
 * Holds a rugby match result on top of the fields it inherits from ResultBaseResponse: a details
 * object, a list of result events and a free-text match_info string. Jackson fills these from JSON
 * and ignores unknown keys. Two groups of string constants give the period and event-type values
 * as lowercase snake_case text. For Parcelable, the base fields are written first and then this
 * class's three fields, and the Parcel constructor reads them back in the same order, so the two
 * methods must change together.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RugbyResultResponse extends ResultBaseResponse {
    //region CONSTANTS

    //period
    public static final String EVENT_PERIOD_FIXTURE = "fixture";
    public static final String EVENT_PERIOD_RESULT = "result";
    public static final String EVENT_PERIOD_POSTPONED = "postponed";
    public static final String EVENT_PERIOD_FIRST_HALF = "first_half";
    public static final String EVENT_PERIOD_HALF_TIME = "halftime";
    public static final String EVENT_PERIOD_SECOND_HALF = "second_half";
    public static final String EVENT_PERIOD_ABANDONED = "abandoned";
    public static final String EVENT_PERIOD_EXTRA_TIME_FIRST_HALF = "extra_time_first_half";
    public static final String EVENT_PERIOD_EXTRA_TIME_HALF_TIME = "extra_time_half_time";
    public static final String EVENT_PERIOD_EXTRA_TIME_SECOND_HALF = "extra_time_second_half";
    public static final String EVENT_PERIOD_SUDDEN_DEATH = "sudden_death";

    //event type
    public static final String EVENT_TYPE_UNKNOWN = "";
    public static final String EVENT_TYPE_FIRST_HALF_START = "first_half_start";
    public static final String EVENT_TYPE_FIRST_HALF_END = "first_half_end";
    public static final String EVENT_TYPE_SECOND_HALF_START = "second_half_start";
    public static final String EVENT_TYPE_SECOND_HALF_END = "second_half_end";
    public static final String EVENT_TYPE_PENALTY = "penalty";
    public static final String EVENT_TYPE_PENALTY_TRY = "penalty_try";
    public static final String EVENT_TYPE_YELLOW_CARD = "yellow_card";
    public static final String EVENT_TYPE_RED_CARD = "red_card";
    public static final String EVENT_TYPE_SUB_ON = "sub_on";
    public static final String EVENT_TYPE_SUB_OFF = "sub_off";
    public static final String EVENT_TYPE_TRY = "try";
    public static final String EVENT_TYPE_KICKING_COMPETITION_GOAL = "kicking_competition_goal";
    public static final String EVENT_TYPE_CONVERSION = "conversion";
    public static final String EVENT_TYPE_DROP_GOAL = "drop_goal";
    public static final String EVENT_TYPE_MISSED_DROP_GOAL = "missed_drop_goal";
    public static final String EVENT_TYPE_END = "end";

    //endregion CONSTANTS

    public RugbyBaseDetailsResponse details;
    public ArrayList<RugbyResultEventResponse> events;
    public String match_info;

    /**
     * Jackson creates the object through this no-argument constructor and then fills the public
     * fields; the Parcel path uses the protected constructor instead.
     */
    public RugbyResultResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, and the Parcel constructor calls super(in)
        // before reading, so this call must stay ahead of the three writes below.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.details, 0);
        // A null events list is written as a -1 length, and createTypedArrayList reads that back
        // as null, so null survives the round trip.
        dest.writeTypedList(events);
        dest.writeString(this.match_info);
    }

    protected RugbyResultResponse(Parcel in) {
        super(in);
        // The class loader lets readParcelable resolve the class name that writeParcelable stored,
        // so a subclass instance of the details comes back as that subclass.
        this.details = in.readParcelable(RugbyBaseDetailsResponse.class.getClassLoader());
        this.events = in.createTypedArrayList(RugbyResultEventResponse.CREATOR);
        this.match_info = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances;
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<RugbyResultResponse> CREATOR = new Parcelable.Creator<RugbyResultResponse>() {
        @Override
        public RugbyResultResponse createFromParcel(Parcel source) {
            return new RugbyResultResponse(source);
        }

        @Override
        public RugbyResultResponse[] newArray(int size) {
            return new RugbyResultResponse[size];
        }
    };

    public RugbyBaseDetailsResponse getDetails() {
        return details;
    }

    public void setDetails(RugbyBaseDetailsResponse details) {
        this.details = details;
    }

    public ArrayList<RugbyResultEventResponse> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<RugbyResultEventResponse> events) {
        this.events = events;
    }

    public String getMatch_info() {
        return match_info;
    }

    public void setMatch_info(String match_info) {
        this.match_info = match_info;
    }
}
