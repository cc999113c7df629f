/*
 * Small model holding an id and href read from JSON, parcelled as those two strings.
 */
package com.elladex.android.model.models.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

public class UserPrediction extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("href")
    public String href;

    public UserPrediction() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The constructor below reads id and then href, so this order must stay in step with it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.href);
    }

    protected UserPrediction(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
    }

    /**
     * Competition reads this model with Parcel.readValue, which finds this field by name to
     * rebuild the object.
     */
    public static final Parcelable.Creator<UserPrediction> CREATOR = new Parcelable.Creator<UserPrediction>() {
        @Override
        public UserPrediction createFromParcel(Parcel in) {
            return new UserPrediction(in);
        }

        @Override
        public UserPrediction[] newArray(int size) {
            return new UserPrediction[size];
        }
    };
}
