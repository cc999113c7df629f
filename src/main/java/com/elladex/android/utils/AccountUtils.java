/*
 * Reports whether an Elladex account is present. It can also prompt a guest with a dialog offering
 * to join or log in, logging each guest interaction to Mixpanel.
 */
package com.elladex.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.backend.utils.ServicesUtils;

public class AccountUtils {

    /**
     * Logged in means ServicesUtils returns an account; this overload shows no dialog and logs
     * nothing.
     */
    public static boolean isLoggedIn() {
        return ServicesUtils.getElladexAccount() != null;
    }

    public static boolean isLoggedIn(final Context context, boolean showDialog, String guestInteraction) {
        // Passes a null tag.
        return isLoggedIn(context, showDialog, guestInteraction, null);
    }

    /**
     * Returns false whenever there is no account. With showDialog false this has no side effects;
     * with showDialog true the guest event is logged before the dialog is shown.
     */
    public static boolean isLoggedIn(final Context context, boolean showDialog, String guestInteraction, String tag) {
        if (ServicesUtils.getElladexAccount() == null) {
            if (showDialog) {
                MixpanelAnalyticsProvider.guestUserInteraction(guestInteraction, tag);
                showDialog(context);
            }
            return false;
        }
        return true;
    }

    /**
     * Shows the logged out dialog overlay
     *
     * @param context
     */
    public static void showDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.LoginDialog);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logged_out_dialog);

        // Register on click listeners
        dialog.findViewById(R.id.dialogLoggedOutButtonJoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button logs its action, opens the matching screen and then dismisses the
                // dialog.
                MixpanelAnalyticsProvider.guestUserInteraction("Join Elladex", "join action");
                LaunchActivityUtils.launchJoinActivity(context, false);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialogLoggedOutButtonLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixpanelAnalyticsProvider.guestUserInteraction("Login Elladex", "login action");
                LaunchActivityUtils.launchLoginActivity(context, false);
                dialog.dismiss();
            }
        });

        // Show dialog
        dialog.show();
    }
}
