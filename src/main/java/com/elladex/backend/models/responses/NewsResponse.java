/*
 * Jackson-mapped model of a news or blog article that can also be sent between Android components
 * as a Parcel. It exposes its counts, owner and media through the comment, like, share, mute, edit
 * and follow interfaces, mostly by returning its own fields or those of the nested user. The mute
 * and follow flags are computed on first use from ownership and the current profile singleton,
 * then cached. writeToParcel and the Parcel constructor must read and write the base class first
 * and then the same fields in the same order.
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
import com.elladex.backend.models.interfaces.IDateObject;
import com.elladex.backend.models.interfaces.IEditable;
import com.elladex.backend.models.interfaces.IFollowable;
import com.elladex.backend.models.interfaces.ILikeable;
import com.elladex.backend.models.interfaces.IMutable;
import com.elladex.backend.models.interfaces.IShareable;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * JsonDeserializer.None makes Jackson use plain field binding for this class, even if a custom
 * deserializer is declared higher in the hierarchy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class NewsResponse extends HomeBaseResponse
        implements Parcelable,
        IDateObject,
        ICommentable,
        ILikeable,
        IShareable,
        IMutable,
        IEditable,
        IFollowable
{
    public int id;
    public String type;
    public boolean _type_news;
    public boolean article_type_blog;
    public String article_type;
    public String title;
    public String synopsis;
    public String long_synopsis;
    public String content;
    @JsonProperty("relative_url")
    public String relativeUrl;
    public String url;
    public String slug;
    public PhotoResponse photo;
    public String source;
    public Date created_at;
    public Date updated_at;
    /**
     * Kept as raw text, unlike the two Date fields above, so it is parcelled with writeString
     * rather than as a long.
     */
    public String edited_at;
    public int comment_count;
    @JsonProperty("reply_count")
    public int replyCount;
    public int like_count;
    public int share_count;
    public UserFullResponse user;
    public Boolean user_liked;
    public Boolean user_shared;
    public Boolean user_favorited;
    public ArrayList<TaxonomyResponse> taxonomies;
    public boolean is_pinned;
    public TaxonomyResponse sport;
    public ArrayList<LikeDetailsResponse> likes;
    public String user_tags;

    @JsonProperty("share_to")
    public ShareToResponse shareTo;

    public boolean is_owner;
    /**
     * Null means not yet computed; isFollowable() and isMutable() fill these in lazily and then
     * keep the cached value.
     */
    public Boolean isFollowable;
    public Boolean isMutable;

    /**
     * Starting the liked and shared flags at false means their getters return false rather than
     * null when the JSON omits them; the two nulls force the first lazy computation.
     */
    public NewsResponse()
    {
        user_liked = false;
        user_shared = false;
        isFollowable = null;
        isMutable = null;
    }

    @Override
    public int getCommentCount()
    {
        return comment_count;
    }

    @Override
    public int getReplyCount()
    {
        return replyCount;
    }

    @Override
    public int getParentType()
    {
        return ContentTypeEnum.NONE.ordinal();
    }

    @Override
    public int getLikeCount()
    {
        return like_count;
    }

    @Override
    public Boolean getUserLiked()
    {
        return user_liked;
    }

    @Override
    public ArrayList<LikeDetailsResponse> getLikes()
    {
        // A missing list gives a fresh empty list each call, so adding to the returned list does
        // not change this object.
        return likes != null ? likes : new ArrayList<LikeDetailsResponse>();
    }

    @Override
    public Boolean getUserShared()
    {
        return user_shared;
    }

    @Override
    public int getShareCount()
    {
        return share_count;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NewsResponse && id == ((NewsResponse) o).id;
    }

    @Override
    public int getType()
    {
        // Only article_type_blog decides the type. For example, true gives BLOG's ordinal and
        // false gives NEWS's, whatever type or article_type hold.
        return article_type_blog ? ContentTypeEnum.BLOG.ordinal() : ContentTypeEnum.NEWS.ordinal();
    }

    @Override
    public int getId()
    {
        return id;
    }

    @Override
    public String getContentName() {
        return title != null ? title : "";
    }

    @Override
    public String getSummary() {
        // Articles expose no summary, so callers always get an empty string.
        return "";
    }

    public boolean isBlog()
    {
        return getType() == ContentTypeEnum.BLOG.ordinal();
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public String getBody()
    {
        return content;
    }

    @Override
    public TaxonomyResponse getTaxonomy()
    {
        // Only the first taxonomy is used; a null or empty list gives null.
        return (taxonomies != null && taxonomies.size() > 0) ? taxonomies.get(0) : null;
    }

    @Override
    public String getImageUrl(int width, int height)
    {
        // Returns null when there is no photo or no resize_url; otherwise the resize URL is sized
        // to the requested pixels.
        return photo != null && photo.resize_url != null
                ? ImageUtils.getImageURLWithDimensionsInPixels(photo.resize_url, width, height)
                : null;
    }

    @Override
    public int getUserId()
    {
        // Requires user to be non-null, unlike getUserName, which guards against null.
        return user.id;
    }

    @Override
    public UserFullResponse getUser()
    {
        return user;
    }

    @Override
    public boolean getUserMuted()
    {
        return user.mute;
    }

    @Override
    public void setUserMuted(boolean muted)
    {
        // Writes into the shared user object, so other holders of the same user see the change.
        user.mute = muted;
    }

    @Override
    public boolean isMutable()
    {
        if (isMutable == null)
        {
            // Computed once, for example is_owner false, user.id 7 and profile id 3 give true, and
            // then cached. Later profile changes have no effect unless setIsMutable overrides the
            // value.
            isMutable = !is_owner && user.id != UserProfileModel.getInstance().id;
        }
        return isMutable;
    }

    @Override
    public void setIsMutable(boolean mutable) { isMutable = mutable; }

    @Override
    public boolean getUserFollowing()
    {
        return user.user_following;
    }

    @Override
    public void setUserFollowing(boolean following) { user.user_following = following; }

    @Override
    public boolean isFollowable()
    {
        if (isFollowable == null)
        {
            // Also false once the viewer already follows the author. The result stays cached, so a
            // later setUserFollowing does not change it by itself.
            isFollowable = !is_owner && user.id != UserProfileModel.getInstance().id && !user.user_following;
        }
        return isFollowable;
    }

    @Override
    public void setIsFollowable(boolean isFollowable)
    {
        // Passing false stores null instead of false, so the next isFollowable() call recomputes.
        // After a follow, user_following is true, so it then yields false.
        this.isFollowable = isFollowable ? Boolean.valueOf(isFollowable) : null;
    }

    @Override
    public String getUserName()
    {
        return user != null ? user.display_name : "";
    }

    public String toString(String delimiter)
    {
        return Log.dumpObject(this, delimiter);
    }

    /*** below methods required by implements Parcelable. **/

    @Override
    public int describeContents()
    {
        return 0;
    }

    public boolean isPinned()
    {
        return is_pinned;
    }

    public void setIsPinned(boolean is_pinned) {this.is_pinned = is_pinned; }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // write base class
        super.writeToParcel(dest, flags);

        // write child class
        dest.writeInt(this.id);
        // From the id onward, each write must have a matching read in the Parcel constructor at
        // the same position; reordering one side corrupts every field after it.
        dest.writeString(this.type);
        dest.writeByte(this._type_news ? (byte) 1 : (byte) 0);
        dest.writeByte(this.article_type_blog ? (byte) 1 : (byte) 0);
        dest.writeString(this.article_type);
        dest.writeString(this.title);
        dest.writeString(this.synopsis);
        dest.writeString(this.long_synopsis);
        dest.writeString(this.content);
        dest.writeString(this.relativeUrl);
        dest.writeString(this.url);
        dest.writeString(this.slug);
        dest.writeParcelable(this.photo, 0);
        dest.writeString(this.source);
        // A null date is written as -1, and the constructor turns -1 back into null.
        dest.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
        dest.writeLong(this.updated_at != null ? this.updated_at.getTime() : -1);
        dest.writeString(this.edited_at);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.like_count);
        dest.writeInt(this.share_count);
        dest.writeParcelable(this.user, 0);
        // writeValue keeps a null Boolean as null, which a byte flag could not.
        dest.writeValue(this.user_liked);
        dest.writeValue(this.user_shared);
        dest.writeValue(this.user_favorited);
        dest.writeParcelable(this.shareTo, 0);
        dest.writeTypedList(this.taxonomies);
        // is_pinned is boxed here and unboxed by a cast when read, so both sides must keep the
        // writeValue form.
        dest.writeValue(Boolean.valueOf(this.is_pinned));
        dest.writeParcelable(this.sport, 0);
        dest.writeTypedList(this.likes);
        dest.writeString(this.user_tags);
        dest.writeByte(this.is_owner ? (byte) 1 : (byte) 0);
        dest.writeValue(this.isFollowable);
        dest.writeValue(this.isMutable);
    }

    protected NewsResponse(Parcel in)
    {
        // Constructor must first call super to construct base class
        super(in);

        // These defaults are overwritten by the reads below; the Boolean reads can set user_liked
        // and user_shared back to null.
        user_liked = false;
        user_shared = false;
        isFollowable = null;
        isMutable = null;

        // then construct child class
        this.id = in.readInt();
        this.type = in.readString();
        this._type_news = in.readByte() != 0;
        this.article_type_blog = in.readByte() != 0;
        this.article_type = in.readString();
        this.title = in.readString();
        this.synopsis = in.readString();
        this.long_synopsis = in.readString();
        this.content = in.readString();
        this.relativeUrl = in.readString();
        this.url = in.readString();
        this.slug = in.readString();
        // Each nested Parcelable is read with its own class loader so its CREATOR can be found.
        this.photo = in.readParcelable(PhotoResponse.class.getClassLoader());
        this.source = in.readString();
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        long tmpUpdated_at = in.readLong();
        this.updated_at = tmpUpdated_at == -1 ? null : new Date(tmpUpdated_at);
        this.edited_at = in.readString();
        this.comment_count = in.readInt();
        this.replyCount = in.readInt();
        this.like_count = in.readInt();
        this.share_count = in.readInt();
        this.user = in.readParcelable(UserFullResponse.class.getClassLoader());
        this.user_liked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.user_shared = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.user_favorited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.shareTo = in.readParcelable(ShareToResponse.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList and rebuilds each item through the
        // element's CREATOR.
        this.taxonomies = in.createTypedArrayList(TaxonomyResponse.CREATOR);
        this.is_pinned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sport = in.readParcelable(TaxonomyResponse.class.getClassLoader());
        this.likes = in.createTypedArrayList(LikeDetailsResponse.CREATOR);
        this.user_tags = in.readString();
        this.is_owner = in.readByte() != 0;
        this.isFollowable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isMutable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewsResponse> CREATOR = new Parcelable.Creator<NewsResponse>()
    {
        @Override
        public NewsResponse createFromParcel(Parcel source)
        {
            return new NewsResponse(source);
        }

        @Override
        public NewsResponse[] newArray(int size)
        {
            return new NewsResponse[size];
        }
    };
}
