/*
 * Event model whose results field holds a ResultGenericResponse; Jackson fills it from JSON, and
 * it is copied across Android parcels. The parcel holds the base-class fields first and then
 * results, so the Parcel constructor and writeToParcel keep that order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * JsonDeserializer.None makes Jackson bind this class with its default bean deserializer rather
 * than a custom one set on a parent type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class EventGenericResponse extends EventBaseResponse {
	public ResultGenericResponse results;

	public EventGenericResponse() {

	}

	public EventGenericResponse(Parcel in) {
		super(in);

		// A read failure is swallowed and results stays null, so the rest of the event is still
		// built.
		try {
			results = in.readParcelable(ResultGenericResponse.class.getClassLoader());
		} catch (Exception ex) {

		}

		// Runs after the read, so the inherited field gets the same value, null included.
		_results = results;
	}

	public static final Parcelable.Creator<EventGenericResponse> CREATOR
			= new Parcelable.Creator<EventGenericResponse>() {
		@Override
		public EventGenericResponse createFromParcel(Parcel in) {
			return new EventGenericResponse(in);
		}

		@Override
		public EventGenericResponse[] newArray(int size) {
			return new EventGenericResponse[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(results, 0);
	}
}
