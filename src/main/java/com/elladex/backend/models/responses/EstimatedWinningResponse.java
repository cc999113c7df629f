/*
 * Describes an estimated payout for a stake at a bookmaker, with the outcomes it covers, bound
 * from JSON and passed between Android components as a Parcelable. The Parcel constructor reads
 * the five fields in the same order that writeToParcel writes them. toString gives a readable dump
 * of all five fields.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EstimatedWinningResponse implements Parcelable {

    @JsonProperty("stake")
    public String stake;

    @JsonProperty("bookmaker")
    public String bookmaker;

    @JsonProperty("url")
    public String url;

    /**
     * Kept as a boxed Double so an absent returns stays null; writeValue and readValue carry that
     * null through the Parcel.
     */
    @JsonProperty("returns")
    public Double returns;

    @JsonProperty("outcomes")
    public ArrayList<WinningOutcome> outcomes;

    public EstimatedWinningResponse() {
    }

    @Override
    public String toString() {
        // returns is printed between quotes like the string fields, so a null value shows as
        // 'null'.
        return "EstimatedWinningResponse{" +
                "stake='" + stake + '\'' +
                ", bookmaker='" + bookmaker + '\'' +
                ", url='" + url + '\'' +
                ", returns='" + returns + '\'' +
                ", outcomes=" + outcomes +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stake);
        dest.writeString(this.bookmaker);
        dest.writeString(this.url);
        dest.writeValue(this.returns);
        // A null outcomes list is written as a -1 length, and createTypedArrayList turns it back
        // into null rather than into an empty list.
        dest.writeTypedList(this.outcomes);
    }

    protected EstimatedWinningResponse(Parcel in) {
        this.stake = in.readString();
        this.bookmaker = in.readString();
        this.url = in.readString();
        this.returns = (Double) in.readValue(Double.class.getClassLoader());
        this.outcomes = in.createTypedArrayList(WinningOutcome.CREATOR);
    }

    public static final Parcelable.Creator<EstimatedWinningResponse> CREATOR = new Parcelable.Creator<EstimatedWinningResponse>() {
        @Override
        public EstimatedWinningResponse createFromParcel(Parcel source) {
            return new EstimatedWinningResponse(source);
        }

        @Override
        public EstimatedWinningResponse[] newArray(int size) {
            return new EstimatedWinningResponse[size];
        }
    };
}
