/*
 * Application subclass that sets up process-wide services at start-up and exposes them through
 * static and instance accessors. onCreate builds the dependency-injection component, installs the
 * lifecycle handler, configures image loading, picks the API host from saved preferences or
 * resource defaults, sets up the Realm database and starts the Fabric kits, including Digits phone
 * sign-in. Static fields hold the app context, the lifecycle handler and activity-visibility
 * state, so the static accessors that use them depend on onCreate having run. Digits results reach
 * the app through one AuthCallback that forwards to whichever DigitsAuthListener was set last.
 */
package com.elladex.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.amazonaws.regions.Regions;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;
import com.facebook.stetho.Stetho;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.di.components.ApplicationComponent;
import com.elladex.android.di.components.DaggerApplicationComponent;
import com.elladex.android.di.modules.ApplicationModule;
import com.elladex.android.imageloader.GlideImageLoader;
import com.elladex.android.imageloader.ElladexImageLoader;
import com.elladex.android.main.launcher.LauncherActivity;
import com.elladex.android.services.amazon.DeveloperAuthenticationProvider;
import com.elladex.backend.BackendApplication;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class EllaDexApplication extends BackendApplication
{
    private static Context           mAppContext;
    public String                    APIHost;
    public String                    APIHostName;

    private static final int         THREADS                  = 4;
    public static DeveloperAuthenticationProvider developerProvider;
    private static final boolean     PREDICTION_OVERLAY_ACTIVE = false;
    private static ApplicationLifecycleHandler lifecycleHandler;
    private static long           lastInvisible = 0;
    private static boolean        activityVisible = false;

    private ApplicationComponent appComponent;
    private ElladexImageLoader imageLoader;
    private DigitsAuthListener digitsAuthListener;
    private AuthCallback authCallback;

    /**
     * Casts the singleton field inherited from BackendApplication; the cast throws
     * ClassCastException if that field holds any other type.
     */
    public static EllaDexApplication getInstance()
    {
        return (EllaDexApplication) singleton;
    }

    /**
     * Schedules LauncherActivity to start 100 ms from now through AlarmManager, then ends the
     * process with System.exit, so the app comes back in a new process with all static state
     * reset.
     */
    public static void restartApp()
    {
      Context context = getAppContext();
      Intent mStartActivity = LauncherActivity.getIntent(context);
      int mPendingIntentId = 123456;
      // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code, so
      // repeated restarts leave only one launch scheduled.
      PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
      AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      // RTC uses wall-clock time and does not wake the device, so a sleeping device starts the app
      // only once it wakes.
      mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
      System.exit(0);
    }

    public static Context getAppContext()
    {
        return mAppContext;
    }

    public void setAppContext(Context mAppContext)
    {
        // Writes the static field, so every caller of getAppContext sees this context.
        this.mAppContext = mAppContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded during start-up.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupDaggerComponents();

        Branch.getAutoInstance(this);

        //init stetho
        //access using chrome dev tools chrome://inspect/#devices
        Stetho.initializeWithDefaults(this);

        // Kept static so addLifecycleEventsListener and removeLifecycleEventsListener can reach
        // it; calling them before onCreate meets a null handler.
        lifecycleHandler = new ApplicationLifecycleHandler();
        registerActivityLifecycleCallbacks(lifecycleHandler);
        registerComponentCallbacks(lifecycleHandler);

        // LIFO order loads the most recently queued image request first, on four worker threads.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
            .threadPoolSize(THREADS)
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .build();
        ImageLoader.getInstance().init(config);

        // Must come before the host lookups below, which read resources through getAppContext.
        setAppContext(getApplicationContext());
        final String prefsServer = getAPIServerPreference();
        final String prefsServerName = getAPIServerNamePreference();

        // Stores a default web URL only when none is saved yet.
        setWebUrlValue();

        // A saved server preference takes priority. Otherwise api_host_index picks the same
        // position in server_values and server_names, so the two arrays must stay aligned; index
        // 1, for example, takes the second entry of each.
        if (!prefsServer.isEmpty())
        {
            APIHost = prefsServer;
            APIHostName = prefsServerName;
        } else {
            APIHost = getAppContext().getResources().getStringArray(R.array.server_values)[getResources().getInteger(R.integer.api_host_index)];
            APIHostName = getAppContext().getResources().getStringArray(R.array.server_names)[getResources().getInteger(R.integer.api_host_index)];
        }

        MixpanelAnalyticsProvider.getInstance();

        // Tracking is sent only when isDebug reports a non-debug build.
        if (!this.isDebug())
        {
            AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_KEY");
            AppsFlyerLib.sendTracking(this);
        }

        imageLoader = new GlideImageLoader(Glide.with(this));

        /**
         * DB
         */
        setupRealm();

        // Results go to the listener given through setDigitsAuthListener, which must be set before
        // any Digits sign-in finishes; with none set, the call fails with NullPointerException.
        authCallback = new AuthCallback() {
            @Override
            public void success(DigitsSession session, String phoneNumber) {
                digitsAuthListener.onSuccess(session, phoneNumber);
            }

            @Override
            public void failure(DigitsException exception) {
                digitsAuthListener.onFailure(exception);
            }
        };

        TwitterAuthConfig authConfig =
                new TwitterAuthConfig(getResources().getString(R.string.twitter_key_production),
                        getResources().getString(R.string.twitter_secret_production));



        // Runs last, once authConfig is built; the Digits kit takes its UI theme from
        // CustomDigitsTheme.
        Fabric.with(this, new Crashlytics(), new TwitterCore(authConfig), new Digits.Builder().withTheme(R.style.CustomDigitsTheme).build());
    }

    private void setupDaggerComponents() {
        appComponent = DaggerApplicationComponent.builder()
                        .applicationModule(new ApplicationModule(this))
                        .build();
    }

    public void setupRealm()
    {
        try
        {
            // deleteRealmIfMigrationNeeded deletes the local database whenever its schema changes
            // instead of migrating it, so locally stored data is lost on such a change.
            RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build();
            Realm.setDefaultConfiguration(realmConfiguration);
        }
        catch(UnsatisfiedLinkError e)
        {
            // UnsatisfiedLinkError means Realm's native library could not load; it is logged and
            // no default Realm configuration is set.
            Log.e("Error", "Roboelectric is not compatible with Realm");
        }
    }

    public void setWebUrlValue() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty string counts as unset, so a blank stored URL is also replaced by the default
        // chosen with api_host_index.
        if (prefs.getString("prefsWebKey", "").equals("")) {
            String selectedWebUrl = getResources().getStringArray(R.array.web_url_values)[getResources().getInteger(R.integer.api_host_index)];
            prefs.edit().putString("prefsWebKey", selectedWebUrl).apply();
        }
    }

    public String getVersionName()
    {
        PackageManager pm = getPackageManager();
        // Returns an empty string when there is no PackageManager, null when the package lookup
        // fails, and otherwise the installed version name.
        String versionName = "";
        if(pm != null)
        {
            versionName = null;
            try
            {
                PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
                versionName = pInfo.versionName;
            }
            catch(PackageManager.NameNotFoundException e)
            {
            }
        }

        return versionName;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    /**
     * getLastInVisible returns this millisecond timestamp, which is 0 until the first call here.
     */
    public static void activityPaused() {
        lastInvisible = System.currentTimeMillis();
        activityVisible = false;
    }

    public static long getLastInVisible() {
        return lastInvisible;
    }

    public static boolean isPredictionOverlayActive() {
        return PREDICTION_OVERLAY_ACTIVE;
    }

    public static void setAmazonDeveloperAuthenticationProvider(String identityPoolId, String regionName) {
        // Replaces any earlier provider on each call; regionName must match a name that
        // Regions.fromName accepts.
        developerProvider = new DeveloperAuthenticationProvider(null,
                identityPoolId, Regions.fromName(regionName));
    }

    public static void addLifecycleEventsListener(EllaDexApplication.LifecycleEventsListener listener) {
        lifecycleHandler.addListener(listener);
    }

    public static void removeLifecycleEventsListener(EllaDexApplication.LifecycleEventsListener listener){
        lifecycleHandler.removeListener(listener);
    }

    public ElladexImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setDigitsAuthListener(DigitsAuthListener digitsAuthListener) {
        this.digitsAuthListener = digitsAuthListener;
    }

    public AuthCallback getAuthCallback() {
        return authCallback;
    }

    /**
     * Register through addLifecycleEventsListener to get app-wide foreground and background
     * transitions from the lifecycle handler.
     */
    public interface LifecycleEventsListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Receives Digits sign-in results from the shared AuthCallback returned by getAuthCallback.
     */
    public interface DigitsAuthListener {
        void onSuccess(DigitsSession digitsSession, String phoneNumber);
        void onFailure(DigitsException exception);
    }

}
