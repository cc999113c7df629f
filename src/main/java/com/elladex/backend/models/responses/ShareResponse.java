/*
 * Holds a share of another item together with its author, its like, share, comment and reply
 * counts, and the current user's liked, shared and favourited flags. When Jackson meets the share
 * key it calls deserializeShareObject. That method keeps the raw value, turns it back into JSON
 * text with createJsonString and picks a ParsingUtils parser by its _type value. The result goes
 * into sharedObject, or into shareInfoResponse when _type is absent. Content name and summary come
 * from sharedObject, while the follow and mute checks compare the author with the UserProfileModel
 * singleton and cache the answer. Parcelable writes the base fields, then this class's fields, in
 * one fixed order that the Parcel constructor repeats.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.interfaces.ICommentable;
import com.elladex.backend.models.interfaces.IContentOptionable;
import com.elladex.backend.models.interfaces.IFollowable;
import com.elladex.backend.models.interfaces.ILikeable;
import com.elladex.backend.models.interfaces.IMutable;
import com.elladex.backend.models.interfaces.IShareable;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ParsingUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * JsonDeserializer.None tells Jackson to use its default bean binding for this class rather than a
 * custom deserializer; unknown JSON keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class ShareResponse extends HomeBaseResponse implements IContentOptionable, ILikeable, IShareable, ICommentable, IFollowable, IMutable, Parcelable {
    public int id;
    public UserFullResponse user;
    public int like_count;
    public int share_count;
    public int comment_count;
    @JsonProperty("reply_count")
    public int replyCount;
    /**
     * These start as false but are Boolean objects, so JSON null, or a null read back through
     * readValue, leaves them null.
     */
    public Boolean user_liked = false;
    public Boolean user_shared = false;
    public Boolean user_favourited = false;
    public Date created_at;
    public Date updated_at;
    @JsonProperty("relative_url")
    public String relativeUrl;

    /*****************************
     * Polymorphic Properties
     *****************************/
    public Object share;                // The raw <share> object as received from the API
    public String _type_share;
    public HomeBaseResponse sharedObject;   // The <share> object parsed into its typed response
    /**
     * Filled only when the share payload has no _type value; sharedObject keeps its previous value
     * in that case.
     */
    public ShareInfoResponse shareInfoResponse;
    public ArrayList<LikeDetailsResponse> likes;
    public Boolean isFollowable = null;
    public Boolean isMutable = null;

    public String url;
    public String share_text;

    public ShareResponse() {
    }

    /**
     * Reads in the same order writeToParcel writes, starting with the superclass fields, and a
     * stored -1 becomes a null date. The raw share map is not parceled, so it is null after a
     * round trip, while sharedObject and shareInfoResponse come back.
     */
    protected ShareResponse(Parcel in) {
        super(in);
        this.id = in.readInt();
        this._type_share = in.readString();
        this.user = in.readParcelable(UserFullResponse.class.getClassLoader());
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        long tmpUpdated_at = in.readLong();
        this.updated_at = tmpUpdated_at == -1 ? null : new Date(tmpUpdated_at);
        this.like_count = in.readInt();
        this.share_count = in.readInt();
        this.comment_count = in.readInt();
        this.replyCount = in.readInt();
        this.url = in.readString();
        this.relativeUrl = in.readString();
        this.user_liked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.user_shared = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.user_favourited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sharedObject = in.readParcelable(HomeBaseResponse.class.getClassLoader());
        this.shareInfoResponse = in.readParcelable(ShareInfoResponse.class.getClassLoader());
        this.likes = in.createTypedArrayList(LikeDetailsResponse.CREATOR);
        this.isFollowable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isMutable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.share_text = in.readString();
    }

    /**
     * Builds a share view of a prediction: counts, flags and author are copied, and the
     * prediction's event becomes sharedObject. user_favourited keeps its default false, and share,
     * shareInfoResponse, likes, url, relativeUrl and share_text stay null.
     */
    public ShareResponse(UserPredictionDetailsResponse userPredictionDetailsResponse) {
        this.id = userPredictionDetailsResponse.id;
        this.user = userPredictionDetailsResponse.user;
        this.created_at = userPredictionDetailsResponse.created_at;
        this.updated_at = userPredictionDetailsResponse.updated_at;
        this.like_count = userPredictionDetailsResponse.like_count;
        this.share_count = userPredictionDetailsResponse.share_count;
        this.comment_count = userPredictionDetailsResponse.comment_count;
        this.user_shared = userPredictionDetailsResponse.user_shared;
        this.user_liked = userPredictionDetailsResponse.user_liked;
        this.sharedObject = userPredictionDetailsResponse.event;
        this.replyCount = userPredictionDetailsResponse.replyCount;
    }

    @JsonProperty("share")
    private void deserializeShareObject(Object share) {
        //Save out the raw json object
        this.share = share;

        //Parse this raw json object into the correct type
        if (share != null) {
            // A JSON object arrives from Jackson as a map, so it is cast and written back to JSON
            // text; a value that is not a map fails the cast and ends in the catch below.
            try {
                //Grab the object as a new fake json object for our type check
                JSONObject fakeJson = new JSONObject(createJsonString((AbstractMap) share));

                //Switch on the object type and parse accordingly.
                if (fakeJson.isNull("_type")) {
                    // isNull is true both when _type is missing and when it is JSON null; in
                    // either case the payload is parsed as share info instead of a typed object.
                    this.shareInfoResponse = ParsingUtils.parseShareInfoV0(fakeJson.toString());
                } else {
                    // For example, _type "post" sends the text to parsePostVO. The comparisons are
                    // case-sensitive, so "Post" falls through to parseHomeVO.
                    String type = fakeJson.getString("_type");
                    if (type.equals("news")) {
                        sharedObject = ParsingUtils.parseNewsVO(fakeJson.toString());
                    } else if (type.equals("share")) {
                        sharedObject = ParsingUtils.parseShareVO(fakeJson.toString());
                    } else if (type.equals("post")) {
                        sharedObject = ParsingUtils.parsePostVO(fakeJson.toString());
                    } else if (type.equals("userprediction")) {
                        sharedObject = ParsingUtils.parseUserPredictionDetailsVO(fakeJson.toString());
                    } else if (type.equals("userpredictiongroup")) {
                        sharedObject = ParsingUtils.parseUserPredictionGroupVO(fakeJson.toString());
                    } else if (type.equals("event")) {
                        sharedObject = ParsingUtils.parseEventVO(fakeJson.toString());
                    } else {
                        sharedObject = ParsingUtils.parseHomeVO(fakeJson.toString());
                    }
                }
            } catch (Exception e) {
                // Any failure, whether from the cast, the JSON conversion or a parser, is only
                // logged; sharedObject and shareInfoResponse then keep their previous values.
                Log.e("Parsing error with ShareVO object; can't parse shared object.");
            }
        }
    }

    /**
     * Serializes a map to JSON text with Jackson, keeping the map's iteration order for the keys.
     * For a map holding _type "news" and then id 5, it returns {"_type":"news","id":5}. An
     * IOException from writing is passed to the caller.
     */
    public static String createJsonString(AbstractMap jsonMap) throws IOException {
        Writer writer = new StringWriter();

        JsonFactory jFactory = new JsonFactory();
        JsonGenerator jGenerator = jFactory.createJsonGenerator(writer);
        ObjectMapper m = new ObjectMapper();
        m.writeValue(jGenerator, jsonMap);
        // Closing the generator flushes any buffered output into the writer, so toString returns
        // the full text.
        jGenerator.close();

        return writer.toString();
    }

    //region INTERFACE

    @Override
    public Boolean getUserShared() {
        return user_shared;
    }

    @Override
    public int getShareCount() {
        return share_count;
    }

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
        // A null likes list yields a new empty list that is not stored, so adding to the returned
        // list does not change this object.
        return likes != null ? likes : new ArrayList<>();
    }

    @Override
    public int getCommentCount() {
        return comment_count;
    }

    @Override
    public int getParentType() {
        return ContentTypeEnum.NONE.ordinal();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShareResponse && this.id == ((ShareResponse) o).id;
    }

    @Override
    public int getReplyCount() {
        return replyCount;
    }

    @Override
    public int getType() {
        return ContentTypeEnum.SHARE.ordinal();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getContentName() {
        // Content name and summary both come from the shared object, so sharedObject must be set
        // before either is called.
        return sharedObject.getContentName();
    }

    @Override
    public String getSummary() {
        return sharedObject.getSummary();
    }

    @Override
    public int getUserId() {
        // Reads user directly, so user must be set; getUserName, by contrast, returns an empty
        // string when user is null.
        return user.id;
    }

    @Override
    public boolean getUserFollowing() {
        return user.user_following;
    }

    @Override
    public void setUserFollowing(boolean userFollowing) {
        this.user.user_following = userFollowing;
    }

    @Override
    public boolean isFollowable() {
        // Computed once and then cached: true when the author's id differs from the
        // UserProfileModel id and the author is not already followed. With author id 7, profile id
        // 3 and user_following false, the result is true, and it stays true until setIsFollowable
        // resets it.
        if (isFollowable == null) {
            isFollowable = (user.id != UserProfileModel.getInstance().id) && !user.user_following;
        }

        return isFollowable;
    }

    @Override
    public void setIsFollowable(boolean isFollowable) {
        // Passing false clears the cache to null instead of storing false, so the next
        // isFollowable call recomputes from the author. Passing true pins the result to true.
        this.isFollowable = isFollowable ? true : null;
    }

    @Override
    public String getUserName() {
        return user != null ? user.display_name : "";
    }

    @Override
    public UserFullResponse getUser() {
        return user;
    }

    @Override
    public boolean getUserMuted() {
        return user.mute;
    }

    @Override
    public void setUserMuted(boolean shouldMute) {
        user.mute = shouldMute;
    }

    @Override
    public boolean isMutable() {
        if (isMutable == null) {
            // Cached on the first call as whether the author id differs from the UserProfileModel
            // id; unlike setIsFollowable, setIsMutable stores false as given.
            isMutable = user.id != UserProfileModel.getInstance().id;
        }

        return isMutable;
    }

    @Override
    public void setIsMutable(boolean isMutable) {
        this.isMutable = isMutable;
    }

    //endregion INTERFACE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below must match the Parcel constructor exactly, starting with the superclass;
        // a null date is written as -1.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeString(this._type_share);
        dest.writeParcelable(this.user, flags);
        dest.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
        dest.writeLong(this.updated_at != null ? this.updated_at.getTime() : -1);
        dest.writeInt(this.like_count);
        dest.writeInt(this.share_count);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.replyCount);
        dest.writeString(this.url);
        dest.writeString(this.relativeUrl);
        dest.writeValue(this.user_liked);
        dest.writeValue(this.user_shared);
        dest.writeValue(this.user_favourited);
        // writeParcelable records the concrete class name, so readParcelable restores the shared
        // object as its concrete subtype.
        dest.writeParcelable(this.sharedObject, flags);
        dest.writeParcelable(this.shareInfoResponse, flags);
        dest.writeTypedList(this.likes);
        dest.writeValue(this.isFollowable);
        dest.writeValue(this.isMutable);
        dest.writeString(this.share_text);
    }

    public static final Parcelable.Creator<ShareResponse> CREATOR = new Parcelable.Creator<ShareResponse>() {
        @Override
        public ShareResponse createFromParcel(Parcel source) {
            return new ShareResponse(source);
        }

        @Override
        public ShareResponse[] newArray(int size) {
            return new ShareResponse[size];
        }
    };

}
