package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A shared object that carries no "_type"; it is kept as such and nothing of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareInfoResponse implements Parcelable {

    /**
     * Jackson uses this constructor. Unknown keys are ignored, so any JSON object maps to an empty
     * instance.
     */
    public ShareInfoResponse() {
    }

    /**
     * Nothing is written, so nothing is read. A field added later must be written and read in both
     * places, in the same order.
     */
    protected ShareInfoResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ShareInfoResponse> CREATOR = new Creator<ShareInfoResponse>() {
        @Override
        public ShareInfoResponse createFromParcel(Parcel source) {
            return new ShareInfoResponse(source);
        }

        @Override
        public ShareInfoResponse[] newArray(int size) {
            return new ShareInfoResponse[size];
        }
    };
}
