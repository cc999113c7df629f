/*
 * Maps a JSON object keyed "1" to "6" onto up to six sets, one field per key; an absent key leaves
 * its field null. writeToParcel writes each set in turn with flags 0. The protected Parcel
 * constructor, called by CREATOR, reads them back in the same order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TennisSetsResponse implements Parcelable {
    @JsonProperty("1")
    public TennisSetResponse set1;

    @JsonProperty("2")
    public TennisSetResponse set2;

    @JsonProperty("3")
    public TennisSetResponse set3;

    @JsonProperty("4")
    public TennisSetResponse set4;

    @JsonProperty("5")
    public TennisSetResponse set5;

    @JsonProperty("6")
    public TennisSetResponse set6;

    public static final Parcelable.Creator<TennisSetsResponse> CREATOR = new Parcelable.Creator<TennisSetsResponse>() {
        @Override
        public TennisSetsResponse createFromParcel(Parcel source) {
            return new TennisSetsResponse(source);
        }

        @Override
        public TennisSetsResponse[] newArray(int size) {
            return new TennisSetsResponse[size];
        }
    };

    public TennisSetsResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null and readParcelable returns null for it, so a missing set
        // comes back as null after the round trip.
        dest.writeParcelable(set1, 0);
        dest.writeParcelable(set2, 0);
        dest.writeParcelable(set3, 0);
        dest.writeParcelable(set4, 0);
        dest.writeParcelable(set5, 0);
        dest.writeParcelable(set6, 0);
    }

    protected TennisSetsResponse(Parcel in) {
        // TennisSetResponse's class loader lets readParcelable find that class's CREATOR.
        set1 = in.readParcelable(TennisSetResponse.class.getClassLoader());
        set2 = in.readParcelable(TennisSetResponse.class.getClassLoader());
        set3 = in.readParcelable(TennisSetResponse.class.getClassLoader());
        set4 = in.readParcelable(TennisSetResponse.class.getClassLoader());
        set5 = in.readParcelable(TennisSetResponse.class.getClassLoader());
        set6 = in.readParcelable(TennisSetResponse.class.getClassLoader());
    }
}
