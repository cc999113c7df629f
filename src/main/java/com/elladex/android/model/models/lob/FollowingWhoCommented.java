/*
 * Carries the id, href and username of a followed user who commented, read from JSON and copied
 * through Android Parcels.
 */
package com.elladex.android.model.models.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowingWhoCommented extends BaseModel implements Parcelable {

    /**
     * These fields have package access. Jackson finds them through the annotations, and code
     * outside this package reads them through the getters.
     */
    @JsonProperty("id")
    String mId;

    @JsonProperty("href")
    String mHref;

    @JsonProperty("username")
    String mUsername;

    public String getUsername() {
        return mUsername;
    }

    public String getHref() {
        return mHref;
    }

    public String getId() {
        return mId;
    }

    public FollowingWhoCommented() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, href and username in that order. The Parcel constructor reads them in the same
     * order, and CREATOR calls that constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mHref);
        dest.writeString(this.mUsername);
    }

    protected FollowingWhoCommented(Parcel in) {
        this.mId = in.readString();
        this.mHref = in.readString();
        this.mUsername = in.readString();
    }

    /**
     * Lobs passes this CREATOR to createTypedArrayList to rebuild its list of these entries.
     */
    public static final Parcelable.Creator<FollowingWhoCommented> CREATOR = new Parcelable.Creator<FollowingWhoCommented>() {
        @Override
        public FollowingWhoCommented createFromParcel(Parcel source) {
            return new FollowingWhoCommented(source);
        }

        @Override
        public FollowingWhoCommented[] newArray(int size) {
            return new FollowingWhoCommented[size];
        }
    };
}
