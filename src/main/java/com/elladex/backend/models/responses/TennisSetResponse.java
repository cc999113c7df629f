/*
 * Holds one tennis set: a list of score lines and a winner list, parceled as two typed lists in
 * that order. getGamesString turns one score line's games count into fixed-width text.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TennisSetResponse implements Parcelable {
    public ArrayList<TennisResultResponse> scores;
    public ArrayList<TennisResultsPlayerResponse> winner;

    public static final Creator CREATOR = new Creator() {
        public TennisSetResponse createFromParcel(Parcel source) {
            return new TennisSetResponse(source);
        }

        public TennisSetResponse[] newArray(int size) {
            return new TennisSetResponse[size];
        }
    };

    public TennisSetResponse() {
    }

    /**
     * Fresh lists give readTypedList a target; scores must be read before winner to match
     * writeToParcel.
     */
    public TennisSetResponse(Parcel source) {
        scores = new ArrayList<TennisResultResponse>();
        source.readTypedList(scores, TennisResultResponse.CREATOR);
        winner = new ArrayList<TennisResultsPlayerResponse>();
        source.readTypedList(winner, TennisResultsPlayerResponse.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(scores);
        dest.writeTypedList(winner);
    }

    /**
     * player is an index into scores and must be in range, or ArrayList.get throws. Returns " - "
     * when scores is null or that entry is null. Single digits get a leading space so widths
     * match; for example, 6 gives " 6" and 12 gives "12".
     */
    public String getGamesString(int player) {
        String gameString = " - ";

        if (scores != null && scores.get(player) != null) {
            int games = scores.get(player).games;

            if(games < 10) {
                gameString = " " + games;
            } else {
                gameString = String.valueOf(games);
            }
        }

        return gameString;
    }
}
