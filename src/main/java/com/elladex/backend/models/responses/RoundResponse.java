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
     * A null Integer was written as -1, so after a round trip a missing value reads back as -1,
     * not null.
     */
    public RoundResponse(Parcel source){
        this.course_number = source.readString();
        this.starting_tee = source.readInt();
        this.tee_time = source.readString();
        this.total_to_par = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.course_number);
        // writeInt cannot take null, so -1 stands in for an absent tee or score.
        dest.writeInt(this.starting_tee != null ? this.starting_tee : -1);
        dest.writeString(this.tee_time);
        dest.writeInt(this.total_to_par != null ? this.total_to_par : -1);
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
