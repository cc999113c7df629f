/*
 * Closes the given activity and starts the one named by its intent's NAVIGATION_CLASS extra,
 * passing NAVIGATION_ID and ITEM_ID, each 0 when absent.
 */
package com.elladex.android.main.followFriends;

import android.app.Activity;

import com.elladex.android.utils.LaunchActivityUtils;

public class FollowFriendsUtils {
    public static void goToMainScreen(Activity context){
        context.finish();
        // finish only schedules the close, so the intent extras can still be read afterwards.
        Class navigationClass = (Class) context.getIntent().getSerializableExtra("NAVIGATION_CLASS");
        int navigationId = context.getIntent().getIntExtra("NAVIGATION_ID", 0);
        int itemId = context.getIntent().getIntExtra("ITEM_ID", 0);
        LaunchActivityUtils.launchActivity(context,navigationClass,navigationId,itemId);
    }
}
