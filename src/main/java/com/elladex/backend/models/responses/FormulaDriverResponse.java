/*
 * One Formula driver standings row, bound from JSON and parcelable, that also serves as a league
 * table row through ILeagueTable. The interface getters map its fields onto generic columns: pos
 * to position, driver to name, victories to wins, points as text and team to country. Played,
 * draws, losses, goal difference and position title are fixed at 0, and the league name is empty.
 * The three title values come only from the setters.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.models.interfaces.ILeagueTable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FormulaDriverResponse implements Parcelable, ILeagueTable {
	public int didx;
	public int pos;
	public int stn;
	public String driver;
	public String driver_first_name;
	public String driver_last_name;
	public String driver_code;
	public String nat;
	public int tid;
	public String team;
	public String team_carbike;
	public String team_engine;
	public int points;
	public int victories;
	public String display_name;

	/**
	 * Title ids start at 0 and change only through the setters. They are not in the parcel, so an
	 * unparcelled copy has all three at 0.
	 */
	private int nameTitle;
	private int winsTitle;
	private int pointsTitle;

	public FormulaDriverResponse() {

	}

	/**
	 * The order must match writeToParcel exactly. Ints and strings are interleaved, so one
	 * misplaced read shifts every later field.
	 */
	public FormulaDriverResponse(Parcel in) {
		didx = in.readInt();
		pos = in.readInt();
		stn = in.readInt();
		driver = in.readString();
		driver_first_name = in.readString();
		driver_last_name = in.readString();
		driver_code = in.readString();
		nat = in.readString();
		tid = in.readInt();
		team = in.readString();
		team_carbike = in.readString();
		team_engine = in.readString();
		points = in.readInt();
		victories = in.readInt();
		display_name = in.readString();
	}

	public static final Creator<FormulaDriverResponse> CREATOR
			= new Creator<FormulaDriverResponse>() {
		public FormulaDriverResponse createFromParcel(Parcel in) {
			return new FormulaDriverResponse(in);
		}

		public FormulaDriverResponse[] newArray(int size) {
			return new FormulaDriverResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(didx);
		dest.writeInt(pos);
		dest.writeInt(stn);
		dest.writeString(driver);
		dest.writeString(driver_first_name);
		dest.writeString(driver_last_name);
		dest.writeString(driver_code);
		dest.writeString(nat);
		dest.writeInt(tid);
		dest.writeString(team);
		dest.writeString(team_carbike);
		dest.writeString(team_engine);
		dest.writeInt(points);
		dest.writeInt(victories);
		dest.writeString(display_name);
	}

	@Override
	public int getPosition() {
		return pos;
	}

	@Override
	public String getName() {
		return driver;
	}

	@Override
	public int getPlayed() {
		return 0;
	}

	@Override
	public int getWins() {
		return victories;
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
		// Returned as text, so 25 points becomes "25".
		return String.valueOf(points);
	}

	@Override
	public String getCountry() {
		// The team name fills the country column of the table.
		return team;
	}

	@Override
	public String getLeagueName() {
		return "";
	}

	@Override
	public int getPositionTitle() {
		return 0;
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
}
