/*
 * Holds one golf ranking row read from JSON, where unknown properties are ignored, and shows it
 * through the ILeagueTable row contract. Getters with no golf meaning (played, wins, draws,
 * losses, goal difference and wins title) return 0, and the league name is empty. Points are the
 * prize total with a dollar sign in front. The three title ints are not set by any constructor;
 * the setters fill them, and they travel with the row through a Parcel, whose constructor reads
 * the fields in the same order writeToParcel writes them.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.models.interfaces.ILeagueTable;
import com.elladex.backend.utils.FormattingUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GolfPlayerResponse implements Parcelable, ILeagueTable {
    public int id; //1,
    public String player_name;
    public int position; //1,
    public int total; //84733,
    public String country; //IRE,
    public int comps_played; //4,
    public int previous_ranking; //1

    /**
     * Title values kept only on the object and returned by the ILeagueTable title getters; each
     * stays 0 until its setter is called.
     */
    private int positionTitle;
    private int nameTitle;
    private int pointsTitle;

    public GolfPlayerResponse() {

    }

    /**
     * Must read the ten values in the exact order writeToParcel writes them: the seven data
     * fields, then the position, name and points titles. Any reordering shifts every later value.
     */
    public GolfPlayerResponse(Parcel in) {
        id = in.readInt();
        player_name = in.readString();
        position = in.readInt();
        total = in.readInt();
        country = in.readString();
        comps_played = in.readInt();
        previous_ranking = in.readInt();
        positionTitle = in.readInt();
        nameTitle = in.readInt();
        pointsTitle = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(player_name);
        dest.writeInt(position);
        dest.writeInt(total);
        dest.writeString(country);
        dest.writeInt(comps_played);
        dest.writeInt(previous_ranking);
        dest.writeInt(positionTitle);
        dest.writeInt(nameTitle);
        dest.writeInt(pointsTitle);
    }

    /**
     * Lets Android rebuild rows from a Parcel and build typed arrays of them.
     */
    public static final Creator<GolfPlayerResponse> CREATOR = new Creator<GolfPlayerResponse>() {
        @Override
        public GolfPlayerResponse createFromParcel(Parcel in) {
            return new GolfPlayerResponse(in);
        }

        @Override
        public GolfPlayerResponse[] newArray(int size) {
            return new GolfPlayerResponse[size];
        }
    };


    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getName() {
        return player_name;
    }

    @Override
    public int getPlayed() {
        return 0;
    }

    @Override
    public int getWins() {
        return 0;
    }

    @Override
    public int getDraws() {
        return 0;
    }

    @Override
    public int getLosses() {
        return 0;
    }

    @Override
    public int getGoalDifference() {
        return 0;
    }

    @Override
    public String getPoints() {
        // total goes through FormattingUtils and gets a "$" prefix, so even a total of 0 gives a
        // dollar string and never an empty one.
        return "$" + FormattingUtils.formatNumber(total);
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getLeagueName() {
        // Returns an empty string rather than null, so callers can use the value without a null
        // check.
        return "";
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
        return 0;
    }

    @Override
    public int getPointsTitle() {
        return pointsTitle;
    }

    public void setPointsTitle(int pointsTitle) {
        this.pointsTitle = pointsTitle;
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
