/*
 * Flattens one comment into a Parcelable that also answers the ICommentable queries. An instance
 * is either bound from JSON or copied from a CommentResponse. The two copying constructors carry
 * most fields across unchanged, but they set commented_object, parent_id and commentType from
 * either the response's own commentedObject or an explicitly given parent. getParentType prefers
 * the live commented_object and falls back to the stored commentType, which is why commentType is
 * also parcelled. Parcel writing and reading walk the same nineteen fields in the same order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.interfaces.ICommentable;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentDetailsResponse implements Parcelable, ICommentable
{
    public String _type;
    public Boolean _type_comment = true;
    public int child_count;
    public String comment;
    public HomeBaseResponse commented_object;
    /**
     * Starts false, and neither copying constructor changes it; only JSON binding or a parcel sets
     * it.
     */
    public Boolean deleted = false;
    public Date created_at;
    public Date updated_at;
    public int id;
    public int like_count;
    /**
     * Id of the commented object as given by HomeBaseResponse.getId, not this comment's own id;
     * getId returns it.
     */
    public int parent_id;
    public int reply_count;
    public String url;
    @JsonProperty(value = "relative_url")
    public String relativeUrl;
    public UserFullResponse user;
    public Boolean user_liked;
    public String user_tags;
    @JsonProperty(value = "parent")
    public HomeBaseResponse parentComment;
    /**
     * Type ordinal of the commented object, kept so getParentType still has an answer when
     * commented_object is null.
     */
    public int commentType;

    public CommentDetailsResponse()
    {
    }

    /**
     * Copies a CommentResponse using its own commentedObject, which must be non-null because
     * getType is called on it. userLiked is autoboxed into the Boolean user_liked. deleted is not
     * copied.
     */
    public CommentDetailsResponse( CommentResponse commentResponse)
    {
        this.parentComment = commentResponse.parentComment;
        this._type = commentResponse._type;
        this._type_comment = commentResponse._type_comment;
        this.child_count = commentResponse.child_count;
        this.comment = commentResponse.comment;
        this.commented_object = commentResponse.commentedObject;
        this.created_at = commentResponse.created_at;
        this.updated_at = commentResponse.updated_at;
        this.id = commentResponse.id;
        this.like_count = commentResponse.like_count;
        this.parent_id = HomeBaseResponse.getId(commentResponse.commentedObject);
        this.reply_count =commentResponse.reply_count;
        this.url = commentResponse.url;
        this.relativeUrl = commentResponse.relativeUrl;
        this.user = commentResponse.user;
        this.user_liked = commentResponse.userLiked;
        this.user_tags = commentResponse.userTags;
        this.commentType=commentResponse.commentedObject.getType();
    }
    /**
     * Same copy, but the given parent replaces the response's commentedObject and supplies
     * parent_id and commentType. parent must be non-null for the same reason. The response's
     * parentComment is still copied unchanged.
     */
    public CommentDetailsResponse( CommentResponse commentResponse ,HomeBaseResponse parent)
    {
        this.parentComment = commentResponse.parentComment;
        this._type = commentResponse._type;
        this._type_comment = commentResponse._type_comment;
        this.child_count = commentResponse.child_count;
        this.comment = commentResponse.comment;
        this.commented_object = parent;
        this.created_at = commentResponse.created_at;
        this.updated_at = commentResponse.updated_at;
        this.id = commentResponse.id;
        this.like_count = commentResponse.like_count;
        this.parent_id = HomeBaseResponse.getId(parent);
        this.reply_count =commentResponse.reply_count;
        this.url = commentResponse.url;
        this.relativeUrl = commentResponse.relativeUrl;
        this.user = commentResponse.user;
        this.user_liked = commentResponse.userLiked;
        this.user_tags = commentResponse.userTags;
        this.commentType=parent.getType();
    }

    @Override
    public int getReplyCount()
    {
        return reply_count;
    }

    @Override
    public int getType()
    {
        // Always reports the COMMENT ordinal, whatever _type holds; the number changes if the
        // ContentTypeEnum constants are reordered.
        return ContentTypeEnum.COMMENT.ordinal();
    }

    /**
     * Returns parent_id, taken from the commented object; this comment's own id sits in id, which
     * equals and hashCode use.
     */
    @Override
    public int getId()
    {
        return parent_id;
    }

    @Override
    public String getContentName()
    {
        // A null comment becomes an empty string, so callers can use the result without a null
        // check.
        return comment != null ? comment : "";
    }

    @Override
    public String getSummary()
    {
        return "";
    }

    /**
     * Gives the same value as getReplyCount: replies are what count as this comment's comments.
     */
    @Override
    public int getCommentCount()
    {
        return this.reply_count;
    }

    @Override
    public int getParentType()
    {
        // A non-null commented_object wins. Otherwise commentType is used; it is set by a copying
        // constructor or a parcel, and is 0 if nothing set it.
        return this.commented_object != null ? this.commented_object.getType() : this.commentType;
    }

    /**
     * Equality rests on id alone; any object that is not a CommentDetailsResponse is not equal.
     * hashCode also rests on id, so hash-based collections find equal instances.
     */
    @Override
    public boolean equals( Object o )
    {
        return o instanceof CommentDetailsResponse && id == ( ( CommentDetailsResponse )o ).id;
    }

    @Override
    public int hashCode()
    {
        return id;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // The field order here is the wire format. The Parcel constructor must read the same
        // fields in exactly this sequence, or every later value lands in the wrong field.
        dest.writeString( this._type );
        // Boolean fields go through writeValue so that a null survives the round trip instead of
        // failing on unboxing.
        dest.writeValue( this._type_comment );
        dest.writeInt( this.child_count );
        dest.writeString( this.comment );
        // Nested objects are written with their class so readParcelable can rebuild them, a null
        // included.
        dest.writeParcelable( this.commented_object, 0 );
        dest.writeValue( this.deleted );
        // Dates travel as epoch milliseconds, with -1 standing for null; the reader turns -1 back
        // into null.
        dest.writeLong( this.created_at != null ? this.created_at.getTime() : -1 );
        dest.writeLong( this.updated_at != null ? this.updated_at.getTime() : -1 );
        dest.writeInt( this.id );
        dest.writeInt( this.like_count );
        dest.writeInt( this.parent_id );
        dest.writeInt( this.reply_count );
        dest.writeString( this.url );
        dest.writeString( this.relativeUrl );
        dest.writeParcelable( this.user, 0 );
        dest.writeValue( this.user_liked );
        dest.writeString( this.user_tags );
        dest.writeParcelable( this.parentComment, 0 );
        dest.writeInt( this.commentType );
    }

    /**
     * Mirror of writeToParcel: add or move a field in both places together.
     */
    protected CommentDetailsResponse( Parcel in )
    {
        this._type = in.readString();
        this._type_comment = ( Boolean )in.readValue( Boolean.class.getClassLoader() );
        this.child_count = in.readInt();
        this.comment = in.readString();
        this.commented_object = in.readParcelable( HomeBaseResponse.class.getClassLoader() );
        this.deleted = ( Boolean )in.readValue( Boolean.class.getClassLoader() );
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at == -1 ? null : new Date( tmpCreated_at );
        long tmpUpdated_at = in.readLong();
        this.updated_at = tmpUpdated_at == -1 ? null : new Date( tmpUpdated_at );
        this.id = in.readInt();
        this.like_count = in.readInt();
        this.parent_id = in.readInt();
        this.reply_count = in.readInt();
        this.url = in.readString();
        this.relativeUrl = in.readString();
        this.user = in.readParcelable( UserFullResponse.class.getClassLoader() );
        this.user_liked = ( Boolean )in.readValue( Boolean.class.getClassLoader() );
        this.user_tags = in.readString();
        this.parentComment = in.readParcelable( HomeBaseResponse.class.getClassLoader() );
        this.commentType = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays from a Parcel, for example when
     * one travels in an Intent or Bundle.
     */
    public static final Parcelable.Creator<CommentDetailsResponse> CREATOR = new Parcelable.Creator<CommentDetailsResponse>()
    {
        @Override
        public CommentDetailsResponse createFromParcel( Parcel source )
        {
            return new CommentDetailsResponse( source );
        }

        @Override
        public CommentDetailsResponse[] newArray( int size )
        {
            return new CommentDetailsResponse[ size ];
        }
    };
}
