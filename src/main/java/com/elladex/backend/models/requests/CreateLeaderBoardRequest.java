/*
 * Carries the fields for creating a leaderboard and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the name, both dates and the chosen taxonomies, and the
 * Parcel constructor reads them back in that same order.
 */
package com.elladex.backend.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateLeaderBoardRequest implements Parcelable {
    public String name;
    public Date endDate;
    public Date suggestedEndDate;
    public String imagePath;
    public List<TaxonomyResponse> choosenTaxonomies = new ArrayList<>();

    public CreateLeaderBoardRequest() {
    }

    /**
     * Reads must follow the exact order of writeToParcel (string, long, long, typed list);
     * swapping any two would misread every later value.
     */
    public CreateLeaderBoardRequest(Parcel in) {
        name = in.readString();
        endDate = new Date(in.readLong());
        suggestedEndDate = new Date(in.readLong());
        choosenTaxonomies = new ArrayList<>();
        in.readTypedList(choosenTaxonomies, TaxonomyResponse.CREATOR);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public CreateLeaderBoardRequest createFromParcel(Parcel source) {
            return new CreateLeaderBoardRequest(source);
        }

        @Override
        public CreateLeaderBoardRequest[] newArray(int size) {
            return new CreateLeaderBoardRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // A null date is written as 0, so after a round trip it comes back as new Date(0) rather
        // than null.
        dest.writeLong(endDate==null?0:endDate.getTime());
        dest.writeLong(suggestedEndDate==null?0:suggestedEndDate.getTime());
        dest.writeTypedList(choosenTaxonomies);
    }
}
