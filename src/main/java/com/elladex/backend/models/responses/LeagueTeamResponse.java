/*
 * Holds one standings row read from JSON, shows it through the ILeagueTable contract and can
 * travel through a Parcel. When clubName is non-null, wins and losses come from matchesWon and
 * matchesLost instead of won and lost, and getName falls back to clubName only when name is null.
 * The four title ints are set through their setters, and leagueName through setLeagueName or the
 * four-argument constructor. The Parcel constructor must read every field in the order
 * writeToParcel writes them.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.models.interfaces.ILeagueTable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeagueTeamResponse implements Parcelable, ILeagueTable {
    public int against; //83

    public int awayagainst;
    public int awaydrawn;
    public int awayfor;
    public int awaylost;
    public int awayplayed;
    public int awaypoints;
    public int awayposition;
    public int awaywon;
    public int drawn; //0
    /**
     * The JSON key "for" is a Java keyword, so it maps to for_.
     */
    @JsonProperty(value = "for")
    public int for_; //14
    public int homeagainst;
    public int homedrawn;
    public int homefor;
    public int homelost;
    public int homeplayed;
    public int homepoints;
    public int homeposition;
    public int homewon;
    public int lost; //16
    public int played; //17
    public int points; //3
    public int position; //18
    public int startdayposition; //11
    public int status; //0
    public int won; //1
    public String name; //Waterford
    /**
     * A non-null clubName switches getWins and getLosses to the match counts below.
     */
    @JsonProperty(value = "club_name")
    public String clubName;
    public String type; //team
    public String leagueName;

    /**
     * Title values carried in the parcel and returned by the ILeagueTable title getters; each is 0
     * until set.
     */
    public int winsTitle;
    public int pointsTitle;
    public int nameTitle;
    public int positionTitle;

    @JsonProperty(value = "matches_won")
    public int matchesWon; // 0, 1

    @JsonProperty(value = "matches_lost")
    public int matchesLost; // 0, 7

    /**
     * Not parceled.
     */
    public Object pointsdeduction;

    public LeagueTeamResponse() {

    }

    /**
     * Builds a row from points, name, position and league alone. Every other count stays 0 and
     * clubName stays null, so getWins returns won, which is 0.
     */
    public LeagueTeamResponse(int points, String name, int position, String leagueName) {
        this.points = points;
        this.name = name;
        this.position = position;
        this.leagueName = leagueName;
    }

    public boolean isTennis() {
        // Case-sensitive prefix test on the league name: null gives false, and a lower-case
        // "tennis" does not match.
        return leagueName != null && leagueName.startsWith("Tennis");
    }

    /**
     * Reads 26 ints, 4 strings, 4 title ints, then 2 match counts, in exactly the order writeToParcel writes them.
     */
    public LeagueTeamResponse(Parcel in) {
        against = in.readInt();
        awayagainst = in.readInt();
        awaydrawn = in.readInt();
        awayfor = in.readInt();
        awaylost = in.readInt();
        awayplayed = in.readInt();
        awaypoints = in.readInt();
        awayposition = in.readInt();
        awaywon = in.readInt();
        drawn = in.readInt();
        for_ = in.readInt();
        homeagainst = in.readInt();
        homedrawn = in.readInt();
        homefor = in.readInt();
        homelost = in.readInt();
        homeplayed = in.readInt();
        homepoints = in.readInt();
        homeposition = in.readInt();
        homewon = in.readInt();
        lost = in.readInt();
        played = in.readInt();
        points = in.readInt();
        position = in.readInt();
        startdayposition = in.readInt();
        status = in.readInt();
        won = in.readInt();
        name = in.readString();
        clubName = in.readString();
        type = in.readString();
        leagueName = in.readString();
        winsTitle = in.readInt();
        pointsTitle = in.readInt();
        nameTitle = in.readInt();
        positionTitle = in.readInt();
        matchesWon = in.readInt();
        matchesLost = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor. A new field has to be added at the same place
     * in both, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(against);
        dest.writeInt(awayagainst);
        dest.writeInt(awaydrawn);
        dest.writeInt(awayfor);
        dest.writeInt(awaylost);
        dest.writeInt(awayplayed);
        dest.writeInt(awaypoints);
        dest.writeInt(awayposition);
        dest.writeInt(awaywon);
        dest.writeInt(drawn);
        dest.writeInt(for_);
        dest.writeInt(homeagainst);
        dest.writeInt(homedrawn);
        dest.writeInt(homefor);
        dest.writeInt(homelost);
        dest.writeInt(homeplayed);
        dest.writeInt(homepoints);
        dest.writeInt(homeposition);
        dest.writeInt(homewon);
        dest.writeInt(lost);
        dest.writeInt(played);
        dest.writeInt(points);
        dest.writeInt(position);
        dest.writeInt(startdayposition);
        dest.writeInt(status);
        dest.writeInt(won);
        dest.writeString(name);
        dest.writeString(clubName);
        dest.writeString(type);
        dest.writeString(leagueName);
        dest.writeInt(winsTitle);
        dest.writeInt(pointsTitle);
        dest.writeInt(nameTitle);
        dest.writeInt(positionTitle);
        dest.writeInt(matchesWon);
        dest.writeInt(matchesLost);
    }

    public static final Creator<LeagueTeamResponse> CREATOR = new Creator<LeagueTeamResponse>() {
        @Override
        public LeagueTeamResponse createFromParcel(Parcel in) {
            return new LeagueTeamResponse(in);
        }

        @Override
        public LeagueTeamResponse[] newArray(int size) {
            return new LeagueTeamResponse[size];
        }
    };


    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getName() {
        // Prefers name; a row with name null and clubName set shows the club name.
        return name != null ? name : clubName;
    }

    @Override
    public int getPlayed() {
        return played;
    }

    @Override
    public int getWins() {
        // For example, with clubName set, matchesWon 1 and won 0, this gives 1; with clubName
        // null, the same row gives 0.
        return clubName != null ? matchesWon : won;
    }

    @Override
    public int getDraws() {
        return drawn;
    }

    @Override
    public int getLosses() {
        return clubName != null ? matchesLost : lost;
    }

    @Override
    public int getGoalDifference() {
        // Goals for minus goals against; the sample values 14 and 83 give -69, so the result can
        // be negative.
        return for_ - against;
    }

    @Override
    public String getPoints() {
        // Points as plain decimal text, so 3 gives "3", unlike the golf row's formatted dollar
        // value.
        return String.valueOf(points);
    }

    @Override
    public String getCountry() {
        // Standings rows carry no country, so this returns null and callers must handle null here.
        return null;
    }

    @Override
    public String getLeagueName() {
        // Never null: a missing league name gives an empty string.
        return leagueName != null ? leagueName : "";
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    @Override
    public int getPositionTitle() {
        return positionTitle;
    }

    @Override
    public int getNameTitle() {
        return nameTitle;
    }

    @Override
    public int getWinsTitle() {
        return winsTitle;
    }

    @Override
    public int getPointsTitle() {
        return pointsTitle;
    }

    public void setPointsTitle(int pointsTitle) {
        this.pointsTitle = pointsTitle;
    }

    public void setWinsTitle(int winsTitle) {
        this.winsTitle = winsTitle;
    }

    public void setNameTitle(int nameTitle) {
        this.nameTitle = nameTitle;
    }

    /**
     * Sets the value that getPositionTitle returns.
     */
    public void setPoistionTitle(int positionTitle) {
        this.positionTitle = positionTitle;
    }
}
