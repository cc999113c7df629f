/*
 * Holds one live match incident (line-up, status change, goal or red card) with both teams,
 * scores, period and status, read from JSON and passed through a Parcel. status, period and
 * goal_type stay strings and are turned into enums only when a helper asks for them. isOkToShow
 * and getIconText combine the incident type, status, period and team scores to decide whether to
 * show the incident and which label to give it. isExpired uses display_timestamp to tell when a
 * shown incident should be dropped. hadExtraTime is set through its setter and changes the
 * full-time label.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.enums.PeriodEnum;
import com.elladex.backend.models.enums.StatusEnum;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class PubNubIncidentResponse implements Parcelable {
	/**
	 * These are display windows: 30 000 ms is 30 seconds and 5 × 60 000 ms is 5 minutes.
	 */
	protected static final long EXPIRATION_TIME = 30000; // in ms
	protected static final long LONG_EXPIRATION_TIME = 5 * 60000; // in ms
	public static final Parcelable.Creator<PubNubIncidentResponse> CREATOR = new Parcelable.Creator<PubNubIncidentResponse>() {
		@Override
		public PubNubIncidentResponse createFromParcel(Parcel source) {
			return new PubNubIncidentResponse(source);
		}

		@Override
		public PubNubIncidentResponse[] newArray(int size) {
			return new PubNubIncidentResponse[size];
		}
	};
	public ResultGenericResponse results;
	public String version;
	public Date created_at;
	public int incident_id;
	public String sport;
	public int fixture_id;
	public String incident;
	public Date incident_time;
	public int team_id;
	public String team_name;
	public int player_id;
	public String player_name;
	public String status; // StatusEnum
	public String period; // PeriodEnum
	public String incident_min;
	public PubNubTeamInfoResponse away_team;
	public PubNubTeamInfoResponse home_team;
	public String match_clock;
	public String goal_type; // GoalTimeEnum
	/**
	 * -1 is the default when no position was supplied.
	 */
	public int position = -1;
	/**
	 * 0 means the incident is not timed, and isExpired never reports such an incident as expired.
	 */
	public long display_timestamp;

	//
	// Utility fields
	//
	public boolean hadExtraTime;

	public PubNubIncidentResponse() {
	}

	// return true if this object needs to be removed from the list
	public boolean isExpired(boolean longTimeToDisplay) {
		// check if this object is time based (display_timestamp set)
		// and display_timestamp is overdue
		return (display_timestamp != 0 && display_timestamp + (longTimeToDisplay ? LONG_EXPIRATION_TIME : EXPIRATION_TIME) <= System.currentTimeMillis());
	}

	public void setHadExtraTime(boolean hadExtraTime) {
		this.hadExtraTime = hadExtraTime;
	}

	public String getPlayerName() {
		// Names over 15 characters keep their first 15 characters plus "...". Example: a
		// 20-character name becomes 18 characters long. A null name gives "".
		return player_name != null ? (player_name.length() > 15 ? player_name.substring(0, 15) + "..." : player_name) : "";
	}

	public String getHomeTeamName(boolean truncate) {
		// Shortens only when truncate is true; home_team and its name must be non-null.
		return home_team.name.length() > 15 && truncate ? home_team.name.substring(0, 15) + "..." : home_team.name;
	}

	public String getAwayTeamName(boolean truncate) {
		return away_team.name.length() > 15 && truncate ? away_team.name.substring(0, 15) + "..." : away_team.name;
	}

	public GoalTimeEnum getGoalType() {
		// valueOf matches case-sensitively and throws IllegalArgumentException for an unknown
		// name; a null goal_type falls back to GOAL.
		return goal_type != null ? GoalTimeEnum.valueOf(goal_type) : GoalTimeEnum.GOAL;
	}

	public String getFormattedInicidentTime() {
		// Example: incident_min "45" gives "45'", while a null incident_min gives "null'".
		return incident_min + "'";
	}

	public boolean isStatusChange() {
		// The incident string is compared to the enum name ignoring case, so "status" matches.
		// Like the other type checks, this requires incident to be non-null.
		return incident.equalsIgnoreCase(IncidentEnum.STATUS.name());
	}

	public boolean showDisplayImage() {
		return isGoal() || isLineUp() || isRedCard();
	}

	public boolean isGoal() {
		return incident.equalsIgnoreCase(IncidentEnum.GOAL.name());
	}

	public boolean isLineUp() {
		return incident.equalsIgnoreCase(IncidentEnum.LINEUP.name());
	}

	public boolean isRedCard() {
		return incident.equalsIgnoreCase(IncidentEnum.REDCARD.name());
	}

	public boolean isOkToShow() {
		boolean isOkToShow = true;

		// Line-ups, and any incident missing either team's score, are never shown. Goals and red
		// cards with both scores are always shown.
		if (isLineUp() || away_team.score == null || home_team.score == null) {
			isOkToShow = false;
		} else if (isGoal() || isRedCard()) {
			Log.i("is goal or redcard");
		} else {
			// Other incidents are shown when the match is postponed, abandoned or concluded.
			// Otherwise they are shown only during extra time or a penalty shootout.
			switch (getStatus()) {
				case POSTPONED:
				case ABANDONED:
				case CONCLUDED:
					break;
				default:
					Log.i("getPeriod():" + getPeriod());

					switch (getPeriod()) {
						case PENALTY_SHOOTOUT:
						case EXTRA_TIME:
							Log.i("display");
							break;
						default:
							Log.i("don't display");
							isOkToShow = false;
							break;
					}
					break;
			}
		}

		return isOkToShow;
	}

	public StatusEnum getStatus() {
		return StatusEnum.fromString(status);
	}

	public PeriodEnum getPeriod() {
		return PeriodEnum.fromString(period);
	}

	public String getIconText() {
		String iconText;

		// Postponed and abandoned status take priority over the period, so an abandoned match
		// gives "AB" whatever the period.
		switch (getStatus()) {
			case ABANDONED:
				iconText = "AB";
				break;
			case POSTPONED:
				iconText = "P";
				break;
			default:
				switch (getPeriod()) {
					case HALF_TIME_EXTRA:
					case SECOND_HALF_EXTRA:
					case FIRST_HALF_EXTRA:
					case EXTRA_TIME:
						iconText = "ET";
						break;
					case PENALTY_SHOOTOUT:
						iconText = "AET";
						break;
					case HALF_TIME:
						iconText = "HT";
						break;
					case SECOND_HALF:
						iconText = "";
						break;
					case FULL_TIME:
						// At full time, any penalty score above 0 means the match went to
						// penalties. Example: pen scores 4 and 3 give "AET", 0 and 0 with
						// hadExtraTime give "ET", and neither gives "FT".
						if (home_team.pen_score > 0 || away_team.pen_score > 0) {
							iconText = "AET";
						} else if (hadExtraTime) {
							iconText = "ET";
						} else {
							iconText = "FT";
						}
						break;
					default:
						iconText = "";
						break;
				}
				break;
		}

		return iconText;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.results, 0);
		dest.writeString(this.version);
		// -1 marks a null date and is turned back into null when read.
		dest.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
		dest.writeInt(this.incident_id);
		dest.writeString(this.sport);
		dest.writeInt(this.fixture_id);
		dest.writeString(this.incident);
		dest.writeLong(this.incident_time != null ? this.incident_time.getTime() : -1);
		dest.writeInt(this.team_id);
		dest.writeString(this.team_name);
		dest.writeInt(this.player_id);
		dest.writeString(this.player_name);
		dest.writeString(this.status);
		dest.writeString(this.period);
		dest.writeString(this.incident_min);
		// The team objects must be PubNubTeamInfoResponse, since that is the class loader the
		// constructor reads them with.
		dest.writeParcelable(this.away_team, flags);
		dest.writeParcelable(this.home_team, flags);
		dest.writeString(this.match_clock);
		dest.writeString(this.goal_type);
		dest.writeInt(this.position);
		dest.writeLong(this.display_timestamp);
		dest.writeByte(this.hadExtraTime ? (byte) 1 : (byte) 0);
	}

	protected PubNubIncidentResponse(Parcel in) {
		this.results = in.readParcelable(ResultGenericResponse.class.getClassLoader());
		this.version = in.readString();
		long tmpCreated_at = in.readLong();
		this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
		this.incident_id = in.readInt();
		this.sport = in.readString();
		this.fixture_id = in.readInt();
		this.incident = in.readString();
		long tmpIncident_time = in.readLong();
		// Reverses the -1 sentinel written for a null incident_time.
		this.incident_time = tmpIncident_time != -1 ? new Date(tmpIncident_time) : null;
		this.team_id = in.readInt();
		this.team_name = in.readString();
		this.player_id = in.readInt();
		this.player_name = in.readString();
		this.status = in.readString();
		this.period = in.readString();
		this.incident_min = in.readString();
		this.away_team = in.readParcelable(PubNubTeamInfoResponse.class.getClassLoader());
		this.home_team = in.readParcelable(PubNubTeamInfoResponse.class.getClassLoader());
		this.match_clock = in.readString();
		this.goal_type = in.readString();
		this.position = in.readInt();
		this.display_timestamp = in.readLong();
		this.hadExtraTime = in.readByte() != 0;
	}

	/**
	 * getGoalType turns goal_type into one of these names, matched exactly.
	 */
	public enum GoalTimeEnum {
		GOAL,
		PENALTY,
		OWN_GOAL
	}

	/**
	 * The isStatusChange, isGoal, isLineUp and isRedCard checks compare incident against these
	 * names, ignoring case.
	 */
	public enum IncidentEnum {
		LINEUP,
		STATUS,
		GOAL,
		REDCARD;
	}
}
