/*
 * Builds a POST to /user/update_notification_setting that sets one setting, identified by id and
 * notification type, to an integer value.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.builders.post.PostBaseRequestBuilder;

import org.apache.http.message.BasicNameValuePair;

public class UpdateNotificationSettingBuilderRequest extends PostBaseRequestBuilder {
    public UpdateNotificationSettingBuilderRequest(int id, int value, String type) {
        // The int arguments become decimal strings, so id 5 and value 0 are sent as "5" and "0".
        params.add(new BasicNameValuePair("setting_id", String.valueOf(id)));
        params.add(new BasicNameValuePair("value", String.valueOf(value)));
        params.add(new BasicNameValuePair("notification_type", type));

        url += "/user/update_notification_setting";
    }

    public static UpdateNotificationSettingBuilderRequest newBuilder(int id, int value, String type) {
        return new UpdateNotificationSettingBuilderRequest(id, value, type);
    }
}
