/*
 * Core leaderboard record mapped from JSON, carrying identity, privacy, time bounds, membership
 * flags, owner and current user, and image and join links. Parcelling writes a fixed sequence that
 * the Parcel constructor reads back in the same order, and subclasses append their own fields
 * after it. Equality and hashing use id only.
 */
package com.elladex.backend.models.responses.leaderboards;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.models.responses.BaseResponse;
import com.elladex.backend.models.responses.TaxonomyPhotoResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.utils.ImageUtils;

import java.util.Date;

public class LeaderBoardResponse extends BaseResponse implements Parcelable {

    public static final String PRIVACY_OPEN = "open";

    public int id;
    public String name;
    public String privacy;
    @JsonProperty("user_id")
    public String userId;
    @JsonProperty("private_code")
    public String privateCode;
    @JsonProperty("display_until")
    public Date displayUntil;
    @JsonProperty("opens_at")
    public Date opensAt;
    @JsonProperty("closes_at")
    public Date closesAt;
    @JsonProperty("num_members")
    public int numMembers;

    public UserFullResponse owner;
    @JsonProperty("current_user")
    public UserFullResponse currentUser;

    @JsonProperty("is_member")
    public boolean isMember;
    @JsonProperty("allow_join")
    public boolean allowJoin;
    public TaxonomyPhotoResponse file;
    @JsonProperty("chat_enabled")
    public boolean chatEnabled;
    @JsonProperty("join_url")
    public String joinUrl;
    @JsonProperty("share_url")
    public String relativeJoinUrl;

    public LeaderBoardResponse() {
        super();
    }

    /**
     * Reads fields in the order writeToParcel writes them. A date written as 0 for null is
     * restored as a Date at epoch zero, not as null.
     */
    public LeaderBoardResponse(Parcel in) {
        this.id = in.readInt();
        this.numMembers = in.readInt();
        this.name = in.readString();
        this.userId = in.readString();
        this.privateCode = in.readString();
        this.privacy = in.readString();
        this.opensAt = new Date(in.readLong());
        this.closesAt = new Date(in.readLong());
        this.displayUntil = new Date(in.readLong());
        // Booleans travel as the strings "true" or "false"; parseBoolean turns anything else,
        // including null, into false.
        this.isMember = Boolean.parseBoolean(in.readString());
        this.allowJoin = Boolean.parseBoolean(in.readString());
        this.file = in.readParcelable(TaxonomyPhotoResponse.class.getClassLoader());
        this.owner = in.readParcelable(UserFullResponse.class.getClassLoader());
        this.currentUser = in.readParcelable(UserFullResponse.class.getClassLoader());
        this.joinUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.numMembers);
        dest.writeString(this.name);
        dest.writeString(this.userId);
        dest.writeString(this.privateCode);
        dest.writeString(this.privacy);
        // A null date is written as 0, so the reader always finds a long to consume at this
        // position.
        dest.writeLong(this.opensAt == null ? 0 : this.opensAt.getTime());
        dest.writeLong(this.closesAt == null ? 0 : this.closesAt.getTime());
        dest.writeLong(this.displayUntil == null ? 0 : this.displayUntil.getTime());
        dest.writeString(Boolean.valueOf(this.isMember).toString());
        dest.writeString(Boolean.valueOf(this.allowJoin).toString());
        dest.writeParcelable(this.file, 0);
        dest.writeParcelable(this.owner, 0);
        dest.writeParcelable(this.currentUser, 0);
        dest.writeString(joinUrl);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LeaderBoardResponse createFromParcel(Parcel in) {
            return new LeaderBoardResponse(in);
        }

        public LeaderBoardResponse[] newArray(int size) {
            return new LeaderBoardResponse[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Leaderboards with the same id are equal, matching hashCode, so collections keep one
        // entry per id.
        return obj instanceof LeaderBoardResponse && this.id == ((LeaderBoardResponse) obj).id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public boolean isPublic() {
        // Compares privacy with "open" ignoring case; a null privacy gives false.
        return PRIVACY_OPEN.equalsIgnoreCase(privacy);
    }

    /**
     * Returns a sized image URL built by ImageUtils from the file's resize URL, or null when the
     * file or its resize URL is missing.
     */
    public String getAvatarUrl(int width, int height) {
        return file != null && file.image_resize_url != null ?
                ImageUtils.getImageURLWithDimensionsInPixels(file.image_resize_url, width, height) : null;
    }
}
