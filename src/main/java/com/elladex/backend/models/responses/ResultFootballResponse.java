/*
 * Holds one football match result, read from JSON by Jackson and passed between Android components
 * as a Parcelable. Live incidents arrive as PubNubIncidentResponse objects: addStatusChange moves
 * the period, addRedCard and addExtraTime append to the details list, and updateMatchClock
 * restarts the running clock. The details list is shared state. getHadExtraTime and
 * getHalfIndicator read it to show "AET" after extra time. getMatchClock adds the time elapsed
 * since the last clock update to match_clock to produce a minute label.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elladex.backend.models.enums.PeriodEnum;
import com.elladex.backend.models.enums.StatusEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultFootballResponse extends ResultBaseResponse{

    /**
     * These strings are the labels getHalfIndicator returns; inside its switch, case labels with
     * the same names refer to PeriodEnum constants instead.
     */
    public static final String HALF_TIME = "HT";

    public static final String FULL_TIME = "FT";

    public static final String EXTRA_TIME = "ET";

    public static final String AFTER_EXTRA_TIME = "AET";

    public static final String ONE_FIVE_MINUTES = "105'";

    public static final String ABANDONED = "AB";

    public static final String POSTPONED = "P";

    /**
     * Starts as an empty list so addExtraTime and addRedCard can append without a null check;
     * setValue replaces it only with a non-empty JSON array.
     */
    public ArrayList<ResultFootballDetailsResponse> details = new ArrayList<ResultFootballDetailsResponse>();

    public FootballTeamResponse home_team_participants;
    public FootballTeamResponse away_team_participants;
    public FootballMatchInfoResponse match_info;
    public String match_clock;
    public boolean can_draw = true;
    public boolean unknown_teams;

    /**
     * Wall-clock milliseconds at which match_clock was last set; getMatchClock adds the time since
     * then, and a value of 0 adds nothing.
     */
    public long matchClockTimeStamp;

    /**
     * Stamping the creation time lets a clock deserialized into a fresh object advance from the
     * moment the object was built.
     */
    public ResultFootballResponse(){
        this.matchClockTimeStamp = System.currentTimeMillis();
        this.hadExtraTime = false;
    }

    /**
     * Reads fields in the order writeToParcel writes them. match_clock, matchClockTimeStamp and
     * hadExtraTime are not in the parcel, so the copy shows "L" for its clock until
     * updateMatchClock runs, and getHadExtraTime rebuilds its flag from details.
     */
    public ResultFootballResponse(Parcel source){
        super(source);
        this.details = new ArrayList<ResultFootballDetailsResponse>();
        source.readTypedList(this.details, ResultFootballDetailsResponse.CREATOR);
        this.home_team_participants = source.readParcelable(FootballTeamResponse.class.getClassLoader());
        this.away_team_participants = source.readParcelable(FootballTeamResponse.class.getClassLoader());
        this.match_info = source.readParcelable(FootballMatchInfoResponse.class.getClassLoader());
        // Booleans travel as the strings "true"/"false"; any other string parses as false.
        this.unknown_teams = Boolean.parseBoolean(source.readString());
        this.can_draw = Boolean.parseBoolean(source.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.details);
        dest.writeParcelable(this.home_team_participants, flags);
        dest.writeParcelable(this.away_team_participants, flags);
        dest.writeParcelable(this.match_info, flags);
        dest.writeString(String.valueOf(this.unknown_teams));
        dest.writeString(String.valueOf(this.can_draw));
    }

    /**
     * Jackson setter for "details". Dates inside are parsed as "yyyy-MM-dd HH:mm:ss" in GMT. A
     * non-array or empty array keeps the current list, and a parse failure is only printed,
     * leaving the list unchanged.
     */
    @JsonProperty("details")
    public void setValue(JsonNode object){
        if (object.isArray() && object.size() > 0) {
            ObjectMapper objectMapper = new ObjectMapper();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            objectMapper.setDateFormat(sdf);
            try {
                details = (objectMapper.readValue(object.traverse(),
                        new TypeReference<ArrayList<ResultFootballDetailsResponse>>() {
                        }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only in the four running halves (normal and extra); breaks, full time and other
     * statuses return false.
     */
    public boolean isOn(){
        return this.getStatus() == PeriodEnum.FIRST_HALF || this.getStatus() == PeriodEnum.FIRST_HALF_EXTRA
        || this.getStatus() == PeriodEnum.SECOND_HALF || this.getStatus() == PeriodEnum.SECOND_HALF_EXTRA;
    }

    /**
     * Maps the status to a short label. For example, FULL_TIME with an extra-time entry in details
     * gives "AET", without one it gives "FT", and every status not listed falls to "HT".
     */
    public String getHalfIndicator(){
        String indicator;
        switch (this.getStatus()){
            case FULL_TIME:
                if (getHadExtraTime()){
                    indicator = AFTER_EXTRA_TIME;
                } else {
                    indicator = FULL_TIME;
                }
                break;
            case PENALTY_SHOOTOUT:
                indicator = AFTER_EXTRA_TIME;
                break;
            case HALF_TIME_EXTRA:
                // Half time in extra time shows two lines, "105'" above "HT".
                indicator = ONE_FIVE_MINUTES;
                indicator += "\n" + HALF_TIME;
                break;
            case EXTRA_TIME:
                indicator = EXTRA_TIME;
                break;
            case ABANDONED:
                indicator = ABANDONED;
                break;
            case POSTPONED:
                indicator = POSTPONED;
                break;
            default:
                indicator = HALF_TIME;
                break;
        }
        return indicator;
    }

    private boolean hadExtraTime;

    /**
     * Scans every detail and sets the flag when a period flattens to one of the five extra-time
     * names. The flag is sticky: once true, it stays true even if details is later replaced.
     */
    public boolean getHadExtraTime(){
        if(this.details != null) {
            for (int i = 0; i < this.details.size(); i++) {
                if (this.details.get(i).period != null) {
                    String period = ResultFootballDetailsResponse.flattenGamePeriod(this.details.get(i).period);
                    // Both sides go through flattenGamePeriod, so the match uses the same
                    // normalization for the feed's text and for these fixed names.
                    if(period.equals(ResultFootballDetailsResponse.flattenGamePeriod("Extra Time")) ||
                            period.equals(ResultFootballDetailsResponse.flattenGamePeriod("Extra First Half")) ||
                            period.equals(ResultFootballDetailsResponse.flattenGamePeriod("Extra Half Time")) ||
                            period.equals(ResultFootballDetailsResponse.flattenGamePeriod("Extra Second Half")) ||
                            period.equals(ResultFootballDetailsResponse.flattenGamePeriod("Extra-Time Second Half"))){
                        this.hadExtraTime = true;
                    }
                }
            }
        }
        return hadExtraTime;
    }

    /**
     * The extra-time check uses the status before the update, so a marker is appended while the
     * match is already in extra time. Each such call adds another marker.
     */
    public void addStatusChange(PubNubIncidentResponse incidentVO){
        if(this.getStatus() == PeriodEnum.EXTRA_TIME || this.getStatus() == PeriodEnum.FIRST_HALF_EXTRA ||
                this.getStatus() == PeriodEnum.HALF_TIME_EXTRA || this.getStatus() == PeriodEnum.SECOND_HALF_EXTRA){
            addExtraTime();
        }
        // A POSTPONED incident status overrides whatever period the incident carries.
        if(incidentVO.getStatus() == StatusEnum.POSTPONED){
            this.setStatusFromPeriod(PeriodEnum.POSTPONED);
        }
        else {
            this.setStatusFromPeriod(incidentVO.getPeriod());
        }
    }

    /**
     * Appends a synthetic entry at minute 90 whose "Extra Time" period is one of the names
     * getHadExtraTime looks for, and sets the flag directly.
     */
    public void addExtraTime(){
        ResultFootballDetailsResponse detailsResponse = new ResultFootballDetailsResponse();
        detailsResponse.min = 90;
        detailsResponse.types_type = "";
        detailsResponse.team_name = "";
        detailsResponse.period = "Extra Time";
        this.details.add(detailsResponse);
        hadExtraTime = true;
    }

    /**
     * Builds a red-card entry with the player's name as both last and display name. Any team_id
     * that does not equal the home team's id is booked to the away team.
     */
    public void addRedCard(PubNubIncidentResponse incidentVO){
        if(incidentVO.team_id == incidentVO.home_team.id) {
            ResultFootballDetailsResponse detailsResponse = new ResultFootballDetailsResponse();
            ResultFootballDetailsResponse.PlayerVO playerVO = new ResultFootballDetailsResponse.PlayerVO();
            playerVO.last_name = incidentVO.player_name;
            playerVO.display_name = incidentVO.player_name;
            // incident_min must be a decimal integer string; otherwise parseInt throws and no
            // entry is added.
            detailsResponse.min = Integer.parseInt(incidentVO.incident_min);
            detailsResponse.types_type = "red";
            detailsResponse.team_name = incidentVO.home_team.name;
            detailsResponse.player = playerVO;
            this.details.add(detailsResponse);
        }
        else {
            ResultFootballDetailsResponse detailsResponse = new ResultFootballDetailsResponse();
            ResultFootballDetailsResponse.PlayerVO playerVO = new ResultFootballDetailsResponse.PlayerVO();
            playerVO.last_name = incidentVO.player_name;
            playerVO.display_name = incidentVO.player_name;
            detailsResponse.min = Integer.parseInt(incidentVO.incident_min);
            detailsResponse.types_type = "red";
            detailsResponse.team_name = incidentVO.away_team.name;
            detailsResponse.player = playerVO;
            this.details.add(detailsResponse);
        }
    }

    /**
     * Expects match_clock as "minutes:seconds". Example: "44:30" with 120000 ms elapsed gives
     * 2670000 + 120000 = 2790000 ms, which is minute 46; in FIRST_HALF that shows "45'\n+1".
     */
    public String getMatchClock(){
        long additionalTime = 0;
        if(matchClockTimeStamp != 0){
            long now = System.currentTimeMillis();
            additionalTime = now - matchClockTimeStamp;
        }
        if (!TextUtils.isEmpty(match_clock)) {
            final String[] splited = match_clock.split(":");
            if(splited.length == 2){
                // Division truncates, so partial minutes are dropped; non-numeric parts make
                // parseInt throw.
                long timeInMilliseconds = (Integer.parseInt(splited[0])*60 + Integer.parseInt(splited[1]))*1000 + additionalTime;
                long minute = timeInMilliseconds/60/1000;
                final PeriodEnum period = this.getStatus();
                String time;
                // Past the end of a half, the label shows the half's nominal end and the stoppage
                // minutes on a second line.
                if(period == PeriodEnum.FIRST_HALF && minute > 45){
                    time = "45'\n+" + String.valueOf(minute - 45);
                }
                else if(period == PeriodEnum.SECOND_HALF && minute > 90){
                    time = "90'\n+" + String.valueOf(minute - 90);
                }
                else if(period == PeriodEnum.FIRST_HALF_EXTRA && minute > 105){
                    time = "105'\n+" + String.valueOf(minute - 105);
                }
                else if(period == PeriodEnum.SECOND_HALF_EXTRA && minute > 120){
                    time = "120'\n+" + String.valueOf(minute - 120);
                }
                else{
                    time = String.valueOf(minute) + "'";
                }
                return time;
            }
        }
        // "L" is returned when the clock is empty or does not split into exactly two parts.
        return "L";
    }

    public void updateMatchClock(PubNubIncidentResponse incidentVO){
        match_clock = incidentVO.match_clock;
        // Restarting the timestamp makes getMatchClock count elapsed time from this update, not
        // from an earlier one.
        matchClockTimeStamp = System.currentTimeMillis();
    }

    public static final Creator<ResultFootballResponse> CREATOR = new Creator<ResultFootballResponse>() {
        @Override
        public ResultFootballResponse createFromParcel(Parcel source) {
            return new ResultFootballResponse(source);
        }

        @Override
        public ResultFootballResponse[] newArray(int size) {
            return new ResultFootballResponse[size];
        }
    };
}
