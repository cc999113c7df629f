/*
 * Builds the paged GET request for the minified notifications list, adding page, count, an unread
 * key and the verified options value.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class NotificationsRequestBuilder extends GetBaseRequestBuilder {

    public static NotificationsRequestBuilder newBuilder(int pageToLoad,
                                                         int notificationCount,
                                                         boolean unread) {
        return new NotificationsRequestBuilder(pageToLoad, notificationCount, unread);
    }

    public NotificationsRequestBuilder(int pageToLoad,
                                       int notificationCount,
                                       boolean unread) {
        params.add(new BasicNameValuePair("page", String.valueOf(pageToLoad)));
        // notificationCount is sent under the count key as a decimal string, so 20 becomes "20".
        params.add(new BasicNameValuePair("count", String.valueOf(notificationCount)));
        params.add(new BasicNameValuePair("unread", ""));
        addUserPermission();
        url += "/user/notifications_minified";
    }

    /**
     * Adds options with RequestFields.VERIFIED, after the unread key and before the path is
     * appended.
     */
    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }

}
