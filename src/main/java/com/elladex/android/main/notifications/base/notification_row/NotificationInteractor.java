/*
 * Marks one notification as read on the server through a Volley request built by
 * ReadNotificationRequestBuilder, and passes the outcome to a NotificationReadCallback.
 * NotificationPresenter calls it when an unread row, its avatar or a username is tapped.
 */
package com.elladex.android.main.notifications.base.notification_row;

import com.android.volley.VolleyError;
import com.elladex.backend.builders.post.ReadNotificationRequestBuilder;

public class NotificationInteractor{

    /**
     * Every request sent here carries this tag, so all of them can be matched by tag in the Volley
     * queue, for example to cancel them together.
     */
    public static final String VOLLEY_TAG = NotificationInteractor.class.getCanonicalName();

    public interface NotificationReadCallback {
        void onNotificationSetReadSuccess();
        void onNotificationSetReadError(VolleyError volleyError);
    }

    public void setNotificationRead(int notificationId, final NotificationReadCallback listener) {
        // The id goes to the builder as a string. The response is parsed as Boolean, but its value
        // is never read, so any successful answer reaches onNotificationSetReadSuccess.
        ReadNotificationRequestBuilder.newBuilder(String.valueOf(notificationId))
                .setResponseListener(
                        new com.android.volley.Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                listener.onNotificationSetReadSuccess();
                            }
                        }, Boolean.class
                )
                .setErrorListener(
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                listener.onNotificationSetReadError(volleyError);
                            }
                        }
                )
                .setTag(VOLLEY_TAG)
                .build()
                .execute();
    }
}
