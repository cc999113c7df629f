/*
 * Jackson fills the two public fields from the competition and selections keys, and Parcelable
 * lets the whole prediction travel in intents and saved state. The Parcel constructor reads the
 * fields in the order writeToParcel writes them: competition, then the selection list.
 */
package com.elladex.android.main.euro2016bracket.model.models.prediction;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.competition.Competition;

import java.util.ArrayList;
import java.util.List;

// A user's bracket prediction: the competition and the picks, group stage first, then the knockout rounds
public class Prediction extends BaseModel implements Parcelable {

    @JsonProperty("competition")
    public Competition competition;

    @JsonProperty("selections")
    public List<Selection> selections;

    public Prediction() {
        // Starting with an empty list keeps selections non-null when the JSON has no selections
        // key.
        this.selections = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; changing one side alone misreads the
        // stream.
        dest.writeValue(this.competition);
        dest.writeList(this.selections);
    }

    protected Prediction(Parcel in) {
        this.competition = (Competition) in.readValue(Competition.class.getClassLoader());
        this.selections = new ArrayList<>();
        // Selection's class loader lets readList rebuild each element through Selection.CREATOR.
        in.readList(this.selections, Selection.class.getClassLoader());
    }

    public static final Parcelable.Creator<Prediction> CREATOR = new Parcelable.Creator<Prediction>() {
        @Override
        public Prediction createFromParcel(Parcel in) {
            return new Prediction(in);
        }

        @Override
        public Prediction[] newArray(int size) {
            return new Prediction[size];
        }
    };
}
