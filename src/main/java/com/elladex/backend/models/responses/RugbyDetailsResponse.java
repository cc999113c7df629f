/*
 * One rugby team's line in a match: name, id, score, players, and lists of scoring events keyed in
 * the JSON as "penalty", "try", "conversion" and "drop_goal". The object is parceled field by
 * field.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RugbyDetailsResponse implements Parcelable{

    public String team_name;

    public int team_id;

    public int score;

    /**
     * Left null when the JSON omits the key; no default list is created.
     */
    public ArrayList<RugbyPlayerResponse> players;

    @JsonProperty("penalty")
    public ArrayList<String> penalties;

    @JsonProperty("try")
    public ArrayList<String> tries;

    @JsonProperty("conversion")
    public ArrayList<String> conversions;

    @JsonProperty("drop_goal")
    public ArrayList<String> drop_goals;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All scoring lists are written, drop_goals last. The read order in
     * the constructor must stay in step with this write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.team_name);
        dest.writeInt(this.team_id);
        dest.writeInt(this.score);
        // writeTypedList and writeStringList record null lists as null rather than as empty lists.
        dest.writeTypedList(this.players);
        dest.writeStringList(this.penalties);
        dest.writeStringList(this.tries);
        dest.writeStringList(this.conversions);
        dest.writeStringList(this.drop_goals);
    }

    public RugbyDetailsResponse() {
    }

    protected RugbyDetailsResponse(Parcel in) {
        this.team_name = in.readString();
        this.team_id = in.readInt();
        this.score = in.readInt();
        // createTypedArrayList and createStringArrayList return null for a list written as null.
        // That keeps hasGameImputs giving the same answer after a round trip.
        this.players = in.createTypedArrayList(RugbyPlayerResponse.CREATOR);
        this.penalties = in.createStringArrayList();
        this.tries = in.createStringArrayList();
        this.conversions = in.createStringArrayList();
        this.drop_goals = in.createStringArrayList();
    }

    public static final Creator<RugbyDetailsResponse> CREATOR = new Creator<RugbyDetailsResponse>() {
        public RugbyDetailsResponse createFromParcel(Parcel source) {
            return new RugbyDetailsResponse(source);
        }

        public RugbyDetailsResponse[] newArray(int size) {
            return new RugbyDetailsResponse[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance.
     */
    public static Parcelable.Creator<RugbyDetailsResponse> getCREATOR() {
        return CREATOR;
    }

    /**
     * True when at least one scoring list was present, even if it is empty. An empty "try" array
     * counts, but a team whose four lists are all absent returns false.
     */
    public boolean hasGameImputs(){
        return penalties != null || tries != null || conversions != null || drop_goals != null;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public ArrayList<RugbyPlayerResponse> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<RugbyPlayerResponse> players) {
        this.players = players;
    }

    public ArrayList<String> getPenalties() {
        return penalties;
    }

    public void setPenalties(ArrayList<String> penalties) {
        this.penalties = penalties;
    }

    public ArrayList<String> getTries() {
        return tries;
    }

    public void setTries(ArrayList<String> tries) {
        this.tries = tries;
    }

    public ArrayList<String> getConversions() {
        return conversions;
    }

    public void setConversions(ArrayList<String> conversions) {
        this.conversions = conversions;
    }

    public ArrayList<String> getDrop_goals() {
        return drop_goals;
    }

    public void setDrop_goals(ArrayList<String> drop_goals) {
        this.drop_goals = drop_goals;
    }
}
