/*
 * Describes one prediction item: its options, the leaderboards it belongs to, its event and how
 * many seconds remain until it can be predicted. The no-argument constructor stamps the creation
 * time, and canPredict subtracts the seconds elapsed since then from the server's countdown.
 * Identity is by id alone, in both equals and hashCode.
 */
package com.elladex.backend.models.responses.leaderboards;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.models.responses.PredictionOptionResponse;
import com.elladex.backend.models.responses.leaderboards.carousel.PredictEventResponse;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeaderBoardPredictionResponse implements Parcelable {
    public static final String TYPE_HEAD_TO_HEAD = "head_to_head";

    @JsonProperty("secs_until_predictable")
    public int secsUntilPredicable;
    public String key;
    public int id;
    @JsonProperty("options")
    public ArrayList<PredictionOptionResponse> predictionOptions;
    @JsonProperty("leaderboards")
    public ArrayList<LeaderBoardResponse> leaderboards;
    public PredictEventResponse event;
    @JsonProperty("slug")
    public String slug;
    public String market_type;
    public boolean has_prices;
    /**
     * Time in milliseconds at which this object was created.
     */
    public long timestamp;

    public LeaderBoardPredictionResponse() {
        super();
        // The time is set at construction, which is when Jackson builds the object from a response
        // through this constructor, so the countdown is measured from fetch time.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object obj) {
        // Two items with the same id are equal whatever their other fields hold. This matches
        // hashCode below, so sets and maps keep one entry per id.
        return obj instanceof LeaderBoardPredictionResponse && this.id == ((LeaderBoardPredictionResponse) obj).id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public boolean canPredict() {
        // Elapsed whole seconds since creation; integer division drops the remainder, so 1999 ms
        // counts as 1 second.
        long secondsSinceFetch = (System.currentTimeMillis() - timestamp) / 1000;
        long secsUntilPredicable = this.secsUntilPredicable - secondsSinceFetch;
        // For example, with 120 seconds to wait and 90 elapsed, 30 remain and the result is false;
        // after 125 seconds the difference is -5 and the result is true. A server value of 0 or
        // less is predictable at once.
        return secsUntilPredicable <= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.secsUntilPredicable);
        dest.writeString(this.key);
        dest.writeInt(this.id);
        dest.writeTypedList(this.predictionOptions);
        dest.writeTypedList(this.leaderboards);
        dest.writeParcelable(this.event, 0);
        dest.writeString(this.slug);
        // timestamp travels with the parcel, so the countdown keeps running from the original
        // fetch instead of restarting.
        dest.writeLong(this.timestamp);
        dest.writeByte(has_prices ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; has_prices comes back true for
     * any nonzero byte.
     */
    protected LeaderBoardPredictionResponse(Parcel in) {
        this.secsUntilPredicable = in.readInt();
        this.key = in.readString();
        this.id = in.readInt();
        this.predictionOptions = in.createTypedArrayList(PredictionOptionResponse.CREATOR);
        this.leaderboards = in.createTypedArrayList(LeaderBoardResponse.CREATOR);
        this.event = in.readParcelable(PredictEventResponse.class.getClassLoader());
        this.slug = in.readString();
        this.timestamp = in.readLong();
        this.has_prices = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LeaderBoardPredictionResponse> CREATOR = new Parcelable.Creator<LeaderBoardPredictionResponse>() {
        @Override
        public LeaderBoardPredictionResponse createFromParcel(Parcel source) {
            return new LeaderBoardPredictionResponse(source);
        }

        @Override
        public LeaderBoardPredictionResponse[] newArray(int size) {
            return new LeaderBoardPredictionResponse[size];
        }
    };
}
