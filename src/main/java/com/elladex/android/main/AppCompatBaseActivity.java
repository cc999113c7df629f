/*
 * Base AppCompat activity that keeps an offline snackbar in step with connectivity, opens an
 * update dialog on a local "update_app" broadcast, shows API errors from the Otto bus as croutons
 * and ErrorEvents from greenrobot EventBus as snackbars, and logs push-campaign opens. The two
 * receivers and the Otto bus are registered in onResume and dropped in onPause, while greenrobot
 * EventBus spans onCreate to onDestroy. baseSnackBar is shared by the offline notice and the error
 * messages.
 */
package com.elladex.android.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.dialogs.UpdateDialog;
import com.elladex.android.model.events.ErrorEvent;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.SnackBarUtils;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.LifecycleCallback;

import org.greenrobot.eventbus.EventBus;

public class AppCompatBaseActivity extends AppCompatActivity {

    public boolean isVisible;
    private boolean isDestroyed;
    /**
     * Hash of the message whose error crouton is being tracked. It is -1 once that crouton is
     * removed and 0 before any error arrives.
     */
    private int currentCrouton;
    /**
     * Holds the last snackbar from noInternet or showErrorMessage, so regaining a connection also
     * dismisses an error snackbar that is showing.
     */
    public Snackbar baseSnackBar;
    public int baseSnackBarLength = Snackbar.LENGTH_INDEFINITE;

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
     * Called from the receiver and from onResume. Each disconnected report builds and shows a
     * fresh snackbar, and a connected report dismisses the current snackbar if it is shown or
     * queued.
     */
    public void noInternet(Context context) {
        boolean isConnected = DeviceUtils.isConnected(context);
        if (isConnected) {   // remove the snackbar if is active
            if (baseSnackBar != null && baseSnackBar.isShownOrQueued()){
                baseSnackBar.dismiss();
            }
        } else {  //showing the no internet snackbar
            baseSnackBar = Snackbar
                    .make(findViewById(android.R.id.content),
                            getResources().getString(R.string.no_connectivity), baseSnackBarLength);
            baseSnackBar.setActionTextColor(ContextCompat.getColor(context, R.color.snack_bar_action));
            SnackBarUtils.setBackgroundColor(baseSnackBar, ContextCompat.getColor(context, R.color.snack_bar_background));
            baseSnackBar.show();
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
        registerUpdateReceiver();
        registerConnectivityReceiver();
        // Catches up on connectivity changes that were missed while the activity was paused.
        noInternet(this);
        EventBusProvider.getInstance().register(this);
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityBR, filter);
    }

    /**
     * Example: error "Timeout" shows a crouton and stores its hash. A second "Timeout" that
     * arrives before that crouton is removed takes the else branch and is shown untracked. After
     * the first crouton is removed the hash resets to -1, so the next "Timeout" is tracked again.
     */
    @Subscribe
    public void onElladexAPIError(final ElladexAPIErrorEvent event) {
        if (currentCrouton != event.message.hashCode()) {
            Crouton crouton = CroutonUtils.error(this, event.message);
            crouton.setLifecycleCallback(new LifecycleCallback() {
                @Override
                public void onDisplayed() {
                }

                @Override
                public void onRemoved() {
                    // Skips the reset if a different message has become tracked in the meantime.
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

    private void registerUpdateReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateMessageReceiver,
                new IntentFilter("update_app"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroyed = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String campaignId = extras.getString("MIX_PANEL_CAMPAIGN_ID");
            if (campaignId != null) {
                MixpanelAnalyticsProvider.openedPushNotification(campaignId);
            }
        }
        // Stays registered until onDestroy, so showErrorMessage runs even while the activity is
        // paused. greenrobot requires at least one of its @Subscribe methods on the class, and
        // showErrorMessage supplies it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the isDestroyed override already reports true during
        // teardown.
        isDestroyed = true;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public void onBackPressed() {
        // When this is the only activity in its task, the declared parent and its parent chain are
        // started before super finishes this activity. Back then lands on the parent instead of
        // leaving the app.
        if (isTaskRoot()) {
            navigateUpToParent();
        }
        super.onBackPressed();
    }

    private void navigateUpToParent() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null)
            TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
    }

    /**
     * Applies the action-bar font, and title must be non-null because toString is called on it.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), this, title.toString()));
    }

    /**
     * Replaces any current snackbar with the event's message, using the same background colour as
     * the offline notice.
     */
    @org.greenrobot.eventbus.Subscribe
    public void showErrorMessage(ErrorEvent errorEvent) {
        if (baseSnackBar != null) {
            baseSnackBar.dismiss();
        }
        baseSnackBar = Snackbar
                .make(findViewById(android.R.id.content),
                        errorEvent.getMessage(), baseSnackBarLength);
        SnackBarUtils.setBackgroundColor(baseSnackBar, ContextCompat.getColor(this, R.color.snack_bar_background));
        baseSnackBar.show();
    }

    private void showUpdateAppDialog() {
        FragmentManager fm = getSupportFragmentManager();
        UpdateDialog upDialog = UpdateDialog.newInstance();
        upDialog.show(fm, "fragment_update_app");
    }
}
