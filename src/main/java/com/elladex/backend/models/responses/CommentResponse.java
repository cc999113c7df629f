/*
 * Models one comment as Jackson binds it: its author, the item it is about, an optional parent
 * comment and its likes. It exposes them through the commentable, likeable and dated interfaces.
 * Because it extends HomeBaseResponse, parcel writing and parcel reading both let the superclass
 * handle its part first. Both then walk this class's fields in one fixed order. isReply and
 * getParentType derive their answers from which linked objects are present.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.interfaces.ICommentable;
import com.elladex.backend.models.interfaces.IDateObject;
import com.elladex.backend.models.interfaces.ILikeable;

import java.util.ArrayList;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class CommentResponse extends HomeBaseResponse implements IDateObject, ICommentable, ILikeable, Parcelable
{
    public int id;
    public Boolean _type_comment = true;
    public int parent_id;
    public String comment;
    public int child_count;
    public String url;
    @JsonProperty(value = "relative_url")
    public String relativeUrl;
    public int like_count;
    /**
     * A primitive, so a missing user_liked key leaves it false; it is parcelled as a single byte.
     */
    @JsonProperty(value = "user_liked")
    public boolean userLiked;
    public int friend_like_count;
    public Date created_at;
    public Date updated_at;
    public Date deleted_at;
    public String slug;
    public UserFullResponse user;
    /**
     * The item this comment is about; getParentType reads its type.
     */
    @JsonProperty(value = "commented_object")
    public HomeBaseResponse commentedObject;
    /**
     * Set only when the JSON has a parent; isReply tests this field alone.
     */
    @JsonProperty(value = "parent")
    public HomeBaseResponse parentComment;
    public int reply_count;
    public ArrayList<LikeDetailsResponse> likes;
    @JsonProperty(value = "user_tags")
    public String userTags;

    public CommentResponse()
    {
    }

    @Override
    public int getReplyCount()
    {
        return this.reply_count;
    }

    @Override
    public int getType()
    {
        return ContentTypeEnum.COMMENT.ordinal();
    }

    @Override
    public int getId()
    {
        return this.id;
    }

    @Override
    public String getContentName()
    {
        return this.comment != null ? this.comment : "";
    }

    @Override
    public String getSummary()
    {
        return "";
    }

    @Override
    public int getCommentCount()
    {
        return this.reply_count;
    }

    @Override
    public int getParentType()
    {
        // Falls back to the UNKNOWN ordinal when no commented object was bound.
        return this.commentedObject != null ? this.commentedObject.getType() : ContentTypeEnum.UNKNOWN.ordinal();
    }

    @Override
    public int getLikeCount()
    {
        return this.like_count;
    }


    @Override
    public Boolean getUserLiked()
    {
        return this.userLiked;
    }

    @Override
    public ArrayList<LikeDetailsResponse> getLikes()
    {
        // When likes is null, each call returns a fresh empty list that is not stored, so adding
        // to it does not change this object.
        return this.likes != null ? this.likes : new ArrayList<>();
    }

    public boolean isReply()
    {
        // True exactly when a parent comment was bound; parent_id plays no part in this test.
        return this.parentComment != null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // The superclass writes its fields first, and the Parcel constructor calls super(in) first
        // for the same reason; the two halves must stay in step.
        super.writeToParcel( dest, flags );
        dest.writeInt( this.id );
        dest.writeValue( this._type_comment );
        dest.writeInt( this.parent_id );
        dest.writeString( this.comment );
        dest.writeInt( this.child_count );
        dest.writeString( this.url );
        dest.writeString( this.relativeUrl );
        dest.writeInt( this.like_count );
        // Written as 1 for true and 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte( this.userLiked ? ( byte )1 : ( byte )0 );
        dest.writeInt( this.friend_like_count );
        dest.writeLong( this.created_at != null ? this.created_at.getTime() : -1 );
        dest.writeLong( this.updated_at != null ? this.updated_at.getTime() : -1 );
        // Each date goes out as epoch milliseconds, or -1 for null, and is read back the same way.
        dest.writeLong( this.deleted_at != null ? this.deleted_at.getTime() : -1 );
        dest.writeString( this.slug );
        dest.writeParcelable( this.user, 0 );
        dest.writeParcelable( this.commentedObject, 0 );
        dest.writeParcelable( this.parentComment, 0 );
        dest.writeInt( this.reply_count );
        // writeTypedList writes each like with its own writeToParcel and marks a null list apart
        // from an empty one, so createTypedArrayList returns null or a list of the same size.
        dest.writeTypedList( this.likes );
        dest.writeString( this.userTags );
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a new field must go at the same position in
     * both.
     */
    protected CommentResponse( Parcel in )
    {
        super( in );
        this.id = in.readInt();
        this._type_comment = ( Boolean )in.readValue( Boolean.class.getClassLoader() );
        this.parent_id = in.readInt();
        this.comment = in.readString();
        this.child_count = in.readInt();
        this.url = in.readString();
        this.relativeUrl = in.readString();
        this.like_count = in.readInt();
        this.userLiked = in.readByte() != 0;
        this.friend_like_count = in.readInt();
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at == -1 ? null : new Date( tmpCreated_at );
        long tmpUpdated_at = in.readLong();
        this.updated_at = tmpUpdated_at == -1 ? null : new Date( tmpUpdated_at );
        long tmpDeleted_at = in.readLong();
        this.deleted_at = tmpDeleted_at == -1 ? null : new Date( tmpDeleted_at );
        this.slug = in.readString();
        this.user = in.readParcelable( UserFullResponse.class.getClassLoader() );
        this.commentedObject = in.readParcelable( HomeBaseResponse.class.getClassLoader() );
        this.parentComment = in.readParcelable( HomeBaseResponse.class.getClassLoader() );
        this.reply_count = in.readInt();
        this.likes = in.createTypedArrayList( LikeDetailsResponse.CREATOR );
        this.userTags = in.readString();
    }

    public static final Parcelable.Creator<CommentResponse> CREATOR = new Parcelable.Creator<CommentResponse>()
    {
        @Override
        public CommentResponse createFromParcel( Parcel source )
        {
            return new CommentResponse( source );
        }

        @Override
        public CommentResponse[] newArray( int size )
        {
            return new CommentResponse[ size ];
        }
    };
}
