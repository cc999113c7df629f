/*
 * Builds the mark-as-read request, putting the id list into the inherited params and appending
 * "/user/notifications_read" to the inherited url.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class ReadNotificationRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Marks the given notification ids (comma separated) as read.
     */
    public ReadNotificationRequestBuilder(String notificationIds) {
        // Sent unchanged, so the caller joins the ids beforehand, e.g. "3,7,9".
        params.add(new BasicNameValuePair("notification_ids", notificationIds));

        url += "/user/notifications_read";
    }

    public static ReadNotificationRequestBuilder newBuilder(String notificationIds) {
        return new ReadNotificationRequestBuilder(notificationIds);
    }

}
