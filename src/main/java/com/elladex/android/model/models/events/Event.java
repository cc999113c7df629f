/*
 * Holds one sporting event read from JSON by Jackson, with its participants, incidents and
 * officials, and derives status and clock text from those fields. Each sport check compares the
 * template string with a SportsUtils.Sports constant. update merges a newer copy of the same event
 * into this one, but only for the sports that hasLiveUpdates accepts. The live clock adds the time
 * elapsed since matchClockTimeStamp to the last received matchClock, so updateMatchClock changes
 * the clock and resets that stamp together. writeToParcel and the Parcel constructor must handle
 * fields in the same order.
 */
package com.elladex.android.model.models.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.CustomDateSerializer;
import com.elladex.android.model.models.competition.Tournament;
import com.elladex.android.utils.DateUtils;
import com.elladex.android.utils.SportsUtils;
import com.elladex.backend.logs.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Event extends BaseModel implements Parcelable {

    /**
     * Version segment placed in the name that getPubNubChannel builds.
     */
    public static final String PAYLOAD_VERSION = "v1.0";

    @JsonProperty("id")
    public String id;

    @JsonProperty("href")
    public String href;

    @JsonProperty("startTime")
    @JsonSerialize(using = CustomDateSerializer.class)
    public Date startTime;

    @JsonProperty("endTime")
    @JsonSerialize(using = CustomDateSerializer.class)
    public Date endTime;

    @JsonProperty("template")
    public String template;

    @JsonProperty("name")
    public String name;

    @JsonProperty("status")
    public String status;

    @JsonProperty("period")
    public String period;

    /**
     * Clock as "minutes:seconds" text, e.g. "44:30". The clock text methods use it only when it
     * splits into exactly two parts on ':'.
     */
    @JsonProperty("matchClock")
    public String matchClock;

    @JsonProperty("matchClockRunning")
    public boolean matchClockRunning;

    @JsonProperty("summary")
    public String summary;

    @JsonProperty("location")
    public String location;

    @JsonProperty("sport")
    public Sport sport;

    @JsonProperty("tournament")
    public Tournament tournament;

    @JsonProperty("participants")
    public List<Participant> participants = new ArrayList<>();

    @JsonProperty("incidents")
    public List<Incident> incidents = new ArrayList<>();

    @JsonProperty("hasCompetitions")
    public boolean hasCompetitions;

    @JsonProperty("weather")
    public String weather;

    @JsonProperty("attendance")
    public String attendance;

    @JsonProperty("officials")
    public List<Official> officials = new ArrayList<>();

    /**
     * Wall-clock millis at which matchClock was last set. It starts at object creation, is reset
     * by updateMatchClockTimeStamp and survives parcelling, so the clock keeps advancing after an
     * event is recreated.
     */
    public long matchClockTimeStamp = System.currentTimeMillis();

    public Event() {
    }

    protected Event(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
        // Dates travel as epoch millis, with -1 meaning null, to match writeToParcel.
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        this.template = in.readString();
        this.name = in.readString();
        this.status = in.readString();
        this.period = in.readString();
        this.matchClock = in.readString();
        this.matchClockRunning = in.readByte() != 0;
        this.summary = in.readString();
        this.location = in.readString();
        this.sport = in.readParcelable(Sport.class.getClassLoader());
        this.tournament = in.readParcelable(Tournament.class.getClassLoader());
        // Each list comes back as a fresh ArrayList, or as null if a null list was written.
        this.participants = in.createTypedArrayList(Participant.CREATOR);
        this.incidents = in.createTypedArrayList(Incident.CREATOR);
        this.hasCompetitions = in.readByte() != 0;
        this.weather = in.readString();
        this.attendance = in.readString();
        this.officials = in.createTypedArrayList(Official.CREATOR);
        this.matchClockTimeStamp = in.readLong();
    }

    public String getHref() {
        return href;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getTemplate() {
        return template;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getPeriod() {
        return period;
    }

    public String getMatchClock() {
        return matchClock;
    }

    public String getSummary() {
        return summary;
    }

    public String getLocation() {
        return location;
    }

    public Sport getSport() {
        return sport;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }

    public List<Incident> getIncidents() {
        return incidents;
    }

    public long getMatchClockTimeStamp() {
        return matchClockTimeStamp;
    }

    /**
     * Parses the string id as a decimal int. A null or non-numeric id throws
     * NumberFormatException.
     */
    public int getId() {
        return Integer.valueOf(id);
    }

    /**
     * Decides liveness from status and period together. With no period, LIVE or HALF_TIME counts
     * as live. With a period, LIVE counts unless the period is FULL_TIME, and CONCLUDED still
     * counts while the period is HALF_TIME_EXTRA, SUDDEN_DEATH or PENALTY_SHOOTOUT. For example,
     * status CONCLUDED with period PENALTY_SHOOTOUT gives true, while status HALF_TIME with any
     * non-null period gives false. A null status is never live.
     */
    public boolean isLive() {
        boolean live = false;

        if (status != null) {
            if (period == null) {
                if (status.equals("LIVE") || status.equals("HALF_TIME")) {
                    live = true;
                }
            } else {
                if ((status.equals("LIVE") && !period.equals("FULL_TIME")) || (status.equals("CONCLUDED") && period.equals("HALF_TIME_EXTRA")) || (status.equals("CONCLUDED") && period.equals("SUDDEN_DEATH")) || (status.equals("CONCLUDED") && period.equals("PENALTY_SHOOTOUT"))) {
                    live = true;
                }
            }
        }

        return live;
    }

    /**
     * Any of the three terminal statuses counts as ended, so a postponed event is ended just like
     * a concluded one. A null status gives false.
     */
    public boolean isEnded() {
        return status != null && (status.equals("CONCLUDED") || status.equals("ABANDONED") || status.equals("POSTPONED"));
    }

    /**
     * For id "123" this returns "android|v1.0|123".
     */
    public String getPubNubChannel() {
        return "android|" + Event.PAYLOAD_VERSION + "|" + this.id;
    }

    /**
     * True only for in-play periods: the halves, the extra-time halves, and FIRST through FOURTH.
     * period must be non-null, since equals is called on it.
     */
    public boolean isOn() {
        return period.equals("FIRST_HALF") || period.equals("FIRST_HALF_EXTRA") || period.equals("SECOND_HALF") || period.equals("SECOND_HALF_EXTRA") || period.equals("FIRST") || period.equals("SECOND") || period.equals("THIRD") || period.equals("FOURTH");
    }

    /**
     * Merges a newer copy of this event. Status, period and clock are copied, and the clock stamp
     * is reset. For the first two participants, taken as home and away, scores are raised but
     * never lowered, and red cards are overwritten. Both events need at least two participants
     * with non-null stats and scores, and newEvent's id must parse as an int for the log line.
     * Synchronized so that merges on one instance don't interleave.
     */
    public synchronized void update(Event newEvent) {

        if (hasLiveUpdates()) {

            Log.i("id:" + newEvent.getId() + ". new data. updating.");

            this.status = newEvent.status;
            this.period = newEvent.period;

            updateMatchClock(newEvent);

            Participant homeParticipant = this.participants.get(0);
            Participant awayParticipant = this.participants.get(1);

            Participant newHomeParticipant = newEvent.participants.get(0);
            Participant newAwayParticipant = newEvent.participants.get(1);

            // Only ever raises the score: current 2 with incoming 1 stays 2, while incoming 3
            // makes it 3.
            if (homeParticipant.stats.score < newHomeParticipant.stats.score) {
                homeParticipant.stats.score = newHomeParticipant.stats.score;
            }

            if (awayParticipant.stats.score < newAwayParticipant.stats.score) {
                awayParticipant.stats.score = newAwayParticipant.stats.score;
            }

            // Unlike scores, red cards take the incoming value even when it is lower.
            homeParticipant.stats.redCards = newHomeParticipant.stats.redCards;
            awayParticipant.stats.redCards = newAwayParticipant.stats.redCards;
        }
    }

    public boolean isToday() {
        return DateUtils.isToday(this.startTime);
    }

    /**
     * 86400000 ms is 24 hours, so an event exactly one day long still counts. Either date missing
     * gives false.
     */
    public boolean isOneDayMatch() {
        return this.endTime != null && this.startTime != null && (this.endTime.getTime() - this.startTime.getTime()) <= 86400000L;
    }

    /**
     * Estimates the minute to show now. It parses matchClock, adds the millis elapsed since
     * matchClockTimeStamp, truncates to whole minutes and adds one. Past the regular end of the
     * current period, the extra time is shown as an offset. E.g. "44:30" with 90 s elapsed: 2670 s
     * becomes 2,760,000 ms, which is 46 whole minutes, and in FIRST_HALF 46 > 45 gives "45'+2".
     * Returns null when the clock is empty or not in two parts. period must be non-null once the
     * clock parses.
     */
    public String getFootballMatchClockTimeText() {
        long difference = System.currentTimeMillis() - matchClockTimeStamp;

        if (matchClock != null && !TextUtils.isEmpty(matchClock)) {
            String splited[] = matchClock.split(":");

            if (splited.length == 2) {
                long time = Integer.parseInt(splited[0]) * 60 + Integer.parseInt(splited[1]);
                time = time * 1000 + difference;

                time = time / 60 / 1000;

                if (period.equals("FIRST_HALF") && time > 45)
                    return "45'+" + String.valueOf(time - 45 + 1);
                else if (period.equals("SECOND_HALF") && time > 90)
                    return "90'+" + String.valueOf(time - 90 + 1);
                else if (period.equals("FIRST_HALF_EXTRA") && time > 105)
                    return "105'+" + String.valueOf(time - 105 + 1);
                else if (period.equals("SECOND_HALF_EXTRA") && time > 120)
                    return "120'+" + String.valueOf(time - 120 + 1);
                else
                    return String.valueOf(time + 1) + "'";
            }
        }

        return null;
    }

    /**
     * Same estimate as getFootballMatchClockTimeText but without added-time formatting. E.g.
     * "10:00" with no time elapsed gives 10 whole minutes, shown as "11'".
     */
    public String getMatchClockTimeText() {
        long difference = System.currentTimeMillis() - matchClockTimeStamp;

        if (matchClock != null && !TextUtils.isEmpty(matchClock)) {
            String splited[] = matchClock.split(":");

            if (splited.length == 2) {
                long time = Integer.parseInt(splited[0]) * 60 + Integer.parseInt(splited[1]);
                time = time * 1000 + difference;

                time = time / 60 / 1000;
                return String.valueOf(time + 1) + "'";
            }
        }

        return null;
    }


    public void updateMatchClock(Event event) {
        this.matchClock = event.matchClock;
        updateMatchClockTimeStamp();
    }

    public void updateMatchClockTimeStamp() {
        this.matchClockTimeStamp = System.currentTimeMillis();
    }

    /**
     * Only these six templates get merges in update. For cricket, golf, rugby union and
     * motorsport, update does nothing.
     */
    public boolean hasLiveUpdates() {
        return isFootball() || isRugby() || isIceHockey() || isAmericanFootball() || isTennis() || isBasketball();
    }

    /**
     * Like the other template checks below, this needs a non-null template, since equals is called
     * on it.
     */
    public boolean isFootball() {
        return this.template.equals(SportsUtils.Sports.FOOTBALL.name());
    }

    public boolean isCricket() {
        return this.template.equals(SportsUtils.Sports.CRICKET.name());
    }

    public boolean isGolf() {
        return this.template.equals(SportsUtils.Sports.GOLF.name());
    }

    public boolean isTennis() {
        return this.template.equals(SportsUtils.Sports.TENNIS.name());
    }

    public boolean isRugby() {
        return this.template.equals(SportsUtils.Sports.RUGBY.name());
    }

    public boolean isIceHockey() {
        return this.template.equals(SportsUtils.Sports.ICE_HOCKEY.name());
    }

    public boolean isBasketball() {
        return this.template.equals(SportsUtils.Sports.BASKETBALL.name());
    }

    public boolean isAmericanFootball() {
        return this.template.equals(SportsUtils.Sports.AMERICAN_FOOTBALL.name());
    }

    public boolean isRugbyUnion() {
        return this.template.equals(SportsUtils.Sports.RUGBY_UNION.name());
    }

    public boolean isMotorsport() {
        return this.template.equals(SportsUtils.Sports.MOTORSPORT.name());
    }

    public boolean isSimpleFormScoreSport() {
        return this.template.equals(SportsUtils.Sports.AMERICAN_FOOTBALL.toString()) || this.template.equals(SportsUtils.Sports.FOOTBALL.toString()) || this.template.equals(SportsUtils.Sports.RUGBY.toString()) || this.template.equals(SportsUtils.Sports.BASKETBALL.toString()) || this.template.equals(SportsUtils.Sports.ICE_HOCKEY.toString());
    }

    public boolean isAmericanSport() {
        return this.template.equals(SportsUtils.Sports.AMERICAN_FOOTBALL.name()) || this.template.equals(SportsUtils.Sports.BASKETBALL.name()) || this.template.equals(SportsUtils.Sports.ICE_HOCKEY.name());
    }

    /**
     * False for a null or empty participants list.
     */
    public boolean hasTeamsheet() {
        return this.participants != null && this.participants.size() > 0;
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the contract with the Parcel constructor, so a new field must go at the
     * same position in both. Null dates become -1, and booleans become a byte of 0 or 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.href);
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeString(this.template);
        dest.writeString(this.name);
        dest.writeString(this.status);
        dest.writeString(this.period);
        dest.writeString(this.matchClock);
        dest.writeByte(this.matchClockRunning ? (byte) 1 : (byte) 0);
        dest.writeString(this.summary);
        dest.writeString(this.location);
        dest.writeParcelable(this.sport, flags);
        dest.writeParcelable(this.tournament, flags);
        dest.writeTypedList(this.participants);
        dest.writeTypedList(this.incidents);
        dest.writeByte(this.hasCompetitions ? (byte) 1 : (byte) 0);
        dest.writeString(this.weather);
        dest.writeString(this.attendance);
        dest.writeTypedList(this.officials);
        dest.writeLong(this.matchClockTimeStamp);
    }

    public static class EventList extends ArrayList<Event> {
    }
}
