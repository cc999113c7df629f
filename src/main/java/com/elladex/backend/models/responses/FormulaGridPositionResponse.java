/*
 * One car's place in a race grid or result, bound from JSON and parcelable, with a nested
 * FormulaDriverResponse. The parcel holds five strings, five ints and then the driver, written and
 * read in that order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FormulaGridPositionResponse implements Parcelable {

	public String car;
	public String time;
	public String status;
	public String engine;
	public String team;
	public int points;
	public int pitstops;
	public int laps_gap;
	public int position;
	public int laps;
	public FormulaDriverResponse driver;

	public FormulaGridPositionResponse() {

	}

	public FormulaGridPositionResponse(Parcel in) {
		car = in.readString();
		time = in.readString();
		status = in.readString();
		engine = in.readString();
		team = in.readString();
		points = in.readInt();
		pitstops = in.readInt();
		laps_gap = in.readInt();
		position = in.readInt();
		laps = in.readInt();
		// The class loader lets Parcel find FormulaDriverResponse's CREATOR; a driver written as
		// null reads back as null.
		driver = in.readParcelable(FormulaDriverResponse.class.getClassLoader());
	}

	public static final Creator<FormulaGridPositionResponse> CREATOR
			= new Creator<FormulaGridPositionResponse>() {
		public FormulaGridPositionResponse createFromParcel(Parcel in) {
			return new FormulaGridPositionResponse(in);
		}

		public FormulaGridPositionResponse[] newArray(int size) {
			return new FormulaGridPositionResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(car);
		dest.writeString(time);
		dest.writeString(status);
		dest.writeString(engine);
		dest.writeString(team);
		dest.writeInt(points);
		dest.writeInt(pitstops);
		dest.writeInt(laps_gap);
		dest.writeInt(position);
		dest.writeInt(laps);
		// Passes 0 instead of the incoming flags, so no write flags reach the nested driver.
		dest.writeParcelable(driver, 0);
	}
}
