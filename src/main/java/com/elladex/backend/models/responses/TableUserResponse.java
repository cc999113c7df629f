/*
 * Describes one row of a points table: an id, the user's full profile, points, position and a
 * version number. Jackson reads it from JSON, and it is passed between components as a Parcelable.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TableUserResponse implements Parcelable {

    public long id;
    public UserFullResponse user;
    public int points;
    public int position;

    @JsonProperty("is_deleted")
    public boolean isDeleted;
    
    @JsonProperty("version_id")
    public int versionId;

    public TableUserResponse() {}

    public int getPositionChange() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads id, points, position, versionId and then user in this same
        // order, so both sides must change together.
        dest.writeLong(id);
        dest.writeInt(points);
        dest.writeInt(position);
        dest.writeInt(versionId);
        dest.writeParcelable(user, 0);
    }

    public TableUserResponse(Parcel in) {
        this.id = in.readLong();
        this.points = in.readInt();
        this.position = in.readInt();
        this.versionId = in.readInt();
        // The nested user is restored through the class loader of UserFullResponse, and a null
        // user written by writeParcelable reads back as null.
        this.user = in.readParcelable(UserFullResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public TableUserResponse createFromParcel(Parcel in) {
            return new TableUserResponse(in);
        }

        public TableUserResponse[] newArray(int size) {
            return new TableUserResponse[size];
        }
    };
}
