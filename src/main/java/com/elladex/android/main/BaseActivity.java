/*
 * Base FragmentActivity that shows an offline crouton matching connectivity, opens an update
 * dialog on a local "update_app" broadcast, and shows API errors from the Otto bus as croutons. It
 * also reads a follow-friends flag and a push campaign id from the launching intent. The receivers
 * and the Otto bus are registered in onResume and dropped in onPause. noInternetCrouton and
 * currentCrouton decide how onElladexAPIError treats each error.
 */
package com.elladex.android.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.dialogs.UpdateDialog;
import com.elladex.android.main.followFriends.MainscreenUtils;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.LifecycleCallback;

public class BaseActivity extends FragmentActivity {
    public static final String FROM_FOLLOW_FRIENDS = "from_follow_friends";

    /**
     * False unless the launching intent set FROM_FOLLOW_FRIENDS to true, because getBoolean
     * returns false for an absent key.
     */
    protected boolean mFromFollowFriends;
    public boolean isVisible;
    private boolean isDestroyed;
    /**
     * Non-null exactly while an offline crouton made by noInternet is current, and
     * onElladexAPIError checks it.
     */
    private Crouton noInternetCrouton;
    /**
     * Hash of the tracked error message, reset to -1 after its crouton is removed.
     */
    private int currentCrouton;

    private BroadcastReceiver connectivityBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            noInternet(context);
        }
    };

    private BroadcastReceiver mUpdateMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showUpdateAppDialog();
        }
    };

    /**
     * Every connectivity change first cancels all croutons, including error ones, and the previous
     * offline crouton. It then shows a new offline crouton only if disconnected, so going offline
     * and then online leaves no crouton at all.
     */
    private void noInternet(Context context) {
        boolean isConnected = DeviceUtils.isConnected(context);
        Crouton.cancelAllCroutons();
        if (noInternetCrouton != null) {
            noInternetCrouton.cancel();
            noInternetCrouton = null;
        }
        if (!isConnected) {
            noInternetCrouton = CroutonUtils.noInternet(this);
        }
    }

    /**
     * unregisterReceiver and Otto's unregister both throw for an object that is not registered, so
     * these calls must stay paired with the registrations in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        unregisterReceiver(connectivityBR);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateMessageReceiver);

        EllaDexApplication.activityPaused();
        EventBusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        registerConnectivityReceiver();
        registerUpdateReceiver();
        // Runs the check at once, since connectivity broadcasts were not received while paused.
        noInternet(this);
        EventBusProvider.getInstance().register(this);
    }

    private void registerUpdateReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateMessageReceiver,
                new IntentFilter("update_app"));
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityBR, filter);
    }

    @Subscribe
    public void onElladexAPIError(final ElladexAPIErrorEvent event) {
        // A tracked crouton is made only when no offline crouton is up and the message differs
        // from the tracked one. Otherwise the message is still shown, but untracked, so its
        // removal never resets currentCrouton.
        if (noInternetCrouton == null && currentCrouton != event.message.hashCode()) {
            Crouton crouton = CroutonUtils.error(this, event.message);
            crouton.setLifecycleCallback(new LifecycleCallback() {
                @Override
                public void onDisplayed() {
                }

                @Override
                public void onRemoved() {
                    // Resets only if this message is still the tracked one.
                    if (currentCrouton == event.message.hashCode()) {
                        currentCrouton = -1;
                    }
                }
            });
            currentCrouton = event.message.hashCode();
        } else {
            CroutonUtils.error(this, event.message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroyed = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mFromFollowFriends = extras.getBoolean(FROM_FOLLOW_FRIENDS);
            String campaignId = extras.getString("MIX_PANEL_CAMPAIGN_ID");
            if (campaignId != null) {
                MixpanelAnalyticsProvider.openedPushNotification(campaignId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the isDestroyed override reports true during teardown.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public void onBackPressed() {
        // At the root of its task, the declared parent chain is started before this activity
        // finishes, so back leads to the parent rather than out of the app.
        if (isTaskRoot()) {
            navigateUpToParent();
        }
        super.onBackPressed();
        // Applies the slide transition to the activity change that back triggers.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void navigateUpToParent() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null)
            TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Title must be non-null because toString is called on it.
        super.setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), this, title.toString()));
    }

    private void showUpdateAppDialog() {
        FragmentManager fm = getSupportFragmentManager();
        UpdateDialog upDialog = UpdateDialog.newInstance();
        upDialog.show(fm, "fragment_update_app");
    }

    protected void goToHomeScreen() {
        MainscreenUtils.goToMainScreen(this);
    }
}
