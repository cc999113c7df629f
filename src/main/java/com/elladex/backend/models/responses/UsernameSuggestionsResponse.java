/*
 * Holds the username suggestions that the JSON key "suggestions" maps into a list of strings, and
 * carries that list between Android components through a Parcel. writeToParcel and the Parcel
 * constructor pass the list through as a single value.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UsernameSuggestionsResponse implements Parcelable {

    @JsonProperty("suggestions")
    public List<String> mSuggestions;

    public UsernameSuggestionsResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker, and readArrayList then gives null back.
        dest.writeList(mSuggestions);
    }

    public UsernameSuggestionsResponse(Parcel in) {
        // The class loader only matters for custom types; plain strings read back without it.
        mSuggestions = in.readArrayList(String.class.getClassLoader());
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<UsernameSuggestionsResponse> CREATOR = new Parcelable.Creator<UsernameSuggestionsResponse>() {
        @Override
        public UsernameSuggestionsResponse createFromParcel(Parcel in) {
            return new UsernameSuggestionsResponse(in);
        }

        @Override
        public UsernameSuggestionsResponse[] newArray(int size) {
            return new UsernameSuggestionsResponse[size];
        }
    };
}
