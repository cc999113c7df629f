/*
 * Cricket event that adds a typed cricket results object, stored both here and in the inherited
 * _results, and a test for whether the event spans at most a day. The results object is appended
 * after the base class's parcel items, and a failed read of it is swallowed.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"UnusedDeclaration"})
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using= JsonDeserializer.None.class)
public class EventCricketResponse extends EventBaseResponse {
    public EventCricketResponse() {
    }

    // Both dates must be set; an exactly 24-hour event still counts, e.g. a 24h gap equals
    // TimeUnit.DAYS.toMillis(1) and gives true.
    public boolean isOneDayMatch() {
        Date startTime = this.getStartTime();
        Date endTime = this.getEndtime();
        return (endTime.getTime() - startTime.getTime()) <= TimeUnit.DAYS.toMillis(1);
    }

    public ResultCricketResponse results;

    public EventCricketResponse(Parcel in) {
        super(in);
        // Any exception while reading is ignored, leaving results null, and the next line then
        // sets _results to null as well.
        try{
            results = (ResultCricketResponse) in.readParcelable(ResultCricketResponse.class.getClassLoader());
        }catch (Exception ignored){}
        _results = results;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.results, 0);
    }

    public static final Parcelable.Creator<EventCricketResponse> CREATOR = new Parcelable.Creator<EventCricketResponse>() {
        public EventCricketResponse createFromParcel(Parcel in) {
            return new EventCricketResponse(in);
        }

        public EventCricketResponse[] newArray(int size) {
            return new EventCricketResponse[size];
        }
    };
}
