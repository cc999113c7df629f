package com.elladex.android.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elladex.android.utils.NotificationsUtils;

/**
 * Receives the delete intent of a push notification the user swiped away, and drops the stored
 * texts of its inbox so the next push starts a new one.
 */
public class NotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the "item_id" extra is missing, the texts stored for id 0 are cleared.
        NotificationsUtils.clearNotifications(context, intent.getIntExtra("item_id", 0));
    }
}
