/*
 * One timed rugby match event: who (player and team), what (type) and when (minute, second,
 * period). All fields are strings and are parceled in declaration order. getMinute turns the
 * feed's minute text into a one-based display minute that includes stoppage time.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RugbyResultEventResponse implements Parcelable {

    public String minute;

    public String period;

    public String player_id;

    public String second;

    public String team_id;

    public String type;

    public String team_name;

    public String player_name;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads in this same order; swapping any two lines would mix up fields,
        // because all of them are strings.
        dest.writeString(this.minute);
        dest.writeString(this.period);
        dest.writeString(this.player_id);
        dest.writeString(this.second);
        dest.writeString(this.team_id);
        dest.writeString(this.type);
        dest.writeString(this.team_name);
        dest.writeString(this.player_name);
    }

    public RugbyResultEventResponse() {
    }

    protected RugbyResultEventResponse(Parcel in) {
        this.minute = in.readString();
        this.period = in.readString();
        this.player_id = in.readString();
        this.second = in.readString();
        this.team_id = in.readString();
        this.type = in.readString();
        this.team_name = in.readString();
        this.player_name = in.readString();
    }

    /**
     * Takes the digits before the first apostrophe. If "+N" follows, N is added: "40'+3" gives
     * "43'". Otherwise one is added: "40'" gives "41'". A minute without an apostrophe makes
     * substring throw, and non-numeric parts make Integer.valueOf throw.
     */
    public String getMinute() {
        if (this.minute != null) {
            String real_minute = this.minute.substring(0, minute.indexOf("'"));
            if (this.minute.contains("+")) {
                // Everything after the "+" must be a plain integer, so text such as "40'+3'"
                // cannot be parsed.
                int plus = Integer.valueOf(this.minute.substring(this.minute.indexOf("+") + 1, this.minute.length()));
                return String.valueOf(Integer.valueOf(real_minute) + plus) + "'";
            } else {
               return String.valueOf(Integer.valueOf(real_minute) + 1) + "'";
            }
        }
        // A null minute stays null instead of becoming a label.
        return null;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    /**
     * Rebuilds the event through the protected Parcel constructor, field by field in write order.
     */
    public static final Creator<RugbyResultEventResponse> CREATOR = new Creator<RugbyResultEventResponse>() {
        public RugbyResultEventResponse createFromParcel(Parcel source) {
            return new RugbyResultEventResponse(source);
        }

        public RugbyResultEventResponse[] newArray(int size) {
            return new RugbyResultEventResponse[size];
        }
    };
}
