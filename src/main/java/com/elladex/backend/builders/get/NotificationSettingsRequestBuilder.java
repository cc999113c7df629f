/*
 * Builds the GET request for notification settings, optionally narrowed to one notification type.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class NotificationSettingsRequestBuilder extends GetBaseRequestBuilder {


    public static NotificationSettingsRequestBuilder newBuilder(String notification_type) {
        return new NotificationSettingsRequestBuilder(notification_type);
    }


    public NotificationSettingsRequestBuilder(String notification_type) {
        // A null type leaves out the parameter, so the request then carries no parameters at all.
        if (notification_type != null) {
            params.add(new BasicNameValuePair("notification_type", notification_type));
        }
        url += "/user/notification_settings";
    }


}
