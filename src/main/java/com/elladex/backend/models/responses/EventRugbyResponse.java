/*
 * Rugby event model whose results are a RugbyResultResponse. Jackson binds it from JSON, and it is
 * passed between Android components as a Parcelable. Parcel data is the base-class fields followed
 * by results, read and written in that same order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * None tells Jackson to use its default bean binding here, not a custom deserializer set on a
 * parent type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class EventRugbyResponse extends EventBaseResponse {
	public RugbyResultResponse results;

	public EventRugbyResponse() {

	}

	public EventRugbyResponse(Parcel in) {
		super(in);

		// If reading the nested result throws, results is left null and construction carries on.
		try {
			results = in.readParcelable(RugbyResultResponse.class.getClassLoader());
		} catch (Exception ex) {

		}

		_results = results;
	}

	public static final Parcelable.Creator<EventRugbyResponse> CREATOR
			= new Parcelable.Creator<EventRugbyResponse>() {
		@Override
		public EventRugbyResponse createFromParcel(Parcel in) {
			return new EventRugbyResponse(in);
		}

		@Override
		public EventRugbyResponse[] newArray(int size) {
			return new EventRugbyResponse[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(results, 0);
	}
}
