package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoundResponse implements Parcelable {

    public String course_number;
    public Integer starting_tee;
    public String tee_time;
    public Integer total_to_par;

    public RoundResponse(){}

    /**
     * A null Integer is written with writeValue, so after a round trip a missing value reads back
     * as null.
     */
    public RoundResponse(Parcel source){
        this.course_number = source.readString();
        this.starting_tee = (Integer) source.readValue(Integer.class.getClassLoader());
        this.tee_time = source.readString();
        this.total_to_par = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.course_number);
        // writeInt cannot take null, so writeValue carries an absent tee or score.
        dest.writeValue(this.starting_tee);
        dest.writeString(this.tee_time);
        dest.writeValue(this.total_to_par);
    }


    public final static Creator CREATOR = new Creator() {
        @Override
        public RoundResponse createFromParcel(Parcel source) {
            return new RoundResponse(source);
        }

        @Override
        public RoundResponse[] newArray(int size) {
            return new RoundResponse[size];
        }
    };
}
