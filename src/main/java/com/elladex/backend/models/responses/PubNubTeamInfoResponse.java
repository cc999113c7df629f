/*
 * Holds a team's id, name, score and penalty score within a live incident. It is read from JSON
 * with unknown keys ignored and parcelled field by field in the same order both ways.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PubNubTeamInfoResponse implements Parcelable {
	public static final Creator<PubNubTeamInfoResponse> CREATOR = new Creator<PubNubTeamInfoResponse>() {
		@Override
		public PubNubTeamInfoResponse createFromParcel(Parcel source) {
			return new PubNubTeamInfoResponse(source);
		}

		@Override
		public PubNubTeamInfoResponse[] newArray(int size) {
			return new PubNubTeamInfoResponse[size];
		}
	};
	public int id;
	/**
	 * Boxed so that a missing score stays null; PubNubIncidentResponse.isOkToShow hides any
	 * incident where either score is null.
	 */
	public Integer score;
	public int pen_score;
	public String name;

	public PubNubTeamInfoResponse() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		// writeValue keeps a null score null; the constructor reads it back with readValue.
		dest.writeValue(this.score);
		dest.writeInt(this.pen_score);
		dest.writeString(this.name);
	}

	protected PubNubTeamInfoResponse(Parcel in) {
		this.id = in.readInt();
		this.score = (Integer) in.readValue(Integer.class.getClassLoader());
		this.pen_score = in.readInt();
		this.name = in.readString();
	}
}
