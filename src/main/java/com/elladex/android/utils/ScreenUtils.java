package com.elladex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, display width and the soft keyboard for a screen.
 */
public class ScreenUtils {

    /**
     * Colours the status bar from a colour resource; 0 (no resource), or a release before
     * Lollipop, leaves the status bar as it is.
     */
    public static void changeStatusBarColor(int colorResId, Window window, Context context) {
        if (colorResId != 0 && Build.VERSION.SDK_INT >= 21) {
            // A translucent status bar ignores the colour, and the colour is only drawn once
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set. API 21 is the first release with
            // setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, colorResId));
        }
    }

    public static int getDisplayWidth(Context context) {
        return ViewUtils.getDisplayWidth(context);
    }

    public static void hideKeyboard(Activity activity) {
        DeviceUtils.hideKeyboard(activity);
    }
}
