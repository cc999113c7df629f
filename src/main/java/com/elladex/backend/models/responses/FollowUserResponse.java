/*
 * Public profile summary of a user as returned by a follow call. Jackson binds it from JSON keys
 * that match the public field names, with profile_relative_link mapped explicitly. It is
 * parcelable as three ints, five strings and then four Booleans as text, read back in the same
 * order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowUserResponse implements Parcelable {

    public Integer id;
    public Integer following_count;
    public String profile_image_resize_url;
    public String username;
    public String profile_link;
    public Integer followers_count;
    public String gender;
    public Boolean auto_followed;
    public Boolean verified_account;
    public String display_name;
    public Boolean user_following;
    public Boolean mute;

    @JsonProperty("profile_relative_link")
    public String profileRelativeLink;

    public FollowUserResponse() {

    }

    public FollowUserResponse(Parcel in) {
        // On write, a null id or count is written as 0, so they always come back non-null.
        this.id = in.readInt();

        this.following_count = in.readInt();

        this.followers_count = in.readInt();

        this.username = in.readString();

        this.display_name = in.readString();

        this.profile_image_resize_url = in.readString();

        this.profile_link = in.readString();

        this.gender = in.readString();

        // Booleans were written through String.valueOf, so a null Boolean arrives as "null" and
        // Boolean.valueOf turns it into false; "true" gives true.
        this.auto_followed = Boolean.valueOf(in.readString());

        this.verified_account = Boolean.valueOf(in.readString());

        this.user_following = Boolean.valueOf(in.readString());

        this.mute = Boolean.valueOf(in.readString());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt takes a primitive, so a null Integer cannot be unboxed; 0 is written in its
        // place.
        dest.writeInt(this.id != null ? this.id : 0);

        dest.writeInt(this.following_count != null ? this.following_count : 0);

        dest.writeInt(this.followers_count != null ? this.followers_count : 0);

        dest.writeString(this.username);

        dest.writeString(this.display_name);

        dest.writeString(profile_image_resize_url);

        dest.writeString(profile_link);

        dest.writeString(gender);

        // String.valueOf keeps a null Boolean writable, producing "null" rather than failing.
        dest.writeString(String.valueOf(auto_followed));

        dest.writeString(String.valueOf(verified_account));

        dest.writeString(String.valueOf(user_following));

        dest.writeString(String.valueOf(mute));
    }

    /**
     * Creator that Parcel uses to rebuild instances, for example inside typed lists or through
     * readParcelable.
     */
    public static final Creator CREATOR
            = new Creator() {
        public FollowUserResponse createFromParcel(Parcel in) {
            return new FollowUserResponse(in);
        }

        public FollowUserResponse[] newArray(int size) {
            return new FollowUserResponse[size];
        }
    };
}
