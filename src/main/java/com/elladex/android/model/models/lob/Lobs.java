/*
 * Represents one feed post: its text, counts and tags, its author and fanzone, any attached photo,
 * video or link, a like marker, and a preview of comments from followed users. Jackson fills it
 * from JSON, and the list UI uses it as a ListItem. It travels between Android components through
 * its Parcel write and read methods, which share one field order. The setters change the like
 * count, the comment count and the like marker in place.
 */
package com.elladex.android.model.models.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.CustomDateSerializer;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.models.video.Video;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Lobs extends BaseModel implements Parcelable, ListItem {

    @JsonProperty("id")
    public String mId;

    /**
     * When this object is written to JSON, the date goes through CustomDateSerializer. Reading
     * still uses Jackson's default Date handling.
     */
    @JsonProperty("createdAt")
    @JsonSerialize(using = CustomDateSerializer.class)
    public Date mCreatedAt;

    @JsonProperty("href")
    public String mHref;

    @JsonProperty("relativeUrl")
    public String mRelativeUrl;

    @JsonProperty("content")
    public String mContent;

    /**
     * The counts are primitive ints, so a key missing from the JSON leaves them at 0.
     */
    @JsonProperty("likeCount")
    public int mLikeCount;

    @JsonProperty("commentCount")
    public int mCommentCount;

    @JsonProperty("userTags")
    public List<String> mUserTags;

    @JsonProperty("author")
    public Author mAuthor;

    @JsonProperty("fanzone")
    public Fanzone mFanzone;

    @JsonProperty("photo")
    public Photo mPhoto;

    @JsonProperty("video")
    public Video mVideo;

    @JsonProperty("link")
    public Link mLink;

    /**
     * A non-null value means the post is liked. userLiked reads this state and setUserLiked
     * changes it.
     */
    @JsonProperty("userLike")
    public UserLike mUserLike;

    @JsonProperty("pinned")
    public boolean mPinned;

    @JsonProperty("shareCount")
    public int mShareCount;

    @JsonProperty("followingWhoCommented")
    public List<FollowingWhoCommented> mFollowingWhoCommentList;

    @JsonProperty("followingWhoCommentedCount")
    public int mFollowingWhoCommentedCount;

    @JsonProperty("previewComment")
    public Message mPreviewComment;

    public Lobs() {
    }

    /**
     * Sets fifteen fields. The share count, the followed-commenter list and its count, and the
     * preview comment keep their defaults of 0 or null.
     */
    public Lobs(String mId, Date mCreatedAt, String mHref, String mRelativeUrl, String mContent, int mLikeCount, int mCommentCount, List<String> mUserTags, Author mAuthor, Fanzone mFanzone, Photo mPhoto, Video mVideo, Link mLink, UserLike mUserLike, boolean mPinned) {
        this.mId = mId;
        this.mCreatedAt = mCreatedAt;
        this.mHref = mHref;
        this.mRelativeUrl = mRelativeUrl;
        this.mContent = mContent;
        this.mLikeCount = mLikeCount;
        this.mCommentCount = mCommentCount;
        this.mUserTags = mUserTags;
        this.mAuthor = mAuthor;
        this.mFanzone = mFanzone;
        this.mPhoto = mPhoto;
        this.mVideo = mVideo;
        this.mLink = mLink;
        this.mUserLike = mUserLike;
        this.mPinned = mPinned;
    }

    public void setLikeCount(int mLikeCount) {
        this.mLikeCount = mLikeCount;
    }

    public String getId() {
        return mId;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public String getHRef() {
        return mHref;
    }

    public String getRelativeUrl() {
        return mRelativeUrl;
    }

    public String getContent() {
        return mContent;
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public List<String> getUserTags() {
        return mUserTags;
    }

    public Author getAuthor() {
        return mAuthor;
    }

    public Fanzone getFanzone() {
        return mFanzone;
    }

    public Photo getPhoto() {
        return mPhoto;
    }

    public Video getVideo() {
        return mVideo;
    }

    public Link getLink() {
        return mLink;
    }

    public UserLike getUserLike() {
        return mUserLike;
    }

    /**
     * Returns a boxed Boolean that is true exactly when a UserLike is present, whatever its id is.
     */
    public Boolean userLiked() {
        return mUserLike != null;
    }

    /**
     * A non-null id replaces any existing like with a new UserLike that carries that id. For
     * example, setUserLiked("42") makes userLiked() true, and null removes the like, making
     * userLiked() false.
     */
    public void setUserLiked(String userLikedId) {
        if (userLikedId != null) {
            this.mUserLike = new UserLike(userLikedId);
        } else {
            this.mUserLike = null;
        }
    }

    public boolean isPinned() {
        return mPinned;
    }

    public int getShareCount() {
        return mShareCount;
    }

    public void setCommentCount(int commentCount) {
        this.mCommentCount = commentCount;
    }

    public int getFollowingWhoCommentedCount() {
        return mFollowingWhoCommentedCount;
    }

    public List<FollowingWhoCommented> getFollowingWhoCommentList() {
        return mFollowingWhoCommentList;
    }

    public Message getPreviewComment() {
        return mPreviewComment;
    }

    /**
     * Returns the ordinal of BASIC, so the value depends on that constant's position in ViewType.
     */
    @Override
    public int getItemType() {
        return ViewType.BASIC.ordinal();
    }

    /**
     * Apart from the same reference, two posts are equal only when both ids are non-null and
     * equal. Two distinct objects with null ids never match, and all other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Lobs lob = (Lobs) o;
        if (lob != null)
            return (getId() != null && lob.getId() != null && getId().equals(lob.getId()));
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the Parcel layout and must match the constructor's reads field
     * for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        // A null date is written as -1 so that a long slot is always present. The reader turns -1
        // back into null.
        dest.writeLong(this.mCreatedAt != null ? this.mCreatedAt.getTime() : -1);
        dest.writeString(this.mHref);
        dest.writeString(this.mRelativeUrl);
        dest.writeString(this.mContent);
        dest.writeInt(this.mLikeCount);
        dest.writeInt(this.mCommentCount);
        dest.writeStringList(this.mUserTags);
        dest.writeParcelable(this.mAuthor, flags);
        dest.writeParcelable(this.mFanzone, flags);
        dest.writeParcelable(this.mPhoto, flags);
        dest.writeParcelable(this.mVideo, flags);
        dest.writeParcelable(this.mLink, flags);
        dest.writeParcelable(this.mUserLike, flags);
        // pinned is stored as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        dest.writeByte(this.mPinned ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mShareCount);
        // The list is written with writeTypedList and rebuilt with FollowingWhoCommented.CREATOR
        // on read.
        dest.writeTypedList(this.mFollowingWhoCommentList);
        dest.writeInt(this.mFollowingWhoCommentedCount);
        dest.writeParcelable(this.mPreviewComment, flags);
    }

    protected Lobs(Parcel in) {
        this.mId = in.readString();
        long tmpMCreatedAt = in.readLong();
        // For example, a stored value of 1000 is restored as a Date at 1000 ms, while -1 yields a
        // null date.
        this.mCreatedAt = tmpMCreatedAt == -1 ? null : new Date(tmpMCreatedAt);
        this.mHref = in.readString();
        this.mRelativeUrl = in.readString();
        this.mContent = in.readString();
        this.mLikeCount = in.readInt();
        this.mCommentCount = in.readInt();
        this.mUserTags = in.createStringArrayList();
        // Each nested Parcelable is read with its own class's loader so that the matching CREATOR
        // can be found.
        this.mAuthor = in.readParcelable(Author.class.getClassLoader());
        this.mFanzone = in.readParcelable(Fanzone.class.getClassLoader());
        this.mPhoto = in.readParcelable(Photo.class.getClassLoader());
        this.mVideo = in.readParcelable(Video.class.getClassLoader());
        this.mLink = in.readParcelable(Link.class.getClassLoader());
        this.mUserLike = in.readParcelable(UserLike.class.getClassLoader());
        this.mPinned = in.readByte() != 0;
        this.mShareCount = in.readInt();
        this.mFollowingWhoCommentList = in.createTypedArrayList(FollowingWhoCommented.CREATOR);
        this.mFollowingWhoCommentedCount = in.readInt();
        this.mPreviewComment = in.readParcelable(Message.class.getClassLoader());
    }

    public static final Parcelable.Creator<Lobs> CREATOR = new Parcelable.Creator<Lobs>() {
        @Override
        public Lobs createFromParcel(Parcel source) {
            return new Lobs(source);
        }

        @Override
        public Lobs[] newArray(int size) {
            return new Lobs[size];
        }
    };

}
