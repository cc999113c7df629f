/*
 * Home feed entry for one user prediction, read from JSON by Jackson and passed between components
 * through a Parcel. The deserializer annotation makes Jackson use its default bean deserializer
 * for this class instead of any custom one declared on a superclass, and unknown keys are ignored.
 * The Parcel constructor reads the HomeBaseResponse part and then each field in the order
 * writeToParcel writes it, and nested objects go through their own parcel code. The IShareable
 * getters report the share count and whether the user shared.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.interfaces.IShareable;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class UserPredictionDetailsResponse extends HomeBaseResponse implements IShareable {

    public int id;
    public String _type_userprediction;
    public int comment_count;
    public Date created_at;
    public Date updated_at;
    public EventBaseResponse event;
    public LeagueResponse league;
    public int like_count;
    public int points;
    public PredictionResponse prediction;
    public int share_count;
    public String status;
    public String url;
    public UserFullResponse user;
    public Boolean user_liked;
    public Boolean user_shared;
    @JsonProperty("relative_url") public String relativeUrl;
    @JsonProperty("reply_count") public int replyCount;

    public UserPredictionDetailsResponse() {
        super();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Both dates may be null.
     */
    public UserPredictionDetailsResponse(Parcel parcel) {

        // The superclass part must be read first because writeToParcel writes it first.
        super(parcel);
        id = parcel.readInt();
        _type_userprediction = parcel.readString();
        comment_count = parcel.readInt();
        // -1 is the marker for a null date, as in the other responses.
        long tmpCreated_at = parcel.readLong();
        created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        long tmpUpdated_at = parcel.readLong();
        updated_at = tmpUpdated_at == -1 ? null : new Date(tmpUpdated_at);
        event = parcel.readParcelable(EventBaseResponse.class.getClassLoader());
        like_count = parcel.readInt();
        points = parcel.readInt();
        prediction = parcel.readParcelable(PredictionResponse.class.getClassLoader());
        share_count = parcel.readInt();
        status = parcel.readString();
        url = parcel.readString();
        user = parcel.readParcelable(UserFullResponse.class.getClassLoader());
        // league is read after user, not in declaration order, because writeToParcel writes it
        // there.
        league = parcel.readParcelable(LeagueResponse.class.getClassLoader());
        // These flags travel as the strings "true" or "false". A null is written as "false", so
        // after a round trip it comes back as false instead of null.
        user_liked = Boolean.parseBoolean(parcel.readString());
        user_shared = Boolean.parseBoolean(parcel.readString());
        relativeUrl = parcel.readString();
        replyCount = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        dest.writeInt(id);
        dest.writeString(_type_userprediction);
        dest.writeInt(comment_count);
        // Both dates may be null, for example when the JSON had no created_at.
        dest.writeLong(created_at != null ? created_at.getTime() : -1);
        dest.writeLong(updated_at != null ? updated_at.getTime() : -1);
        // The caller's flags are passed on to the nested parcelables, unlike UserFullResponse,
        // which writes permissions with 0.
        dest.writeParcelable(event, flags);
        dest.writeInt(like_count);
        dest.writeInt(points);
        dest.writeParcelable(prediction, flags);
        dest.writeInt(share_count);
        dest.writeString(status);
        dest.writeString(url);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(league, flags);
        dest.writeString(String.valueOf(user_liked != null ? user_liked.booleanValue() : false));
        dest.writeString(String.valueOf(user_shared != null ? user_shared.booleanValue() : false));
        dest.writeString(relativeUrl);
        dest.writeInt(replyCount);
    }

    /**
     * Rebuilds instances from a Parcel through the constructor above; it is declared with the raw
     * Creator type.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public UserPredictionDetailsResponse createFromParcel(Parcel in) {
            return new UserPredictionDetailsResponse(in);
        }

        @Override
        public UserPredictionDetailsResponse[] newArray(int size) {
            return new UserPredictionDetailsResponse[size];
        }
    };

    @Override
    public Boolean getUserShared() {
        return user_shared;
    }

    @Override
    public int getShareCount() {
        return share_count;
    }
}
