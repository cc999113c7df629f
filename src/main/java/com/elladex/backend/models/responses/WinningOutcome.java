/*
 * Holds one winning outcome mapped from snake_case JSON keys and moves it through a Parcel.
 * writeToParcel and the Parcel constructor handle the same five fields in the same order. The
 * price is kept as two separate ints with no division done here, so a priceDen of 0 causes no
 * error in this class. toString prints all five fields for logging.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WinningOutcome implements Parcelable {

	/**
	 * Jackson fills these fields by key and skips any other keys in the JSON.
	 */
	@JsonProperty("id") public int id;
	@JsonProperty("option_id") public int optionId;
	@JsonProperty("ext_outcome_id") public String extOutcomeId;
	@JsonProperty("price_num") public int priceNum;
	@JsonProperty("price_den") public int priceDen;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match the read order in the Parcel constructor: id, optionId, extOutcomeId,
		// priceNum, priceDen.
		dest.writeInt(this.id);
		dest.writeInt(this.optionId);
		dest.writeString(this.extOutcomeId);
		dest.writeInt(this.priceNum);
		dest.writeInt(this.priceDen);
	}

	public WinningOutcome() {
	}

	/**
	 * Used only by CREATOR to rebuild an instance from a Parcel.
	 */
	protected WinningOutcome(Parcel in) {
		this.id = in.readInt();
		this.optionId = in.readInt();
		this.extOutcomeId = in.readString();
		this.priceNum = in.readInt();
		this.priceDen = in.readInt();
	}

	public static final Parcelable.Creator<WinningOutcome> CREATOR = new Parcelable.Creator<WinningOutcome>() {
		public WinningOutcome createFromParcel(Parcel source) {
			return new WinningOutcome(source);
		}

		public WinningOutcome[] newArray(int size) {
			return new WinningOutcome[size];
		}
	};

	@Override
	public String toString() {
		return "WinningOutcome{" +
			"id=" + id +
			", optionId=" + optionId +
			", extOutcomeId='" + extOutcomeId + '\'' +
			", priceNum=" + priceNum +
			", priceDen=" + priceDen +
			'}';
	}
}
