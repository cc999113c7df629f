/*
 * Holds one tennis score line: a list of players, a games count and a tie_break value. It parcels
 * the player list as a typed list followed by the two ints, and the Parcel constructor reads them
 * back in that order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TennisResultResponse implements Parcelable {
    public ArrayList<TennisResultsPlayerResponse> player;

    public int games;
    public int tie_break;

    public static final Creator CREATOR = new Creator() {
        public TennisResultResponse createFromParcel(Parcel source) {
            return new TennisResultResponse(source);
        }

        public TennisResultResponse[] newArray(int size) {
            return new TennisResultResponse[size];
        }
    };

    public TennisResultResponse() {
    }

    public TennisResultResponse(Parcel source) {
        // A fresh list is needed because readTypedList fills an existing list;
        // TennisResultsPlayerResponse.CREATOR rebuilds each element.
        player = new ArrayList<TennisResultsPlayerResponse>();
        source.readTypedList(player, TennisResultsPlayerResponse.CREATOR);
        games = source.readInt();
        tie_break = source.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay in step with the reads in the Parcel constructor.
        dest.writeTypedList(player);
        dest.writeInt(games);
        dest.writeInt(tie_break);
    }
}
