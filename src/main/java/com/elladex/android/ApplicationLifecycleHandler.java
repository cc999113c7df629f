/*
 * Infers whether the app as a whole is in the foreground from activity resume and pause callbacks.
 * A resume while in the background reports foreground at once; a pause schedules a check 500 ms
 * later, and the app counts as backgrounded only if no activity resumed in that window. Each
 * transition is logged, reported to analytics and passed on to the registered
 * LifecycleEventsListener instances; the memory callbacks only log.
 */
package com.elladex.android;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.utils.AccountUtils;
import com.elladex.backend.logs.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private static final String TAG = ApplicationLifecycleHandler.class.getSimpleName();

    @Override
    public void onTrimMemory(int level) {
        Log.d("app trimming memory");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {
        Log.d("app on low memory");
    }

    /**
     * foreground is the app state last reported, and paused tells whether the latest activity
     * callback was a pause; the initial values make the first resume count as a move to
     * foreground.
     */
    private boolean foreground = false, paused = true;

    /**
     * Built with no argument, the Handler uses the looper of the thread that creates this object,
     * so the delayed check runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * The only pending background check; each pause replaces it, so at most one is queued.
     */
    private Runnable check;

    /**
     * Copy-on-write list: every add or remove makes a new backing array, so the notification loops
     * never read a half-updated list.
     */
    private List<EllaDexApplication.LifecycleEventsListener> listeners = new CopyOnWriteArrayList<EllaDexApplication.LifecycleEventsListener>();

    public void addListener(EllaDexApplication.LifecycleEventsListener listener){
        listeners.add(listener);
    }

    public void removeListener(EllaDexApplication.LifecycleEventsListener listener){
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Switching from activity A to B pauses A and then resumes B; the resume sets paused to
        // false before the 500 ms check runs, so no background event fires.
        boolean wasBackground = !foreground;
        foreground = true;

        if (wasBackground) {
            appToForeground(activity);
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    listeners.get(i).onBecameForeground();
                } catch (Exception exc) {
                    Log.e("onBecomeForeground exception: "+exc);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Cancelling the earlier check makes only the latest pause's 500 ms window count.
        if (check != null){
            handler.removeCallbacks(check);
        }

        handler.postDelayed(check = new Runnable(){
            @Override
            public void run() {
                // Both must hold: a false foreground means background was already reported, and a
                // false paused means an activity resumed inside the window.
                if (foreground && paused) {
                    foreground = false;
                    appToBackground();
                    for (int i = 0; i < listeners.size(); i++) {
                        try {
                            listeners.get(i).onBecameBackground();
                        } catch (Exception exc) {
                            Log.e("onBecomeBackground exception: "+exc);
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the destruction of OldIndestructibleMainActivity is treated as the app ending;
        // other activities' destruction is ignored.
        if (activity instanceof OldIndestructibleMainActivity) {
            appToHeaven();
        }
    }

    private void appToBackground() {
        Log.d("app to background");
        MixpanelAnalyticsProvider.appMovedToBackground();
    }

    private void appToForeground(Activity act) {
        Log.d("app to foreground");
        MixpanelAnalyticsProvider.openedApp();
        // Push notification settings are sent only when AccountUtils reports a logged-in user.
        if(AccountUtils.isLoggedIn(act, false,null, null)) {
            MixpanelAnalyticsProvider.trackPushNotificationSettings(act);
        }

    }

    private void appToHeaven() {
        Log.d("app went to heaven");
        // Sends the same analytics event as a normal move to background.
        MixpanelAnalyticsProvider.appMovedToBackground();
    }
}
