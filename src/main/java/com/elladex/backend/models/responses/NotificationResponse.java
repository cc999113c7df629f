/*
 * Jackson model of a user notification whose snake_case JSON keys are mapped to fields through
 * JsonProperty. Two notifications are equal when their ids match, and hashCode returns that id to
 * stay consistent with equals. Static helpers pick the author's id, username or picture from
 * whichever details block the notification carries.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.elladex.backend.models.interfaces.IDateObject;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = JsonDeserializer.None.class)
public class NotificationResponse extends BaseResponse implements IDateObject
{
    public int id;
    public String object;
    @JsonProperty("object_model")
    public String objectModel;
    @JsonProperty("object_id")
    public String objectId;
    public String url;
    @JsonProperty("relative_url")
    public String relativeUrl;
    @JsonProperty("_type")
    public String type;
    @JsonProperty("_type_notification")
    public Boolean typeNotification;
    /**
     * Defaults to false, so a notification without is_read counts as unread.
     */
    @JsonProperty("is_read")
    public Boolean isRead = false;
    @JsonProperty("content_path")
    public String contentPath;
    @JsonProperty("message_text")
    public String messageText;
    @JsonProperty("message_structured")
    public MessageStructuredResponse messageStructured;
    @JsonProperty("created_at")
    public Date createdAt;
    @JsonProperty("updated_at")
    public Date updatedAt;
    public String status;
    @JsonProperty("share_details")
    public ShareResponse shareDetails;
    @JsonProperty("like_details")
    public LikeDetailsResponse likeDetails;
    @JsonProperty("connection_details")
    public ConnectionDetailsResponse connectionDetails;
    @JsonProperty("comment_details")
    public CommentDetailsResponse commentDetails;
    @JsonProperty("userprediction_details")
    public UserPredictionDetailsResponse userPredictionDetails;
    @JsonProperty("post_details")
    public PostResponse postDetails;

    @Override
    public int hashCode()
    {
        return id;
    }

    /**
     * Checks the details blocks in a fixed order (share, like, connection, comment, prediction,
     * post, then structured message) and returns the first one present. The structured message
     * branch parses profile_id with Integer.parseInt, which throws NumberFormatException on
     * non-numeric text. The method gives -1 when no block is set.
     */
    public static int getAuthorID(NotificationResponse notification)
    {
        return (notification.shareDetails != null) ? notification.shareDetails.user.id
                : ((notification.likeDetails != null && notification.likeDetails.user != null) ? notification.likeDetails.user.id
                : ((notification.connectionDetails != null) ? notification.connectionDetails.owner.id
                : ((notification.commentDetails != null) ? notification.commentDetails.user.id
                : ((notification.userPredictionDetails != null) ? notification.userPredictionDetails.user.id
                : ((notification.postDetails != null) ? notification.postDetails.user.id
                : ((notification.messageStructured != null) ? Integer.parseInt(notification.messageStructured.data.user.profile_id) : -1))))));
    }

    /**
     * The order differs from getAuthorID: post comes before prediction, and there is no structured
     * message branch, so a notification carrying only messageStructured gives null here.
     */
    public static String getAuthorUsername(NotificationResponse notification)
    {
        return (notification.shareDetails != null) ? notification.shareDetails.user.username
                : ((notification.likeDetails != null && notification.likeDetails.user != null) ? notification.likeDetails.user.username
                : ((notification.connectionDetails != null) ? notification.connectionDetails.owner.username
                : ((notification.commentDetails != null) ? notification.commentDetails.user.username
                : ((notification.postDetails != null) ? notification.postDetails.user.username
                : ((notification.userPredictionDetails != null) ? notification.userPredictionDetails.user.username
                : null)))));

    }

    /**
     * Reads only the structured message, checking each link for null. Notifications from the other
     * details blocks always give null.
     */
    public static String getAuthorPic(NotificationResponse notification)
    {
        return ((notification.messageStructured != null) && (notification.messageStructured.data != null) && (notification.messageStructured.data.user != null) && (notification.messageStructured.data.user.profile_image_resize_url != null)) ? notification.messageStructured.data.user.profile_image_resize_url
                : null;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NotificationResponse && id == ((NotificationResponse) o).id;
    }
}
