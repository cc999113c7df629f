/*
 * Rugby details with one entry per side, home and away, each parceled as a RugbyDetailsResponse.
 * It extends ResultDetailsResponse, so it can be the details object of a generic result.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RugbyBaseDetailsResponse extends ResultDetailsResponse implements Parcelable {

    public RugbyDetailsResponse home;

    public RugbyDetailsResponse away;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Home is written before away; the Parcel constructor reads them in the same order, and
        // either may be null.
        dest.writeParcelable(this.home, 0);
        dest.writeParcelable(this.away, 0);
    }

    public RugbyBaseDetailsResponse() {
    }

    protected RugbyBaseDetailsResponse(Parcel in) {
        // readParcelable with the class's loader rebuilds each side through RugbyDetailsResponse's
        // CREATOR.
        this.home = in.readParcelable(RugbyDetailsResponse.class.getClassLoader());
        this.away = in.readParcelable(RugbyDetailsResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<RugbyBaseDetailsResponse> CREATOR = new Parcelable.Creator<RugbyBaseDetailsResponse>() {
        public RugbyBaseDetailsResponse createFromParcel(Parcel source) {
            return new RugbyBaseDetailsResponse(source);
        }

        public RugbyBaseDetailsResponse[] newArray(int size) {
            return new RugbyBaseDetailsResponse[size];
        }
    };

    public RugbyDetailsResponse getHome() {
        return home;
    }

    public void setHome(RugbyDetailsResponse home) {
        this.home = home;
    }

    public RugbyDetailsResponse getAway() {
        return away;
    }

    public void setAway(RugbyDetailsResponse away) {
        this.away = away;
    }
}
