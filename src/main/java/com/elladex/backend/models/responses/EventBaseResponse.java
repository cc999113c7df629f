/*
 * Holds one sports event as the server sends it. It exposes social counters, predictions, team
 * names, scores and live state to the app, and it carries itself between Android components as a
 * Parcelable. Two sources decide the sport: the boolean flags read by isFootball, isTennis and
 * similar methods, and sport.root_slug read by getSportType. American sports (American football,
 * ice hockey and basketball) swap home and away in names, scores and prediction order. Live data
 * arrives through update, which only acts on football events and edits the shared _results object
 * in place. Subclasses store typed results and point _results at them.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.collect.Lists;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.deserializers.EventBaseResponseDeserializer;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.enums.SportTypeEnum;
import com.elladex.backend.models.enums.StatusEnum;
import com.elladex.backend.models.interfaces.ICommentable;
import com.elladex.backend.models.interfaces.IContentOptionable;
import com.elladex.backend.models.interfaces.IDateObject;
import com.elladex.backend.models.interfaces.ILikeable;
import com.elladex.backend.models.interfaces.IPredictable;
import com.elladex.backend.models.interfaces.IShareable;
import com.elladex.backend.models.interfaces.ITaxonomyInfo;
import com.elladex.backend.utils.FormattingUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "EqualsAndHashcode"})
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = EventBaseResponseDeserializer.class)
public class EventBaseResponse extends HomeBaseResponse implements IDateObject,
        Parcelable, Comparable<EventBaseResponse>, IContentOptionable, ICommentable,
        ILikeable, IShareable, IPredictable, ITaxonomyInfo {

    // Part of every live channel name built by getPublishChannel's counterpart getPubNubChannel;
    // it is static and not final, so reassigning it changes the channel for every event at once.
    public static String PAYLOAD_VERSION = "v1.0";

    // Sole identity of an event: equals and hashCode use only this value, so two objects with the
    // same id count as the same event even if their other fields differ.
    public int id;
    public boolean _type_event;
    public String summary;
    public String description;
    public String location;
    public String competition;
    // getMatchTime measures elapsed play from this instant; a parcel round trip turns a null value
    // into the -1 marker and back.
    public Date start_time;
    public Date end_time;
    public String privacy;
    public boolean system;

    public int prediction_count;
    public ArrayList<PredictionOptionResponse> predictions;
    public ArrayList<PredictionOptionResponse> prediction_options;
    public PredictionResponse user_prediction;
    public PredictionResponse otherUserPrediction;
    public LeagueResponse league;
    public int comment_count;
    public int like_count;
    public int share_count;

    @JsonProperty("reply_count")
    public int replyCount;

    public String url;
    @JsonProperty("relative_url")
    public String relativeUrl;

    public ArrayList<TaxonomyResponse> taxonomies;
    public TaxonomyResponse sport;
    // When isAmerican is true, the name, score and prediction getters swap these two teams, so the
    // displayed "home" side is this away_team.
    public TaxonomyResponse away_team;
    public TaxonomyResponse home_team;
    public String uid;
    // These flags come straight from the JSON and are separate from sport.root_slug; isFootball,
    // isTennis, isGolf, isFormula1, isRugby and isCricket read only the flags, while isBasketBall,
    // isIceHockey and isAmericanFootball read only the slug.
    public boolean _sport_;
    public boolean _sport_tennis;
    public boolean _sport_football;
    public boolean _sport_formula1;
    public boolean _sport_golf;
    public boolean _sport_rugby;
    public boolean _sport_rugby_league;
    public boolean user_can_predict;
    public boolean user_liked;
    public boolean user_shared;
    public boolean live_scores;
    public boolean _sport_cricket;

    // Shared results object that update, the score getters and the red-card counters all work on;
    // subclasses replace it with their own typed results after reading a parcel.
    public ResultBaseResponse _results;
    public String slug;
    public ArrayList<LikeDetailsResponse> likes;

    public long pubnub_timestamp;
    // Java transient does not stop these two fields from being written: writeToParcel and the
    // Parcel constructor still carry them as the last two items.
    public transient PubNubIncidentResponse alertIncident;
    public transient long lastTimeStamp;

    public EventBaseResponse() {
    }

    public EventBaseResponse(int id) {
        this.id = id;
    }


    // Orders events by sport name, with "Unknown" for a missing sport, so sorting groups events by
    // sport; two events of the same sport compare as 0 even when equals is false because their ids
    // differ.
    @Override
    public int compareTo(EventBaseResponse another) {
        return getSportName().compareTo(another.getSportName());
    }

    public String getSportName() {
        return sport != null && sport.name != null ? sport.name : "Unknown";
    }

    @Override
    public int getLikeCount() {
        return like_count;
    }

    @Override
    public Boolean getUserLiked() {
        return user_liked;
    }

    @Override
    public ArrayList<LikeDetailsResponse> getLikes() {
        // A null likes list gives a fresh empty list that is not stored, so items added to that
        // returned list are lost.
        return likes != null ? likes : new ArrayList<LikeDetailsResponse>();
    }

    @Override
    public Boolean getUserShared() {
        return user_shared;
    }

    @Override
    public int getShareCount() {
        return share_count;
    }

    @Override
    public int getCommentCount() {
        return comment_count;
    }

    @Override
    public int getParentType() {
        // An event has no parent content, so the parent type is the NONE position of the content
        // type enum.
        return ContentTypeEnum.NONE.ordinal();
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof EventBaseResponse) && id == ((EventBaseResponse) o).id;
    }

    @Override
    public int getReplyCount() {
        return replyCount;
    }

    @Override
    public int getType() {
        return ContentTypeEnum.EVENT.ordinal();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getContentName() {
        return description != null ? description : "";
    }

    @Override
    public String getSummary() {
        return summary != null ? summary : "";
    }

    // Returns a single space rather than an empty string for null or "" input, so the caller
    // always gets at least one character.
    public String checkForNull(String stringToCheck) {
        return TextUtils.isEmpty(stringToCheck) ? " " : stringToCheck;
    }

    // An event with no results is never live; otherwise the results object decides.
    public boolean isLive() {
        return getResults() != null && getResults().isLive();
    }

    @Override
    public ResultBaseResponse getResults() {
        return _results;
    }

    @Override
    public PredictionResponse getUserPrediction() {
        return user_prediction;
    }

    @Override
    public PredictionResponse getOtherUserPrediction() {
        return otherUserPrediction;
    }

    @Override
    public List<PredictionOptionResponse> getPredictionOptions() {
        // For American sports the options come back as a reversed view, matching the away-first
        // team order used below. Lists.reverse is a live view, so a null prediction_options is
        // returned as null, as for other sports.
        return isAmerican() && prediction_options != null ? Lists.reverse(prediction_options) : prediction_options;
    }

    @Override
    public Integer getPredictionCount() {
        return prediction_count;
    }

    public boolean isCricket() {
        return _sport_cricket;
    }

    // True for boxing or rugby. The results sport must match exactly in lower case, while the
    // taxonomy sport name is matched ignoring case, so "Rugby" counts only through sport.name.
    public boolean isDetailed() {
        return (this._results != null && this._results.sport != null && (this._results.sport.equals("boxing") || this._results.sport.equals("rugby")))
                || (this.sport != null && this.sport.name != null && (this.sport.name.equalsIgnoreCase("boxing") || this.sport.name.equalsIgnoreCase("rugby")));
    }

    @Override
    public int getRootId() {
        return sport != null ? sport.id : 0;
    }

    @Override
    public String getSlug() {
        // Prefers the sport taxonomy slug; otherwise it takes the first path part of uid with
        // underscores turned into spaces, e.g. "ice_hockey/nhl/7" gives "ice hockey"; with neither
        // it gives "Unknown".
        return sport != null && sport.slug != null ? sport.slug
                : uid != null ? uid.split("/")[0].replace("_", " ") : "Unknown";
    }

    @Override
    public boolean isTopLevel() {
        return false;
    }

    @Override
    public boolean isFootball() {
        return _sport_football;
    }

    @Override
    public boolean isRugby() {
        return _sport_rugby || _sport_rugby_league;
    }

    // Unlike getSportType, this reads sport.slug rather than sport.root_slug.
    public boolean isRugbyUnion() {
        return sport != null && sport.slug != null && SportTypeEnum.RUGBY_UNION == SportTypeEnum.fromString(sport.slug);
    }

    @Override
    public boolean isTennis() {
        return _sport_tennis;
    }

    @Override
    public boolean isGolf() {
        return this._sport_golf;
    }

    @Override
    public boolean isFormula1() {
        return this._sport_formula1;
    }

    public boolean isBasketBall() {
        return getSportType() == SportTypeEnum.BASKETBALL;
    }

    public boolean isIceHockey() {
        return getSportType() == SportTypeEnum.ICE_HOCKEY;
    }

    public boolean isAmericanFootball() {
        return getSportType() == SportTypeEnum.AMERICAN_FOOTBALL;
    }

    // UNKNOWN when the sport or its root_slug is missing, so isAmerican is then false.
    public SportTypeEnum getSportType() {
        return sport != null && sport.root_slug != null ? SportTypeEnum.fromString(sport.root_slug) : SportTypeEnum.UNKNOWN;
    }
    // The three sports where the team order is reversed; this decides the swap in
    // getPredictionOptions, the team name getters and the score getters.
    public boolean isAmerican(){
        return getSportType() == SportTypeEnum.AMERICAN_FOOTBALL ||
                getSportType() == SportTypeEnum.ICE_HOCKEY || getSportType() == SportTypeEnum.BASKETBALL;
    }

    @Override
    public int getLeagueId() {
        return league != null ? league.id : 0;
    }

    public boolean hasPredictionOptions() {
        return prediction_options != null && prediction_options.size() > 0;
    }

    // Non-football events, including those with no results, show "L" in place of a clock.
    public String getMatchClock(){
        return getResults() instanceof ResultFootballResponse ? ((ResultFootballResponse) getResults()).getMatchClock() : "L";
    }

    // Non-football events always count as on; football events ask their football results.
    public boolean isOn(){
        return !isFootball() || ((ResultFootballResponse) getResults()).isOn();
    }
    public String getHalfIndicator(){
        return isFootball() ? ((ResultFootballResponse) getResults()).getHalfIndicator() : "";
    }
    // Live channel name, e.g. id 42 with the default payload version gives "android|v1.0|42".
    public String getPubNubChannel() {
        return "android|" + PAYLOAD_VERSION + "|" + id;
    }

    // Scans the football incident details and stops at the first one whose highlight type is
    // exactly "red"; any other results type, or no details, gives false.
    public boolean hasRedcards(){

        Log.i("hasRedcards");

        if (getResults() instanceof ResultFootballResponse){

            Log.i("getResults() instanceof  ResultFootballVO");

            ArrayList<ResultFootballDetailsResponse> details = ((ResultFootballResponse) getResults()).details;

            if(details != null){

                Log.i("details != null");

                for(int i=0 ; i<details.size() ; i++){

                    if(details.get(i).getHighlightType() != null){

                        if(details.get(i).getHighlightType().equals("red")){

                            Log.i("return true");

                            return true;
                        }
                    }
                }
            }
        }

        Log.i("return false");

        return false;
    }

    // Counts "red" details whose team_name equals away_team.name exactly, including case; a name
    // spelled differently from the taxonomy name is not counted.
    public int getAwayTeamRedCards(){

        Log.i("getAwayTeamRedCards");

        int awayTeamRedCards = 0;

        if (getResults() instanceof ResultFootballResponse){

            Log.i("getResults() instanceof  ResultFootballVO");

            ArrayList<ResultFootballDetailsResponse> details = ((ResultFootballResponse) getResults()).details;

            if(details != null){

                Log.i("details != null");

                for(int i=0 ; i<details.size() ; i++){

                    if(details.get(i).getHighlightType() != null){

                        if(details.get(i).getHighlightType().equals("red")){

                            Log.i("Check if Away Team");
                            Log.i("details.get(i).team_name: " + details.get(i).team_name);
                            Log.i("away_team.name: " + away_team.name);

                            if(details.get(i).team_name.equals(away_team.name)){
                                Log.i("awayTeamRedCards++");
                                awayTeamRedCards++;
                            }
                        }
                    }
                }
            }
        }

        return awayTeamRedCards;

    }

    // Same scan as getAwayTeamRedCards, but it matches each red detail's team_name against
    // home_team.name.
    public int getHomeTeamRedCards(){

        Log.i("getHomeTeamRedCards");

        int homeTeamRedCards = 0;

        if (getResults() instanceof ResultFootballResponse){

            Log.i("getResults() instanceof  ResultFootballVO");

            ArrayList<ResultFootballDetailsResponse> details = ((ResultFootballResponse) getResults()).details;

            if(details != null){

                Log.i("details != null");

                for(int i=0 ; i<details.size() ; i++){

                    if(details.get(i).getHighlightType() != null){

                        if(details.get(i).getHighlightType().equals("red")){

                            Log.i("Check if Home Team");
                            Log.i("details.get(i).team_name: " + details.get(i).team_name);
                            Log.i("home_team.name: " + home_team.name);

                            if(details.get(i).team_name.equals(home_team.name)){
                                Log.i("homeTeamRedCards++");
                                homeTeamRedCards++;
                            }
                        }
                    }
                }
            }
        }

        return homeTeamRedCards;

    }

    // Formats the time from start_time to the given date as minutes and zero-padded seconds, e.g.
    // 125 seconds after kick-off gives elapsed 125, minutes 2, seconds 5, so "2:05"; minutes are
    // not capped, so 95 minutes shows "95:00".
    public String getMatchTime(Date date){

        Date elapsedTime = new Date(date.getTime() - start_time.getTime());

        int elapsed = (int)(elapsedTime.getTime()/1000);

        int minutes= (int) Math.floor(elapsed / 60);

        int seconds = ( (elapsed) - (minutes*60));

        return minutes + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }

    // Uses the taxonomy team names when both are present, swapped for American sports. Golf and
    // Formula 1 fall back to summary, and only when a team name is missing. Other sports use the
    // first prediction option name, shortened for tennis doubles, and "" if none can be found.
    public String getHomeTeamNameString() {
        if (away_team != null && away_team.name != null && home_team != null && home_team.name != null) {
            return isAmerican() ? away_team.name : home_team.name;
        }else if (this.isGolf() || this.isFormula1()){
            return summary;
        }

        if ( prediction_options != null && prediction_options.size() > 0 && prediction_options.get(0) != null && prediction_options.get(0).name != null) {
            return this.isTennis() ? FormattingUtils.truncateIfDoubleTennisTeam(prediction_options.get(0).name) : prediction_options.get(0).name;
        }

        Log.e("getHomeTeamNameString: couldnt retrieve home team name");

        return "";

    }

    // Mirrors getHomeTeamNameString: golf falls back to location, Formula 1 to description, and
    // other sports to the second prediction option, so the list needs at least two entries.
    public String getAwayTeamNameString() {

        if (away_team != null && away_team.name != null && home_team != null && home_team.name != null) {
            return isAmerican() ? home_team.name: away_team.name;
        }else if (this.isGolf()){
            return location;
        } else if (this.isFormula1()){
            return description;
        }

        if ( prediction_options != null && prediction_options.size() > 1 && prediction_options.get(1) != null && prediction_options.get(1).name != null) {
            return this.isTennis() ? FormattingUtils.truncateIfDoubleTennisTeam(prediction_options.get(1).name) : prediction_options.get(1).name;
        }

        Log.e("getAwayTeamNameString: couldnt retrieve away team name");

        return "";

    }

    public Date getStartTime(){

        return this.start_time;
    }

    public Date getEndtime(){

        return this.end_time;
    }

    // Applies one live incident to the current results. It is synchronized so incidents for the
    // same event are applied one at a time. Only football events are changed; incidents for any
    // other sport are ignored.
    public synchronized void update(PubNubIncidentResponse incidentVO) {


        if (isFootball()) {
            Log.i("id:" + incidentVO.fixture_id + ". new data. updating.");
            if (incidentVO.isStatusChange()) {

                getResults().setStatusFromPeriod(incidentVO.getPeriod());

                // Pre-match and postponed mean not started; concluded means started and finished;
                // any other status means in play, e.g. a half-time status sets started true and
                // finished false.
                if (incidentVO.status.equalsIgnoreCase(StatusEnum.PRE_MATCH.name()) || incidentVO.status.equalsIgnoreCase(StatusEnum.POSTPONED.name())) {
                    getResults().started = false;
                    getResults().finished = false;
                } else if (incidentVO.status.equalsIgnoreCase(StatusEnum.CONCLUDED.name())) {
                    getResults().started = true;
                    getResults().finished = true;
                } else {
                    getResults().started = true;
                    getResults().finished = false;
                }
                ((ResultFootballResponse) getResults()).updateMatchClock(incidentVO);
                ((ResultFootballResponse) getResults()).addStatusChange(incidentVO);
                // The extra-time value is copied back into the incident only after the clock and
                // status change have been applied to the results.
                incidentVO.setHadExtraTime(((ResultFootballResponse) getResults()).getHadExtraTime());
            }

            if (incidentVO.isGoal()) {

                // Scores only ever rise: a missing stored score is filled, and e.g. a stored "2"
                // with an incident score of 1 stays "2", so a late or repeated goal incident
                // cannot lower it. The stored string must parse as an integer.
                if (getResults().away_score == null || Integer.parseInt(getResults().away_score) < incidentVO.away_team.score) {
                    getResults().away_score = String.valueOf(incidentVO.away_team.score);
                }

                if (getResults().home_score == null || Integer.parseInt(getResults().home_score) < incidentVO.home_team.score) {
                    getResults().home_score = String.valueOf(incidentVO.home_team.score);
                }

            }

            if (incidentVO.isLineUp()) {

            }

            if (incidentVO.isRedCard()) {
                ((ResultFootballResponse) getResults()).addRedCard(incidentVO);
            }
        }

    }

    // For American sports the "home" label shows the away score, matching the swapped team names.
    public String getHomeTeamScore(){
        return isAmerican() ? getResults().away_score : getResults().home_score;
    }
    public String getAwayTeamScore(){
        return isAmerican()? getResults().home_score : getResults().away_score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes after the parent's fields in a fixed order that the Parcel constructor reads back
    // item by item; adding, removing or moving a write without the matching read shifts every
    // later field. Subclasses append their own items after this.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeByte(this._type_event ? (byte) 1 : (byte) 0);
        dest.writeString(this.summary);
        dest.writeString(this.description);
        dest.writeString(this.location);
        dest.writeString(this.competition);
        // A missing date is written as -1, and the reader turns -1 back into null.
        dest.writeLong(this.start_time != null ? this.start_time.getTime() : -1);
        dest.writeLong(this.end_time != null ? this.end_time.getTime() : -1);
        dest.writeString(this.privacy);
        dest.writeByte(this.system ? (byte) 1 : (byte) 0);
        dest.writeInt(this.prediction_count);
        dest.writeTypedList(predictions);
        dest.writeTypedList(prediction_options);
        dest.writeParcelable(this.user_prediction, 0);
        dest.writeParcelable(this.otherUserPrediction, 0);
        dest.writeParcelable(this.league, 0);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.like_count);
        dest.writeInt(this.share_count);
        dest.writeInt(this.replyCount);
        dest.writeString(this.url);
        dest.writeString(this.relativeUrl);
        dest.writeTypedList(taxonomies);
        dest.writeParcelable(this.sport, 0);
        dest.writeParcelable(this.away_team, 0);
        dest.writeParcelable(this.home_team, 0);
        dest.writeString(this.uid);
        dest.writeByte(this._sport_ ? (byte) 1 : (byte) 0);
        dest.writeByte(this._sport_tennis ? (byte) 1 : (byte) 0);
        dest.writeByte(this._sport_football ? (byte) 1 : (byte) 0);
        dest.writeByte(this._sport_formula1 ? (byte) 1 : (byte) 0);
        dest.writeByte(this._sport_golf ? (byte) 1 : (byte) 0);
        dest.writeByte(this._sport_rugby ? (byte) 1 : (byte) 0);
        dest.writeByte(this._sport_rugby_league ? (byte) 1 : (byte) 0);
        dest.writeByte(this.user_can_predict ? (byte) 1 : (byte) 0);
        dest.writeByte(this.user_liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.user_shared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.live_scores ? (byte) 1 : (byte) 0);
        dest.writeByte(this._sport_cricket ? (byte)1:(byte)0);
        dest.writeParcelable(this._results, 0);
        dest.writeString(this.slug);
        dest.writeTypedList(likes);
        dest.writeLong(this.pubnub_timestamp);
        dest.writeParcelable(this.alertIncident, 0);
        dest.writeLong(this.lastTimeStamp);
    }

    // Must read exactly the sequence writeToParcel writes, starting with the parent's fields
    // through super.
    protected EventBaseResponse(Parcel in) {
        super(in);
        this.id = in.readInt();
        this._type_event = in.readByte() != 0;
        this.summary = in.readString();
        this.description = in.readString();
        this.location = in.readString();
        this.competition = in.readString();
        long tmpStart_time = in.readLong();
        this.start_time = tmpStart_time == -1 ? null : new Date(tmpStart_time);
        long tmpEnd_time = in.readLong();
        this.end_time = tmpEnd_time != -1 ? new Date(tmpEnd_time) : null;
        this.privacy = in.readString();
        this.system = in.readByte() != 0;
        this.prediction_count = in.readInt();
        this.predictions = in.createTypedArrayList(PredictionOptionResponse.CREATOR);
        this.prediction_options = in.createTypedArrayList(PredictionOptionResponse.CREATOR);
        this.user_prediction = in.readParcelable(PredictionResponse.class.getClassLoader());
        this.otherUserPrediction = in.readParcelable(PredictionResponse.class.getClassLoader());
        this.league = in.readParcelable(LeagueResponse.class.getClassLoader());
        this.comment_count = in.readInt();
        this.like_count = in.readInt();
        this.share_count = in.readInt();
        this.replyCount = in.readInt();
        this.url = in.readString();
        this.relativeUrl = in.readString();
        this.taxonomies = in.createTypedArrayList(TaxonomyResponse.CREATOR);
        this.sport = in.readParcelable(TaxonomyResponse.class.getClassLoader());
        this.away_team = in.readParcelable(TaxonomyResponse.class.getClassLoader());
        this.home_team = in.readParcelable(TaxonomyResponse.class.getClassLoader());
        this.uid = in.readString();
        this._sport_ = in.readByte() != 0;
        this._sport_tennis = in.readByte() != 0;
        this._sport_football = in.readByte() != 0;
        this._sport_formula1 = in.readByte() != 0;
        this._sport_golf = in.readByte() != 0;
        this._sport_rugby = in.readByte() != 0;
        this._sport_rugby_league = in.readByte() != 0;
        this.user_can_predict = in.readByte() != 0;
        this.user_liked = in.readByte() != 0;
        this.user_shared = in.readByte() != 0;
        this.live_scores = in.readByte() != 0;
        this._sport_cricket = in.readByte() != 0;
        this._results = in.readParcelable(ResultBaseResponse.class.getClassLoader());
        this.slug = in.readString();
        this.likes = in.createTypedArrayList(LikeDetailsResponse.CREATOR);
        this.pubnub_timestamp = in.readLong();
        this.alertIncident = in.readParcelable(PubNubIncidentResponse.class.getClassLoader());
        this.lastTimeStamp = in.readLong();
    }

    // Always builds the base class; subclasses declare their own CREATOR so that their extra
    // trailing item is read.
    public static final Parcelable.Creator<EventBaseResponse> CREATOR = new Parcelable.Creator<EventBaseResponse>() {
        public EventBaseResponse createFromParcel(Parcel source) {
            return new EventBaseResponse(source);
        }

        public EventBaseResponse[] newArray(int size) {
            return new EventBaseResponse[size];
        }
    };
}
