/*
 * Wraps one count of unseen notifications in a plain object.
 */
package com.elladex.android.model.models.notifications;

public class UnseenNotificationCount {

    public int unseenNotificationCount;

    public UnseenNotificationCount(int unseenNotificationCount) {
        this.unseenNotificationCount = unseenNotificationCount;
    }
}
