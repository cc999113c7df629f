/*
 * Holds the user's verified flag and lets it pass between Android components as a Parcelable;
 * Jackson builds it through PermissionsDeserializer instead of from its fields.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.deserializers.PermissionsDeserializer;

/**
 * User permissions; PermissionsDeserializer reads the platform's verified flag into it.
 */
@JsonDeserialize(using = PermissionsDeserializer.class)
public class Permissions implements Parcelable {

    public boolean verified;

    public Permissions(boolean verified) {
        this.verified = verified;
    }

    protected Permissions(Parcel in) {
        // Reads the single byte that writeToParcel writes, with any non-zero value meaning true,
        // so both methods must keep this one-byte layout.
        this.verified = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
    }

    /**
     * Android looks up this CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Creator<Permissions> CREATOR = new Creator<Permissions>() {
        @Override
        public Permissions createFromParcel(Parcel source) {
            return new Permissions(source);
        }

        @Override
        public Permissions[] newArray(int size) {
            return new Permissions[size];
        }
    };
}
