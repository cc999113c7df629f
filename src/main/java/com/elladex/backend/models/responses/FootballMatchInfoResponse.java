/*
 * Football match details (attendance, weather and a list of officials) bound from JSON. It is
 * parcelled as the two strings and then the officials list, and the Parcel constructor reads them
 * back in the same order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FootballMatchInfoResponse implements Parcelable {

	public String attendance;
	public String weather;
	public ArrayList<FootballPlayerResponse> officials;

	public FootballMatchInfoResponse() {

	}

	public FootballMatchInfoResponse(Parcel in) {
		attendance = in.readString();
		weather = in.readString();

		// readTypedList fills an existing list, so a fresh one is made first. Each official is
		// rebuilt through FootballPlayerResponse.CREATOR.
		officials = new ArrayList<FootballPlayerResponse>();
		in.readTypedList(officials, FootballPlayerResponse.CREATOR);
	}

	public static final Creator<FootballMatchInfoResponse> CREATOR
			= new Creator<FootballMatchInfoResponse>() {
		public FootballMatchInfoResponse createFromParcel(Parcel in) {
			return new FootballMatchInfoResponse(in);
		}

		public FootballMatchInfoResponse[] newArray(int size) {
			return new FootballMatchInfoResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(attendance);
		dest.writeString(weather);
		dest.writeTypedList(officials);
	}
}
