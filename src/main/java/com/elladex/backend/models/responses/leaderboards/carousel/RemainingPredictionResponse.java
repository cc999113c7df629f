/*
 * Prediction counters attached to a carousel response, bound from JSON keys of the same names. The
 * four ints are parcelled as total, remaining, completed, locked and read back in that order.
 */
package com.elladex.backend.models.responses.leaderboards.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RemainingPredictionResponse implements Parcelable {

    /**
     * Primitive ints, so a count missing from the JSON arrives as 0 and is parcelled as 0.
     */
    public int total;
    public int remaining;
    public int completed;
    public int locked;

    public RemainingPredictionResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.remaining);
        dest.writeInt(this.completed);
        dest.writeInt(this.locked);
    }

    /**
     * Reads must follow the writeToParcel order, because the Parcel holds no field names, only
     * four ints in a row.
     */
    public RemainingPredictionResponse(Parcel in) {
        this.total = in.readInt();
        this.remaining = in.readInt();
        this.completed = in.readInt();
        this.locked = in.readInt();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public RemainingPredictionResponse createFromParcel(Parcel in) {
            return new RemainingPredictionResponse(in);
        }

        @Override
        public RemainingPredictionResponse[] newArray(int size) {
            return new RemainingPredictionResponse[size];
        }
    };
}
