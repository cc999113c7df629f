/*
 * One football player or official, bound by Jackson from JSON, where the shirt number uses a
 * hyphenated key. Its parcel form is nine values in a fixed order, id first and type last, which
 * the Parcel constructor reads back one to one.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FootballPlayerResponse implements Parcelable {

	public String position;
	public String display_name;
	public String id;
	public String first_name;
	public String last_name;
	public String status;
	public boolean captain;
	/**
	 * The JSON key contains a hyphen, which is not legal in a Java identifier, so it is mapped by
	 * name.
	 */
	@JsonProperty("shirt-number")
	public String shirt_number;
	public String type;
	public String subTime;
	public String subbedFor;
	public boolean subbed;

	public FootballPlayerResponse() {

	}

	public FootballPlayerResponse(Parcel in) {
		id = in.readString();
		position = in.readString();
		first_name = in.readString();
		display_name = in.readString();
		status = in.readString();
		shirt_number = in.readString();
		last_name = in.readString();
		// captain travels as the text "true" or "false"; Boolean.valueOf maps any other text, null
		// included, to false.
		captain = Boolean.valueOf(in.readString());
		type = in.readString();
	}

	public static final Creator<FootballPlayerResponse> CREATOR
			= new Creator<FootballPlayerResponse>() {
		public FootballPlayerResponse createFromParcel(Parcel in) {
			return new FootballPlayerResponse(in);
		}

		public FootballPlayerResponse[] newArray(int size) {
			return new FootballPlayerResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(position);
		dest.writeString(first_name);
		dest.writeString(display_name);
		dest.writeString(status);
		dest.writeString(shirt_number);
		dest.writeString(last_name);
		// Written as text so the constructor's readString and Boolean.valueOf pair matches.
		dest.writeString(String.valueOf(captain));
		dest.writeString(type);
	}
}
