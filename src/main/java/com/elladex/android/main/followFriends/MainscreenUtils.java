/*
 * Finishes the activity, then launches the destination class stored in its intent, with navigation
 * and item ids defaulting to 0.
 */
package com.elladex.android.main.followFriends;

import android.app.Activity;

import com.elladex.android.utils.LaunchActivityUtils;

public class MainscreenUtils {
    public static void goToMainScreen(Activity context){
        context.finish();
        // The intent stays readable after finish, because the activity is destroyed later, not at
        // this call.
        Class navigationClass = (Class) context.getIntent().getSerializableExtra("NAVIGATION_CLASS");
        int navigationId = context.getIntent().getIntExtra("NAVIGATION_ID", 0);
        int itemId = context.getIntent().getIntExtra("ITEM_ID", 0);
        LaunchActivityUtils.launchActivity(context,navigationClass,navigationId,itemId);
    }
}
