/*
 * Holds one notification read from JSON by Jackson, which maps each property onto the matching
 * public m-prefixed field, and lets it travel between Android components as a Parcelable. A Parcel
 * carries no field names, so writeToParcel and the Parcel constructor must handle the same fields
 * in the same order. The nested related users and prediction option are flattened and rebuilt
 * through their own writeToParcel and CREATOR. The getters only return the fields.
 */
package com.elladex.android.model.models.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.CustomDateSerializer;
import com.elladex.android.model.models.predictionoption.PredictionOption;

import java.util.Date;
import java.util.List;

/**
 * JSON properties that have no matching field are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String mId;

    @JsonProperty("href")
    public String mHref;

    @JsonProperty("type")
    public String mType;

    /**
     * Only turning this object back into JSON goes through CustomDateSerializer; reading a date
     * uses Jackson's default handling.
     */
    @JsonProperty("createdAt")
    @JsonSerialize(using = CustomDateSerializer.class)
    public Date mCreatedAt;

    @JsonProperty("message")
    public String mMessage;

    @JsonProperty("isRead")
    public boolean mIsRead;

    @JsonProperty("contentPath")
    public String mContentPath;

    @JsonProperty("contentUrl")
    public String mContentUrl;

    @JsonProperty("image")
    public String mImage;

    @JsonProperty("relatedUsers")
    public List<RelatedUsers> mRelatedUsers;

    @JsonProperty("predictionOption")
    public PredictionOption mPredictionOption;

    public String getId() {
        return mId;
    }

    public String getHref() {
        return mHref;
    }

    public String getType() {
        return mType;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public String getContentPath() {
        return mContentPath;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public String getImage() {
        return mImage;
    }

    public List<RelatedUsers> getRelatedUsers() {
        return mRelatedUsers;
    }

    public PredictionOption getPredictionOption() {
        return mPredictionOption;
    }

    /**
     * Jackson needs this no-argument constructor to create an empty object before it fills the
     * annotated fields.
     */
    public Notification() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mHref);
        dest.writeString(this.mType);
        // A null date is written as -1, so a long can always be stored; the reader turns -1 back
        // into null.
        dest.writeLong(this.mCreatedAt != null ? this.mCreatedAt.getTime() : -1);
        dest.writeString(this.mMessage);
        // The flag is stored as one byte, 1 for true and 0 for false; on reading, any nonzero byte
        // counts as true.
        dest.writeByte(this.mIsRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.mContentPath);
        dest.writeString(this.mContentUrl);
        dest.writeString(this.mImage);
        // Each related user is written by its own writeToParcel. A null list is written as a null
        // marker, and createTypedArrayList reads it back as null.
        dest.writeTypedList(this.mRelatedUsers);
        dest.writeParcelable(this.mPredictionOption, flags);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. A new field must go at the
     * same position in both methods, or every value after it is read from the wrong place.
     */
    protected Notification(Parcel in) {
        this.mId = in.readString();
        this.mHref = in.readString();
        this.mType = in.readString();
        long tmpMCreatedAt = in.readLong();
        this.mCreatedAt = tmpMCreatedAt == -1 ? null : new Date(tmpMCreatedAt);
        this.mMessage = in.readString();
        this.mIsRead = in.readByte() != 0;
        this.mContentPath = in.readString();
        this.mContentUrl = in.readString();
        this.mImage = in.readString();
        this.mRelatedUsers = in.createTypedArrayList(RelatedUsers.CREATOR);
        this.mPredictionOption = in.readParcelable(PredictionOption.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild Notification objects, singly or as arrays, from a Parcel.
     */
    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
