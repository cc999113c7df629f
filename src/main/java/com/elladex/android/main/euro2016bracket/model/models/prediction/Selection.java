/*
 * Maps a pick from the position, outcome and status JSON keys. It parcels its three fields in one
 * fixed order, position, outcome then status, which the Parcel constructor reads back in that
 * order.
 */
package com.elladex.android.main.euro2016bracket.model.models.prediction;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.competition.Participant;

// One pick of a bracket prediction: the position picked, its outcome and, once settled, its status
public class Selection extends BaseModel implements Parcelable {

    @JsonProperty("position")
    public Participant position;

    @JsonProperty("outcome")
    public String outcome;

    /**
     * "W" or "L" once the pick is settled, null before.
     */
    @JsonProperty("status")
    public String status;

    /**
     * No-argument constructor for Jackson, which then sets the fields by their JsonProperty names.
     */
    public Selection() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unsettled pick with a null status keeps it through the
        // round trip.
        dest.writeValue(this.position);
        dest.writeString(this.outcome);
        dest.writeString(this.status);
    }

    protected Selection(Parcel in) {
        this.position = (Participant) in.readValue(Participant.class.getClassLoader());
        this.outcome = in.readString();
        this.status = in.readString();
    }

    /**
     * Prediction's readList uses this to rebuild each selection of a parcelled prediction.
     */
    public static final Parcelable.Creator<Selection> CREATOR = new Parcelable.Creator<Selection>() {
        @Override
        public Selection createFromParcel(Parcel in) {
            return new Selection(in);
        }

        @Override
        public Selection[] newArray(int size) {
            return new Selection[size];
        }
    };
}
