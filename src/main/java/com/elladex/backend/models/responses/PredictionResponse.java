/*
 * Holds a prediction option's name, status and count, with type markers. It can be built from
 * JSON, from the full-argument constructor, or from a Parcel in the order writeToParcel uses.
 * PREDICTION_STATUS_WIN and PREDICTION_STATUS_LOSE hold the status strings "win" and "lose".
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.interfaces.IDateObject;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class PredictionResponse implements IDateObject, Parcelable {
    public String name;
    public String status;
    public int count;
    public int id;
    /**
     * These defaults apply only to the no-argument constructor; the other constructors overwrite
     * both fields.
     */
    public String _type = "predictionoption";
    public Boolean _type_predictionoption = true;

   public static String PREDICTION_STATUS_WIN = "win";
    public static String PREDICTION_STATUS_LOSE = "lose";

    public PredictionResponse (){}

    /**
     * Copies each argument into its field unchanged, nulls included.
     */
    public PredictionResponse (int id, String name, String status, String type, Boolean type_prediction_option, int count){
        this.id = id;
        this.name = name;
        this.status = status;
        this._type = type;
        this._type_predictionoption = type_prediction_option;
        this.count = count;

    }



    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PredictionResponse createFromParcel(Parcel source) {
            return new PredictionResponse(source);
        }

        @Override
        public PredictionResponse[] newArray(int size) {
            return new PredictionResponse[size];
        }
    };

    /**
     * Reads the fields in writeToParcel's order: id, name, status, _type, the flag, then count.
     */
    public PredictionResponse(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.status = in.readString();
        this._type = in.readString();
        // The flag is parcelled as a string, and Boolean.parseBoolean(null) is false, so a null
        // flag is read back as false.
        this._type_predictionoption = Boolean.parseBoolean(in.readString());

        this.count = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(this.name);
        dest.writeString(this.status);
        dest.writeString(this._type);
        // A null flag is written as a null string rather than "false".
        dest.writeString(_type_predictionoption != null ? _type_predictionoption.toString() : null);
        dest.writeInt(this.count);
    }
}
