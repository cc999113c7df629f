/*
 * Holds an official's first and last name from JSON and carries both through a Parcel.
 */
package com.elladex.android.model.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * A match official, e.g. the referee.
 */
public class Official extends BaseModel implements Parcelable {

    @JsonProperty("firstName")
    public String firstName;

    @JsonProperty("lastName")
    public String lastName;

    /**
     * Jackson builds officials with this constructor before setting the fields.
     */
    public Official() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first name is written before the last name, and the Parcel constructor reads them in
        // that order, so swapping one side swaps the names.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
    }

    protected Official(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
    }

    /**
     * Android uses this to rebuild officials from a parcel.
     */
    public static final Parcelable.Creator<Official> CREATOR = new Parcelable.Creator<Official>() {
        @Override
        public Official createFromParcel(Parcel in) {
            return new Official(in);
        }

        @Override
        public Official[] newArray(int size) {
            return new Official[size];
        }
    };
}
