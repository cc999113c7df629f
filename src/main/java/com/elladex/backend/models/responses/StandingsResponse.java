/*
 * Wraps the list of named standing groups in a private field reached through getData and setData,
 * which Jackson uses as the data property; JsonDeserializer.None keeps default bean binding.
 * Parcelable writes the list as a typed list and reads it back into a new ArrayList.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class StandingsResponse implements Parcelable {

    private List<StandingDataResponse> mData;

    private static final String FIELD_DATA = "data";

    public StandingsResponse() {
    }

    public void setData(List<StandingDataResponse> data) {
        this.mData = data;
    }

    public List<StandingDataResponse> getData() {
        return this.mData;
    }

    /**
     * readTypedList adds into the list it is given, so one is created first. A null mData, written
     * as a -1 length, reads back as an empty list.
     */
    public StandingsResponse(Parcel in) {
        mData = new ArrayList<>();
        in.readTypedList(mData, StandingDataResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mData);
    }

    public static final Creator<StandingsResponse> CREATOR = new Creator<StandingsResponse>() {
        @Override
        public StandingsResponse createFromParcel(Parcel in) {
            return new StandingsResponse(in);
        }

        @Override
        public StandingsResponse[] newArray(int size) {
            return new StandingsResponse[size];
        }
    };
}
