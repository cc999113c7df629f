/*
 * Holds a results player's display name, first and last names and nationality from JSON, and
 * parcels the four strings in field order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TennisResultsPlayerResponse implements Parcelable {
    public String player;
    public String player_first_name;
    public String player_last_name;
    public String nationality;

    /**
     * Raw Creator that TennisResultResponse and TennisSetResponse pass to readTypedList to rebuild
     * their player and winner elements.
     */
    public static final Creator CREATOR = new Creator() {
        public TennisResultsPlayerResponse createFromParcel(Parcel source) {
            return new TennisResultsPlayerResponse(source);
        }

        public TennisResultsPlayerResponse[] newArray(int size) {
            return new TennisResultsPlayerResponse[size];
        }
    };

    public TennisResultsPlayerResponse() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; a null string written with
     * writeString comes back as null.
     */
    public TennisResultsPlayerResponse(Parcel source) {
        player = source.readString();
        player_first_name = source.readString();
        player_last_name = source.readString();
        nationality = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(player);
        dest.writeString(player_first_name);
        dest.writeString(player_last_name);
        dest.writeString(nationality);

    }
}
