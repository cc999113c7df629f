/*
 * Cricket result that adds match_info and its own details object, both parceled after the base
 * fields in a fixed order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultCricketResponse extends ResultBaseResponse {

    /**
     * Hides the base class's details list under the same name; super.writeToParcel still parcels
     * that base list separately before this object is written.
     */
    public CricketDetailsResponse details;
    public String match_info;

    public ResultCricketResponse() {
        // Empty constructor for Jackson
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.details, 0);
        dest.writeString(this.match_info);
    }

    /**
     * Reads the base fields first through super, then details and match_info, mirroring the order
     * in writeToParcel.
     */
    protected ResultCricketResponse(Parcel in) {
        super(in);
        this.details = in.readParcelable(ResultDetailsResponse.class.getClassLoader());
        this.match_info = in.readString();
    }

    public static final Parcelable.Creator<ResultCricketResponse> CREATOR = new Parcelable.Creator<ResultCricketResponse>() {
        @Override
        public ResultCricketResponse createFromParcel(Parcel source) {
            return new ResultCricketResponse(source);
        }

        @Override
        public ResultCricketResponse[] newArray(int size) {
            return new ResultCricketResponse[size];
        }
    };

}
