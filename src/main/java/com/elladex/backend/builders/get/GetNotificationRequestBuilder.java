/*
 * Builds a GET to /notification/get for one notification id.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class GetNotificationRequestBuilder extends GetBaseRequestBuilder {
    public GetNotificationRequestBuilder(Integer notification_id) {

        // String.valueOf does not throw on a null Integer, so a null id is sent as the text null.
        params.add(new BasicNameValuePair("id", String.valueOf(notification_id)));
        url += "/notification/get";
    }
    public static GetNotificationRequestBuilder newBuilder(Integer notification_id) {
        return new GetNotificationRequestBuilder(notification_id);
    }
}
