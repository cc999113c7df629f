/*
 * Describes one linked social account: provider, uid, username, image, token, secret and an
 * is_valid value kept as a string. Two instances count as the same account when their uid values
 * match, whatever the other fields hold. hashCode follows the same rule, so sets and maps agree
 * with equals. Parcelable writes the seven strings in declaration order and reads them back in
 * that order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialNetworkResponse implements Parcelable {
    public String provider;
    public String uid;
    public String username;
    public String image;
    public String token;
    public String secret;
    public String is_valid;

    public SocialNetworkResponse() {
    }

    /**
     * Assigns the seven values as given, without checks; null is accepted for any of them.
     */
    public SocialNetworkResponse(String provider, String uid, String username, String image, String token, String secret, String is_valid){
        this.provider = provider;
        this.uid = uid;
        this.username = username;
        this.image = image;
        this.token = token;
        this.secret = secret;
        this.is_valid = is_valid;
    }

    @Override
    public boolean equals(Object other) {
        // Any argument is accepted; objects of another type or null are never equal.
        // Equality depends on uid alone, and hashCode is derived from uid to match.
        if (this == other) return true;
        if (!(other instanceof SocialNetworkResponse)) return false;
        String otherUid = ((SocialNetworkResponse) other).uid;
        return this.uid == null ? otherUid == null : this.uid.equals(otherUid);
    }

    @Override
    public int hashCode() {
        // Two null uids are equal, so both must hash to the same value, which is 0 here. For uid
        // "42", the hash is "42".hashCode() whatever the provider.
        return this.uid == null ? 0 : this.uid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor; null strings are
        // written as null and read back as null.
        dest.writeString(this.provider);
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.image);
        dest.writeString(this.token);
        dest.writeString(this.secret);
        dest.writeString(this.is_valid);
    }

    protected SocialNetworkResponse(Parcel in) {
        this.provider = in.readString();
        this.uid = in.readString();
        this.username = in.readString();
        this.image = in.readString();
        this.token = in.readString();
        this.secret = in.readString();
        this.is_valid = in.readString();
    }

    public static final Parcelable.Creator<SocialNetworkResponse> CREATOR = new Parcelable.Creator<SocialNetworkResponse>() {
        @Override
        public SocialNetworkResponse createFromParcel(Parcel source) {
            return new SocialNetworkResponse(source);
        }

        @Override
        public SocialNetworkResponse[] newArray(int size) {
            return new SocialNetworkResponse[size];
        }
    };
}
