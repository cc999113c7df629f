/*
 * Football team result that extends ResultBaseResponse with a player list and one official. The
 * parcel carries the base-class fields, then the players, then the official, and the constructor
 * reads them in that order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FootballTeamResponse extends ResultBaseResponse {

	public ArrayList<FootballPlayerResponse> players;
	public FootballPlayerResponse official;

	public FootballTeamResponse() {

	}

	public FootballTeamResponse(Parcel in) {
		super(in);

		players = new ArrayList<FootballPlayerResponse>();
		in.readTypedList(players, FootballPlayerResponse.CREATOR);

		// readParcelable gives back null when null was written, so official may be null after
		// unparcelling.
		official = (FootballPlayerResponse)in.readParcelable(FootballPlayerResponse.class.getClassLoader());
	}

	public static final Parcelable.Creator<FootballTeamResponse> CREATOR
			= new Parcelable.Creator<FootballTeamResponse>() {
		public FootballTeamResponse createFromParcel(Parcel in) {
			return new FootballTeamResponse(in);
		}

		public FootballTeamResponse[] newArray(int size) {
			return new FootballTeamResponse[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(players);
		dest.writeParcelable(official, flags);
	}
}
