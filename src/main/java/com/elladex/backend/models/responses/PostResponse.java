/*
 * Holds one post as read from JSON (unknown keys are ignored) and as passed between Android
 * components in a Parcel. It exposes its counts, flags and author through the like, share,
 * comment, mute and follow interfaces. The Parcel constructor and writeToParcel must read and
 * write the same fields in the same order, after the superclass's own fields. isMutable() and
 * isFollowable() work out their answer from is_owner, user and the current profile singleton, then
 * cache it in nullable Boolean fields that are also parcelled.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.interfaces.ICommentable;
import com.elladex.backend.models.interfaces.IContentOptionable;
import com.elladex.backend.models.interfaces.IEditable;
import com.elladex.backend.models.interfaces.IFollowable;
import com.elladex.backend.models.interfaces.ILikeable;
import com.elladex.backend.models.interfaces.IMutable;
import com.elladex.backend.models.interfaces.IShareable;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class PostResponse extends HomeBaseResponse implements IContentOptionable, ICommentable, ILikeable, IShareable, IEditable, IFollowable, IMutable, Parcelable {
    /**
     * Android calls this to rebuild posts from a Parcel; it hands the Parcel to the protected
     * constructor, which expects the layout that writeToParcel produces.
     */
    public static final Creator<PostResponse> CREATOR = new Creator<PostResponse>() {
        @Override
        public PostResponse createFromParcel(Parcel source) {
            return new PostResponse(source);
        }

        @Override
        public PostResponse[] newArray(int size) {
            return new PostResponse[size];
        }
    };
    public static final String POST_TYPE_PHOTO = "photo";
    public static final String POST_TYPE_VIDEO = "video";
    public static final String POST_TYPE_LINK = "link";
    public static final String POST_TYPE_IMAGE = "image";
    public static final String POST_VIDEO_TYPE_YOUTUBE = "youtube";
    public static final String POST_VIDEO_TYPE_EPLAYER = "eplayer";
    public static final String POST_VIDEO_TYPE_ELLADEX = "elladex";
    public int id;
    public String title;
    public String content;
    public Date created_at;
    public Date updated_at;
    public int comment_count;
    public int like_count;
    public int friend_like_count;
    public int share_count;

    @JsonProperty("reply_count")
    public int replyCount;
    @JsonProperty("relative_url")
    public String relativeUrl;
    public String url;
    public String slug;
    public ArrayList<CommentResponse> comments;
    public UserFullResponse user;
    public boolean user_liked;
    public boolean user_shared;
    public boolean user_favorited;
    public Object attachment;
    @JsonProperty("share_to")
    public ShareToResponse shareTo;
    public ArrayList<TaxonomyResponse> taxonomies;
    public boolean is_pinned;
    public ArrayList<LikeDetailsResponse> likes;
    public boolean _type_post = true;
    public String user_tags;
    public boolean is_owner;
    /**
     * A null value means not yet computed: isMutable() fills it on first call and then returns the
     * cached value.
     */
    public Boolean isMutable = null;
    /**
     * A null value means not yet computed; isFollowable() fills it, and setIsFollowable(false)
     * resets it to null.
     */
    public Boolean isFollowable = null;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. super(in) must come first
     * because super.writeToParcel runs before this class writes anything. A field added to one
     * method must be added at the same position in the other, or every later read is shifted.
     */
    protected PostResponse(Parcel in) {
        super(in);
        id = in.readInt();
        attachment = in.readValue(Object.class.getClassLoader());
        _type_post = in.readByte() != 0;
        title = in.readString();
        content = in.readString();
        long tmpCreated_at = in.readLong();
        // -1 is the value writeToParcel writes for a null date, so it is turned back into null
        // here.
        created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        long tmpUpdated_at = in.readLong();
        updated_at = tmpUpdated_at == -1 ? null : new Date(tmpUpdated_at);
        comment_count = in.readInt();
        like_count = in.readInt();
        share_count = in.readInt();
        replyCount = in.readInt();
        friend_like_count = in.readInt();
        relativeUrl = in.readString();
        url = in.readString();
        slug = in.readString();
        comments = in.createTypedArrayList(CommentResponse.CREATOR);
        user = in.readParcelable(UserFullResponse.class.getClassLoader());
        user_liked = in.readByte() != 0;
        user_shared = in.readByte() != 0;
        user_favorited = in.readByte() != 0;
        shareTo = in.readParcelable(ShareToResponse.class.getClassLoader());
        taxonomies = in.createTypedArrayList(TaxonomyResponse.CREATOR);
        // writeToParcel boxes is_pinned with writeValue, so it is read back as a Boolean and
        // unboxed into the primitive field.
        is_pinned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        likes = in.createTypedArrayList(LikeDetailsResponse.CREATOR);
        user_tags = in.readString();
        is_owner = in.readByte() != 0;
        // readValue gives back null for a cache that was never computed, so it stays uncomputed
        // after the round trip.
        isMutable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isFollowable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public PostResponse() {
    }

    /**
     * When Jackson reads a JSON object into the Object field it produces a map, and the map's
     * "_type" entry is returned. Example: {"_type":"video"} gives "video". Any attachment that is
     * not a map gives "". A map with no "_type" key gives null.
     */
    public static String getAttachmentType(PostResponse sharedPost) {
        String typeOfShare = "";

        if (sharedPost.attachment instanceof HashMap) {
            typeOfShare = (String) ((HashMap) sharedPost.attachment).get("_type");
        }

        return typeOfShare;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public boolean isUser_liked() {
        return user_liked;
    }

    public void setUserLiked(boolean isUserLiked) {
        this.user_liked = isUserLiked;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLikeCount(int like_count) {
        this.like_count = like_count;
    }

    // --------------------
    // IShareable
    // --------------------
    @Override
    public Boolean getUserShared() {
        return user_shared;
    }

    @Override
    public int getShareCount() {
        return share_count;
    }

    // --------------------
    // ILikeable
    // --------------------
    @Override
    public int getLikeCount() {
        return like_count;
    }

    @Override
    public Boolean getUserLiked() {
        return user_liked;
    }

    @Override
    public ArrayList<LikeDetailsResponse> getLikes() {
        // A null list yields a fresh empty list, so adding to that result does not change the
        // post.
        return likes != null ? likes : new ArrayList<>();
    }

    // --------------------
    // ICommentable
    // --------------------
    @Override
    public int getCommentCount() {
        return comment_count;
    }

    // --------------------
    // IContentOptionable & ...
    // --------------------
    @Override
    public int getParentType() {
        // The result is an enum ordinal, so it changes if the constants of ContentTypeEnum are
        // reordered.
        return ContentTypeEnum.NONE.ordinal();
    }

    @Override
    public boolean equals(Object obj) {
        // Two posts are equal when their ids match, whatever their other fields hold.
        return obj instanceof PostResponse && id == (((PostResponse) obj).id);
    }

    @Override
    public int getReplyCount() {
        return replyCount;
    }

    @Override
    public int getType() {
        return ContentTypeEnum.POST.ordinal();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getContentName() {
        // Returns "" for a null content, whereas getBody returns content unchanged, null included.
        return content != null ? content : "";
    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBody() {
        return content;
    }

    @Override
    public TaxonomyResponse getTaxonomy() {
        // Gives the first taxonomy, or null when the list is null or empty.
        return taxonomies != null && taxonomies.size() > 0 ? taxonomies.get(0) : null;
    }

    /**
     * width and height are not used; the result is the attachment's "url" entry. A set attachment
     * must be a Map or the cast throws ClassCastException. A null attachment, or a map with no
     * "url" key, gives null.
     */
    @Override
    public String getImageUrl(int width, int height) {
        if (attachment != null) {
            Map postAttachment = (Map) attachment;
            if (postAttachment.containsKey("url")) {
                return (String) postAttachment.get("url");
            }
        }

        return null;
    }

    // --------------------
    // IMutable
    // --------------------
    @Override
    public UserFullResponse getUser() {
        return user;
    }

    @Override
    public boolean getUserMuted() {
        // Like getUserId and the following accessors, this reads user without a null check, so
        // user must be set first.
        return user.mute;
    }

    @Override
    public void setUserMuted(boolean mute) {
        user.mute = mute;
    }

    @Override
    public boolean isMutable() {
        if (isMutable == null) {
            // The post is mutable only when it is not owned, has an author, and that author's id
            // differs from the signed-in profile's id. The answer is cached, so later changes to
            // user have no effect unless setIsMutable is called.
            isMutable = !is_owner && user != null && user.id != UserProfileModel.getInstance().id;
        }
        return isMutable;
    }

    @Override
    public void setIsMutable(boolean isMutable) {
        this.isMutable = isMutable;
    }

    // --------------------
    // IFollowable
    // --------------------
    @Override
    public int getUserId() {
        return user.id;
    }

    @Override
    public boolean getUserFollowing() {
        return user.user_following;
    }

    @Override
    public void setUserFollowing(boolean follow) {
        user.user_following = follow;
    }

    @Override
    public boolean isFollowable() {
        if (isFollowable == null) {
            // Unlike isMutable, this also requires user_following to be non-null and false.
            // Example: another user's post with user_following null gives false, and once cached
            // it stays false.
            isFollowable = !is_owner && user != null && user.id != UserProfileModel.getInstance().id && user.user_following != null && !user.user_following;
        }
        return isFollowable;
    }

    @Override
    public void setIsFollowable(boolean follow) {
        // true is cached as true, but false clears the cache to null, so the next isFollowable()
        // computes the answer again from the author's current state.
        isFollowable = follow ? true : null;
    }

    public boolean isPinned() {
        return is_pinned;
    }

    public void setIsPinned(boolean pin) {
        is_pinned = pin;
    }

    // --------------------
    // Utils
    // --------------------
    @Override
    public String getUserName() {
        // Returns "" when there is no author, so callers need no null check.
        return user != null ? user.display_name : "";
    }

    public String toString(String prefix) {
        return Log.dumpObject(this, prefix);
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first, which is the order the Parcel constructor reads them in.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeValue(this.attachment);
        dest.writeByte(this._type_post ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // -1 stands for a null date and is matched by the check in the constructor.
        dest.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
        dest.writeLong(this.updated_at != null ? this.updated_at.getTime() : -1);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.like_count);
        dest.writeInt(this.share_count);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.friend_like_count);
        dest.writeString(this.relativeUrl);
        dest.writeString(this.url);
        dest.writeString(this.slug);
        dest.writeTypedList(this.comments);
        // writeParcelable records the class ahead of the data, so readParcelable can restore it,
        // and a null author goes through as null.
        dest.writeParcelable(this.user, 0);
        dest.writeByte(this.user_liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.user_shared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.user_favorited ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.shareTo, 0);
        dest.writeTypedList(this.taxonomies);
        // Written boxed, to match the cast to Boolean in the constructor.
        dest.writeValue(this.is_pinned);
        dest.writeTypedList(this.likes);
        dest.writeString(this.user_tags);
        dest.writeByte(this.is_owner ? (byte) 1 : (byte) 0);
        dest.writeValue(this.isMutable);
        dest.writeValue(this.isFollowable);
    }
}
