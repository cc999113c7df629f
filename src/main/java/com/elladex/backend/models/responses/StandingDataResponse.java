/*
 * Groups standing rows under one name. Jackson fills the detail list and the name from JSON, and
 * Parcelable writes the list of StandingDetailsResponse items followed by the name, reading them
 * back in that order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Class of objects encapsulating a named group of standing entries.
 *
 * @see StandingsResponse
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StandingDataResponse implements Parcelable {
    private static final String FIELD_DETAIL = "detail";
    private static final String FIELD_NAME = "name";

    public List<StandingDetailsResponse> detail;
    public String name;

    public StandingDataResponse() {
    }

    //region PARCELABLE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.detail);
        dest.writeString(this.name);
    }

    /**
     * The list is created before readTypedList fills it, because that call adds into an existing
     * list. A null detail, written as a -1 length, reads back as an empty list rather than null.
     */
    public StandingDataResponse(Parcel in) {
        this.detail = new ArrayList<StandingDetailsResponse>();
        in.readTypedList(this.detail, StandingDetailsResponse.CREATOR);
        this.name = in.readString();
    }

    public static final Parcelable.Creator<StandingDataResponse> CREATOR = new Parcelable.Creator<StandingDataResponse>() {
        @Override
        public StandingDataResponse createFromParcel(Parcel source) {
            return new StandingDataResponse(source);
        }

        @Override
        public StandingDataResponse[] newArray(int size) {
            return new StandingDataResponse[size];
        }
    };

    //endregion PARCELABLE
}
