/*
 * Result with one generic details object and match_info as plain text, read by Jackson and carried
 * as a Parcelable on top of the base result fields.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGenericResponse extends ResultBaseResponse {

    public ResultDetailsResponse details;
    public String match_info;

    public ResultGenericResponse(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then details, then match_info; the Parcel constructor reads back
        // in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.details, 0);
        dest.writeString(this.match_info);
    }

    protected ResultGenericResponse(Parcel in) {
        super(in);
        // readParcelable returns null when null was written, so an absent details survives the
        // round trip.
        this.details = in.readParcelable(ResultDetailsResponse.class.getClassLoader());
        this.match_info = in.readString();
    }

    public static final Parcelable.Creator<ResultGenericResponse> CREATOR = new Parcelable.Creator<ResultGenericResponse>() {
        public ResultGenericResponse createFromParcel(Parcel source) {
            return new ResultGenericResponse(source);
        }

        public ResultGenericResponse[] newArray(int size) {
            return new ResultGenericResponse[size];
        }
    };
}
