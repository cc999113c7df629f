/*
 * Extended user profile read from JSON by Jackson, with unknown keys ignored, and passed between
 * Android components as a Parcelable. On top of the fields from UserResponse it holds counters,
 * settings, linked social accounts and followed taxonomies, mostly as public strings, and a few
 * helpers parse those strings for display or checks. The social account helpers share the
 * social_networks array: entries are added by copying into a larger array and unlinked by flagging
 * is_valid rather than removing them. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them, after the superclass part, so a new field needs a matching line in
 * both places.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.logs.Log;
import com.elladex.backend.utils.FormattingUtils;
import com.elladex.backend.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserFullResponse extends UserResponse implements Parcelable{

    @JsonProperty("following_taxonomies_manual") public int followingTaxonomiesManual;
    @JsonProperty("following_users_manual") public int followingUsersManual;
    /**
     * Jackson skips these, so after JSON parsing they stay null unless set in code, but they are
     * still written to and read from parcels.
     */
    @JsonIgnore public Boolean terms_accepted;
    @JsonIgnore public Boolean deactivated;
    @JsonProperty("permissions") public Permissions permissions;
    public int article_points;
    public String deactivated_at;
    public String predictions_poStrings_reset;
    public String followers;
    public String following;
    public String muted_users_count;
    public String latitude;
    public String longitude;
    public String promo_code;
    public String deactivated_comment;
    public String post_count;
    public String article_count;
    public String predictions_win;
    public String predictions_lose;
    public String prediction_points;
    public String prediction_count;
    public String prediction_remaining;
    public String prediction_max;
    public String unread_notification_count;
    public String gender;
    public String birthday;
    public String articles_poStrings_reset;
    public String last_login;
    /**
     * Defaults to "user" for objects built from JSON; the Parcel constructor replaces it with
     * whatever was written, which may be null.
     */
    public String type = "user";
    public String article_poStrings;
    public String prediction_poStrings;
    public String profile_link;
    @JsonProperty("currency") public String currency;
    public Boolean is_active, profile_public, email_public, tweet_public, connected;
    public int city_id, language_id, time_zone_id;
    /**
     * Parcelled as epoch milliseconds, with -1 standing for a null date.
     */
    public Date created_at, updated_at;
    /**
     * Grown one slot at a time by addSocialNetworkVO; stays null when the JSON has no
     * social_networks and nothing is added.
     */
    public SocialNetworkResponse social_networks[];
    @JsonProperty("relative_profile_link") public String profileRelativeLink;
    public ArrayList<TaxonomyResponse> sports;
    /**
     * These boxed flags start as false but become null if the JSON or a parcel carries null, so
     * unboxing them needs a null check.
     */
    public Boolean user_following = false, verified_account = false, mute = false;
    public ArrayList<TaxonomyBaseResponse> taxonomies;

    @JsonProperty("gambling_category") public String gamblingCategory;
    /**
     * Primitive, so it starts as true and is parcelled as a single byte, 1 for true and 0 for
     * false.
     */
    public boolean username_confirmed = true;

    public UserFullResponse() {
        super();
    }

    /**
     * Returns the first entry whose provider equals the argument and whose is_valid string reads
     * as true (Boolean.valueOf accepts "true" in any case). It returns null when the array is null
     * or nothing matches, and it skips entries flagged by unlinkSocialNetworkVO.
     */
    public SocialNetworkResponse isLinkedToSocial(String socialNetwork) {
        if (this.social_networks == null)
            return null;

        for (SocialNetworkResponse account : this.social_networks) {
            if (account.provider.equals(socialNetwork) && Boolean.valueOf(account.is_valid))
                return account;
        }

        return null;
    }

    public void addSocialNetworkVO(SocialNetworkResponse vo) {
        // Copies into an array one slot longer, or into a new one-slot array when social_networks
        // is null, so the new entry always goes in the last slot. For example, two entries give a
        // three-slot array with vo at index 2. An existing entry for the same provider is not
        // checked for.
        SocialNetworkResponse networks[] = Arrays.copyOf(social_networks != null ? social_networks : new SocialNetworkResponse[1], social_networks != null ? social_networks.length + 1 : 1);
        networks[networks.length - 1] = vo;
        // The field is replaced, so anyone still holding the old array keeps the old contents.
        social_networks = networks;
    }

    /**
     * Flags every entry of the given provider as invalid instead of removing it, so the array
     * keeps its length and isLinkedToSocial stops returning those entries.
     */
    public void unlinkSocialNetworkVO(String socialNetwork) {
        if (social_networks != null && social_networks.length > 0) {
            for (SocialNetworkResponse account : social_networks) {
                if (account.provider.equals(socialNetwork)) {
                    account.is_valid = "false";
                }
            }
        }
    }

    @Override
    public String toString(String separator) {
        return Log.dumpObject(this, separator);
    }

    /**
     * True only when muted_users_count is present, the manual follow count is positive, and that
     * count differs from the muted count. For example, 5 followed and 5 muted gives false, while 5
     * followed and 2 muted gives true. A null muted count gives false, and a non-numeric one makes
     * Integer.valueOf throw NumberFormatException.
     */
    public boolean isFollowingAnyone() {

        boolean followingAnyone = false;

        if (muted_users_count != null) {
            int mutedUsers = Integer.valueOf(muted_users_count);
            followingAnyone = followingUsersManual > 0 && followingUsersManual != mutedUsers;
        }

        return followingAnyone;
    }

    public boolean hasJoinedAnyFanzone() {
        // Depends only on the manual taxonomy follow count, so 0 or a negative value gives false.
        return followingTaxonomiesManual > 0;
    }

    /**
     * A null count is returned as null instead of being formatted; a non-numeric string makes
     * Integer.valueOf throw NumberFormatException.
     */
    public String getFormattedFollowers() {
        if (followers != null) {
            return FormattingUtils.formatNumber(Integer.valueOf(followers));
        }
        else {
            return followers;
        }
    }

    /**
     * Same rules as getFormattedFollowers, applied to the following count.
     */
    public String getFormattedFollowing() {
        if (following != null) {
            return FormattingUtils.formatNumber(Integer.valueOf(following));
        }
        else {
            return following;
        }
    }

    public String getCoverImageUrl(int width, int height) {
        // cover_image_resize_url is inherited from UserResponse.
        return ImageUtils.getImageURLWithDimensionsInPixels(cover_image_resize_url, width, height);
    }

    public boolean hasUnreadNotifications() {
        // Compares the raw string: null and "0" give false, and any other text, even "00", gives
        // true.
        return unread_notification_count != null
                && !unread_notification_count.equalsIgnoreCase("0");
    }


    /**
     * PARCELABLE
     */

    public static final Parcelable.Creator<UserFullResponse> CREATOR = new Creator<UserFullResponse>() {

        @Override
        public UserFullResponse createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the superclass part
            // first.
            return new UserFullResponse(source);
        }

        @Override
        public UserFullResponse[] newArray(int size) {
            return new UserFullResponse[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    /**
     * Reads the superclass part first through super(in), then each field in the same order and
     * with the same Parcel call as writeToParcel; one mismatch in order or type shifts every later
     * value.
     */
    protected UserFullResponse(Parcel in) {
        super(in);
        this.article_points = in.readInt();
        this.deactivated_at = in.readString();
        this.predictions_poStrings_reset = in.readString();
        this.followers = in.readString();
        this.following = in.readString();
        this.muted_users_count = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.promo_code = in.readString();
        this.deactivated_comment = in.readString();
        this.post_count = in.readString();
        this.article_count = in.readString();
        this.predictions_win = in.readString();
        this.predictions_lose = in.readString();
        this.prediction_points = in.readString();
        this.prediction_count = in.readString();
        this.prediction_remaining = in.readString();
        this.prediction_max = in.readString();
        this.unread_notification_count = in.readString();
        this.gender = in.readString();
        this.birthday = in.readString();
        this.articles_poStrings_reset = in.readString();
        this.last_login = in.readString();
        this.type = in.readString();
        this.article_poStrings = in.readString();
        this.prediction_poStrings = in.readString();
        this.profile_link = in.readString();
        this.currency = in.readString();
        this.profileRelativeLink = in.readString();
        this.followingTaxonomiesManual = in.readInt();
        this.followingUsersManual = in.readInt();
        // readValue returns the boxed Boolean written by writeValue, including null.
        this.terms_accepted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deactivated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.permissions = in.readParcelable(Permissions.class.getClassLoader());
        this.user_following = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.verified_account = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mute = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.is_active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.profile_public = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.email_public = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.tweet_public = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.connected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.city_id = in.readInt();
        this.language_id = in.readInt();
        this.time_zone_id = in.readInt();
        long tmpCreated_at = in.readLong();
        // -1 is read back as a null date, mirroring writeToParcel.
        this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        long tmpUpdated_at = in.readLong();
        this.updated_at = tmpUpdated_at == -1 ? null : new Date(tmpUpdated_at);
        // The typed array and lists are rebuilt through the CREATOR of each element type.
        this.social_networks = in.createTypedArray(SocialNetworkResponse.CREATOR);
        this.sports = in.createTypedArrayList(TaxonomyResponse.CREATOR);
        this.taxonomies = in.createTypedArrayList(TaxonomyBaseResponse.CREATOR);
        this.gamblingCategory = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        this.username_confirmed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.article_points);
        dest.writeString(this.deactivated_at);
        dest.writeString(this.predictions_poStrings_reset);
        dest.writeString(this.followers);
        dest.writeString(this.following);
        dest.writeString(this.muted_users_count);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.promo_code);
        dest.writeString(this.deactivated_comment);
        dest.writeString(this.post_count);
        dest.writeString(this.article_count);
        dest.writeString(this.predictions_win);
        dest.writeString(this.predictions_lose);
        dest.writeString(this.prediction_points);
        dest.writeString(this.prediction_count);
        dest.writeString(this.prediction_remaining);
        dest.writeString(this.prediction_max);
        dest.writeString(this.unread_notification_count);
        dest.writeString(this.gender);
        dest.writeString(this.birthday);
        dest.writeString(this.articles_poStrings_reset);
        dest.writeString(this.last_login);
        dest.writeString(this.type);
        dest.writeString(this.article_poStrings);
        dest.writeString(this.prediction_poStrings);
        dest.writeString(this.profile_link);
        dest.writeString(this.currency);
        dest.writeString(this.profileRelativeLink);
        dest.writeInt(this.followingTaxonomiesManual);
        dest.writeInt(this.followingUsersManual);
        dest.writeValue(this.terms_accepted);
        dest.writeValue(this.deactivated);
        // Permissions is written with flags 0, not with the caller's flags.
        dest.writeParcelable(this.permissions, 0);
        dest.writeValue(this.user_following);
        dest.writeValue(this.verified_account);
        dest.writeValue(this.mute);
        dest.writeValue(this.is_active);
        dest.writeValue(this.profile_public);
        dest.writeValue(this.email_public);
        dest.writeValue(this.tweet_public);
        dest.writeValue(this.connected);
        dest.writeInt(this.city_id);
        dest.writeInt(this.language_id);
        dest.writeInt(this.time_zone_id);
        // Null dates are encoded as -1 milliseconds.
        dest.writeLong(created_at != null ? created_at.getTime() : -1);
        dest.writeLong(updated_at != null ? updated_at.getTime() : -1);
        dest.writeTypedArray(social_networks, 0);
        dest.writeTypedList(sports);
        dest.writeTypedList(taxonomies);
        dest.writeString(this.gamblingCategory);
        dest.writeByte(this.username_confirmed ? (byte) 1 : (byte) 0);
    }
}
