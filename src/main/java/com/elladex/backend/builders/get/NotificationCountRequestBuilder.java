/*
 * Builds the GET request for the notification count; it adds no parameters and switches the
 * inherited check-params flag off.
 */
package com.elladex.backend.builders.get;

public class NotificationCountRequestBuilder extends GetBaseRequestBuilder {

    public static NotificationCountRequestBuilder newBuilder() {
        return new NotificationCountRequestBuilder();
    }

    public NotificationCountRequestBuilder() {
        setCheckParamsFlag(false);
        url += "/user/notifications_count";
    }

}
