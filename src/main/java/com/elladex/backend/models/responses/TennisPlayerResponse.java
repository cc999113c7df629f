/*
 * Represents one tennis player row in a league table. JSON fills the identity, rank, points and
 * nationality fields, while the three title values are private and are set only through setters or
 * the parcel. It meets the ILeagueTable contract by mapping position to rank, name to display_name
 * and country to nationality, and by returning fixed zeros or an empty string for match statistics
 * and the league name. Parceling writes the public fields and then the titles, and the Parcel
 * constructor reads them back in the same order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.models.interfaces.ILeagueTable;
import com.elladex.backend.utils.FormattingUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TennisPlayerResponse extends StandingDetailsResponse implements Parcelable, ILeagueTable {

    /**
     * Returned by getPositionTitle, getNameTitle and getPointsTitle; each stays 0 until a setter
     * or the parcel sets it.
     */
    private int positionTitle;
    private int nameTitle;
    private int pointsTitle;

    public int id;
    public String display_name;
    public String first_name;
    public String last_name;
    public int rank;
    public int points;
    public String nationality;
    public String initials;

    public static final Creator<TennisPlayerResponse> CREATOR = new Creator<TennisPlayerResponse>() {
        @Override
        public TennisPlayerResponse createFromParcel(Parcel in) {
            return new TennisPlayerResponse(in);
        }

        @Override
        public TennisPlayerResponse[] newArray(int size) {
            return new TennisPlayerResponse[size];
        }
    };

    public TennisPlayerResponse() {
    }

    /**
     * Must read in writeToParcel's order. StandingDetailsResponse fields are not parceled, because
     * this constructor implicitly calls the no-argument super constructor.
     */
    public TennisPlayerResponse(Parcel in) {
        id = in.readInt();
        display_name = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        rank = in.readInt();
        points = in.readInt();
        nationality = in.readString();
        initials = in.readString();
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
        dest.writeString(display_name);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeInt(rank);
        dest.writeInt(points);
        dest.writeString(nationality);
        dest.writeString(initials);
        dest.writeInt(positionTitle);
        dest.writeInt(nameTitle);
        dest.writeInt(pointsTitle);
    }

    /**
     * The table position is the player's rank.
     */
    @Override
    public int getPosition() {
        return rank;
    }

    @Override
    public String getName() {
        return display_name;
    }

    /**
     * Always 0; wins, draws, losses and goal difference below likewise return 0.
     */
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

    /**
     * Points are returned as text formatted by FormattingUtils.
     */
    @Override
    public String getPoints() {
        return FormattingUtils.formatNumber(points);
    }

    @Override
    public String getCountry() {
        return nationality;
    }

    /**
     * Always an empty string; no league name is kept on a player row.
     */
    @Override
    public String getLeagueName() {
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

    /**
     * Fixed at 0, while the other three title values are stored and parceled.
     */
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
    public void setPositionTitler(int positionTitle) {
        this.positionTitle = positionTitle;
    }
}
