/*
 * Sport-specific detail data for a result, filled by Jackson with unknown keys ignored and
 * recreated from a Parcel through CREATOR. writeToParcel and the Parcel constructor handle the
 * first seven fields in one shared order, so a change to either method must be made to both.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultDetailsResponse implements Parcelable {

    public ArrayList<PlayerDataResponse> player_data;
    public Integer total_rounds;
    public TennisSetsResponse sets;
    public String court;
    public String competition;
    public Integer match_day;
    public ArrayList<FormulaGridPositionResponse> grid_positions;
    public ArrayList<CricketInningsResponse> innings;
    /**
     * Declared as Object, so Jackson fills these with generic maps, lists or scalars that match
     * the JSON shape.
     */
    public ArrayList<Object> teams;
    public Object players;

    public ResultDetailsResponse() {
        // Empty constructor for Jackson
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Integer fields go through writeValue so that null is kept. Only the fields written here
     * survive a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.player_data);
        dest.writeValue(this.total_rounds);
        dest.writeParcelable(this.sets, 0);
        dest.writeString(this.court);
        dest.writeString(this.competition);
        dest.writeValue(this.match_day);
        dest.writeTypedList(this.grid_positions);
    }

    /**
     * Must read in exactly the order writeToParcel writes, or the values shift into the wrong
     * fields.
     */
    protected ResultDetailsResponse(Parcel in) {
        this.player_data = in.createTypedArrayList(PlayerDataResponse.CREATOR);
        this.total_rounds = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sets = in.readParcelable(TennisSetsResponse.class.getClassLoader());
        this.court = in.readString();
        this.competition = in.readString();
        this.match_day = (Integer) in.readValue(Integer.class.getClassLoader());
        this.grid_positions = in.createTypedArrayList(FormulaGridPositionResponse.CREATOR);
    }

    public static final Parcelable.Creator<ResultDetailsResponse> CREATOR = new Parcelable.Creator<ResultDetailsResponse>() {
        @Override
        public ResultDetailsResponse createFromParcel(Parcel source) {
            return new ResultDetailsResponse(source);
        }

        @Override
        public ResultDetailsResponse[] newArray(int size) {
            return new ResultDetailsResponse[size];
        }
    };
}
