/*
 * Holds one option of a prediction: how many picked it, its percentage, and whether the current
 * user picked it. It is read from JSON with unknown keys ignored and passed through a Parcel in a
 * fixed field order. The two name methods shorten and uppercase the option name for display.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.utils.FormattingUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PredictionOptionResponse implements Parcelable {
    public int id;
    public String _type;
    public String _type_predictionoption;
    public int count;
    public String name = "";
    public int percentage;
    public Boolean user_predicted;

    public PredictionOptionResponse (){}

    public static final Creator CREATOR = new Creator() {
        @Override
        public PredictionOptionResponse createFromParcel(Parcel source) {
            return new PredictionOptionResponse(source);
        }

        @Override
        public PredictionOptionResponse[] newArray(int size) {
            return new PredictionOptionResponse[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes.
     */
    public PredictionOptionResponse(Parcel in) {
        this.id = in.readInt();
        this._type = in.readString();
        this._type_predictionoption = in.readString();
        this.count = in.readInt();
        this.name = in.readString();
        this.percentage = in.readInt();

        // The flag travels as text, and Boolean.parseBoolean(null) is false, so a null
        // user_predicted comes back as false, not null.
        this.user_predicted = Boolean.parseBoolean(in.readString());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(_type);
        dest.writeString(_type_predictionoption);
        dest.writeInt(count);
        dest.writeString(name);
        dest.writeInt(percentage);
        dest.writeString(user_predicted != null ? user_predicted.toString() : null);
    }

    /**
     * Cuts the name to maxLength characters before any uppercasing. Example: "Riverside", 5, true
     * gives "RIVER". name must be non-null and maxLength must not be negative.
     */
    public String getPredictionName(boolean all_caps, int maxLength) {
        String retName = name;
        if(retName.length() > maxLength) {
            retName = retName.substring(0, maxLength);
        }
        if(all_caps)
            retName = retName.toUpperCase();
        return retName;
    }

    /**
     * If the name contains "&", it is a doubles team: it goes through FormattingUtils and then
     * each " & " becomes a line break. Otherwise only the last space-separated word is kept, cut
     * to 9 characters. Example: "Ann Whitecastleton" gives "WHITECASTLETON", which is cut to
     * "WHITECAST".
     */
    public String getTennisMatchPredictionString() {
        String retName = name.toUpperCase();
        if(name.contains("&")) {
            retName = FormattingUtils.truncateIfDoubleTennisTeam(retName).replace(" & ", "\n");
        } else {
            String[] nameArray = retName.split(" ");

            retName = nameArray[nameArray.length - 1];
            if(retName.length() > 9) {
                retName = retName.substring(0, 9);
            }
        }
        return retName;
    }
}
