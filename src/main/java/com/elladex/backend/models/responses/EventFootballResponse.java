/*
 * Football event that keeps typed football results alongside the inherited _results and writes
 * them after the base class's parcel items. It removes the draw option when results say a draw is
 * impossible. It also reports whether both sides have a teamsheet.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;

@SuppressWarnings({"UnusedDeclaration"})
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using= JsonDeserializer.None.class)
public class EventFootballResponse extends EventBaseResponse {
    public EventFootballResponse() {
    }

    public ResultFootballResponse results;

    public EventFootballResponse(Parcel in) {
        super(in);
        results = in.readParcelable(ResultFootballResponse.class.getClassLoader());
        // The parent constructor already read _results; it is replaced here so both fields refer
        // to the same football results object.
        _results = results;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.results, 0);
    }

    // When results exist and can_draw is false, entries named "DRAW" in any case are removed from
    // prediction_options itself, so the change persists for later callers. Every option needs a
    // non-null name.
    @Override
    public ArrayList<PredictionOptionResponse> getPredictionOptions() {
        if (this.prediction_options != null && results != null && !results.can_draw) {
            for (int i = 0, size = prediction_options.size(); i < size; ++i) {
                if (prediction_options.get(i).name.equalsIgnoreCase("DRAW")) {
                    prediction_options.remove(i);
                    --size;
                }
            }
        }
        return prediction_options;
    }

    // True only when both the home and away participants exist and each has at least one player.
    public boolean hasTeamsheet(){
        return results != null && results.home_team_participants != null && results.home_team_participants.players != null
                && results.home_team_participants.players.size() > 0 && results.away_team_participants != null
                && results.away_team_participants.players != null && results.away_team_participants.players.size() > 0;
    }

    public static final Parcelable.Creator<EventFootballResponse> CREATOR = new Parcelable.Creator<EventFootballResponse>() {
        public EventFootballResponse createFromParcel(Parcel in) {
            return new EventFootballResponse(in);
        }

        public EventFootballResponse[] newArray(int size) {
            return new EventFootballResponse[size];
        }
    };
}
