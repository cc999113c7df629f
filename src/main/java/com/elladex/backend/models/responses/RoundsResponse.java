/*
 * Groups up to six rounds keyed "1" to "6" in the JSON and parcels them in slot order one through
 * six. Each slot may be null, since writeParcelable marks null values and readParcelable returns
 * null for them.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoundsResponse implements Parcelable {

    @JsonProperty("1")
    public RoundResponse one;
    @JsonProperty("2")
    public RoundResponse two;
    @JsonProperty("3")
    public RoundResponse three;
    @JsonProperty("4")
    public RoundResponse four;
    @JsonProperty("5")
    public RoundResponse five;
    @JsonProperty("6")
    public RoundResponse six;

    public RoundsResponse(){}

    /**
     * Reading order must match writeToParcel's write order exactly, or rounds land in the wrong
     * slots.
     */
    public RoundsResponse(Parcel source){
        this.one = source.readParcelable(RoundResponse.class.getClassLoader());
        this.two = source.readParcelable(RoundResponse.class.getClassLoader());
        this.three = source.readParcelable(RoundResponse.class.getClassLoader());
        this.four = source.readParcelable(RoundResponse.class.getClassLoader());
        this.five = source.readParcelable(RoundResponse.class.getClassLoader());
        this.six = source.readParcelable(RoundResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are passed as 0 rather than forwarded; each round writes its own fields in turn.
        dest.writeParcelable(this.one, 0);
        dest.writeParcelable(this.two, 0);
        dest.writeParcelable(this.three, 0);
        dest.writeParcelable(this.four, 0);
        dest.writeParcelable(this.five, 0);
        dest.writeParcelable(this.six, 0);
    }


    /**
     * A raw Creator type, so createFromParcel's return type is not checked against the generic
     * parameter.
     */
    public final static Creator CREATOR = new Creator() {
        @Override
        public RoundsResponse createFromParcel(Parcel source) {
            return new RoundsResponse(source);
        }

        @Override
        public RoundsResponse[] newArray(int size) {
            return new RoundsResponse[size];
        }
    };
}
