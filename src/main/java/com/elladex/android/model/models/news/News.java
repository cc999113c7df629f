/*
 * Represents a news article as received from JSON and shown as a list row, and carries it between
 * Android components through a Parcel. Jackson fills the public fields by property name and
 * ignores unknown keys; the creation date is written back out through CustomDateSerializer. The
 * like, comment and share counts and the like marker can be changed after loading through setters.
 * writeToParcel and the Parcel constructor must move the fields in the same order, and equals
 * identifies articles by id alone.
 */
package com.elladex.android.model.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.CustomDateSerializer;
import com.elladex.android.model.models.lob.Photo;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class News extends BaseModel implements Parcelable, ListItem {

    @JsonProperty("id")
    public String mId;

    @JsonProperty("url")
    public String mUrl;

    /**
     * The custom serializer only affects writing JSON; reading uses Jackson's default Date
     * handling.
     */
    @JsonProperty("createdAt")
    @JsonSerialize(using = CustomDateSerializer.class)
    public Date mCreatedAt;

    @JsonProperty("title")
    public String mTitle;

    @JsonProperty("relativeUrl")
    public String mRelativeUrl;

    @JsonProperty("contentPreview")
    public String mContentPreview;

    @JsonProperty("photo")
    public Photo mPhoto;

    @JsonProperty("author")
    public Author mAuthor;

    @JsonProperty("likeCount")
    public int mLikeCount;

    @JsonProperty("commentCount")
    public int mCommentCount;

    @JsonProperty("viewCount")
    public int mViewCount;

    @JsonProperty("mostRelevantFanzone")
    public MostRelevantFanzone mMostRelevantFanzone;

    /**
     * userLiked reports only whether this object is present, not what it contains.
     */
    @JsonProperty("userLike")
    public UserLike mUserLike;

    @JsonProperty("pinned")
    public boolean mPinned;

    @JsonProperty("shareCount")
    public int mShareCount;

    /**
     * Empty constructor for Jackson.
     */
    public News() {}

    /**
     * Sets every field except the share count, which stays 0 until setShareCount is called.
     */
    public News(String id, String url, Date createdAt, String title, String relativeUrl, String contentPreview, Photo photo, Author author, int likeCount, int commentCount, MostRelevantFanzone mostRelevantFanzone, UserLike userLike, int viewCount, boolean pinned) {
        mId = id;
        mUrl = url;
        mCreatedAt = createdAt;
        mTitle = title;
        mRelativeUrl = relativeUrl;
        mContentPreview = contentPreview;
        mPhoto = photo;
        mAuthor = author;
        mLikeCount = likeCount;
        mCommentCount = commentCount;
        mMostRelevantFanzone = mostRelevantFanzone;
        mUserLike = userLike;
        mViewCount = viewCount;
        mPinned = pinned;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getRelativeUrl() {
        return mRelativeUrl;
    }

    public String getContentPreview() {
        return mContentPreview;
    }

    public Photo getPhoto() {
        return mPhoto;
    }

    public Author getAuthor() {
        return mAuthor;
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    /**
     * Returns mShareCount, the same value as getShareCount.
     */
    public int isShareCount() {
        return mShareCount;
    }

    public void setShareCount(int shareCount) {
        mShareCount = shareCount;
    }

    public int getViewCount() {
        return mViewCount;
    }

    public UserLike getUserLike() { return mUserLike; }

    public void setLikeCount(int likeCount) {
        mLikeCount = likeCount;
    }

    public MostRelevantFanzone getMostRelevantFanzone() {
        return mMostRelevantFanzone;
    }

    /**
     * True whenever any UserLike is present, whatever its id; the result is never null.
     */
    public Boolean userLiked() {
        return mUserLike != null;
    }

    /**
     * A non-null id records a like as a new UserLike holding only that id. Null clears the like,
     * so userLiked turns false.
     */
    public void setUserLiked(String userLikedId) {
        if (userLikedId != null) {
            mUserLike = new UserLike(userLikedId);
        } else {
            mUserLike = null;
        }
    }

    public int getShareCount() {
        return mShareCount;
    }

    public boolean isPinned() {
        return mPinned;
    }

    public void setCommentCount(int commentCount) {
        mCommentCount = commentCount;
    }

    /**
     * Every news item reports the BASIC view type, as its ordinal, to the list that renders it.
     */
    @Override
    public int getItemType() {
        return ViewType.BASIC.ordinal();
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mUrl);
        // A missing date is written as the sentinel -1, otherwise as its epoch milliseconds. The
        // constructor reverses this, so a null date round-trips as null.
        dest.writeLong(this.mCreatedAt != null ? this.mCreatedAt.getTime() : -1);
        dest.writeString(this.mTitle);
        dest.writeString(this.mRelativeUrl);
        dest.writeString(this.mContentPreview);
        // Each nested object is written with its class name, so the reading side must pass a class
        // loader that can find that class. Null values round-trip as null.
        dest.writeParcelable(this.mPhoto, flags);
        dest.writeParcelable(this.mAuthor, flags);
        dest.writeInt(this.mLikeCount);
        dest.writeInt(this.mCommentCount);
        dest.writeInt(this.mViewCount);
        dest.writeParcelable(this.mMostRelevantFanzone, flags);
        dest.writeParcelable(this.mUserLike, flags);
        // The pinned flag travels as a byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        dest.writeByte(this.mPinned ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mShareCount);
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so a new field must be inserted
     * at the same position in both methods.
     */
    protected News(Parcel in) {
        this.mId = in.readString();
        this.mUrl = in.readString();
        long tmpMCreatedAt = in.readLong();
        this.mCreatedAt = tmpMCreatedAt == -1 ? null : new Date(tmpMCreatedAt);
        this.mTitle = in.readString();
        this.mRelativeUrl = in.readString();
        this.mContentPreview = in.readString();
        this.mPhoto = in.readParcelable(Photo.class.getClassLoader());
        this.mAuthor = in.readParcelable(Author.class.getClassLoader());
        this.mLikeCount = in.readInt();
        this.mCommentCount = in.readInt();
        this.mViewCount = in.readInt();
        this.mMostRelevantFanzone = in.readParcelable(MostRelevantFanzone.class.getClassLoader());
        this.mUserLike = in.readParcelable(UserLike.class.getClassLoader());
        this.mPinned = in.readByte() != 0;
        this.mShareCount = in.readInt();
    }

    /**
     * Two News objects are equal when they are the same object, or when they share the exact same
     * class and have equal non-null ids. Two distinct articles with null ids are never equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = this == o;

        if (!equals && o != null && getClass() == o.getClass()) {
            News news = (News) o;
            if (news != null) {
                equals = getId() != null && news.getId() != null && getId().equals(news.getId());
            }
        }
        return equals;
    }
}
