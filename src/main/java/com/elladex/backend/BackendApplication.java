/*
 * Android Application subclass that stores itself in a static field when created, so its static
 * methods can reach the context to build a cached user agent, fetch an auth token through
 * AccountAuthenticator and read the device ANDROID_ID. Server-specific values come from parallel
 * resource arrays indexed by getAPIIndex. That index starts from the api_host_index resource and
 * moves to the position of a stored server URL when that URL is found in server_values. onCreate
 * must have run before the static accessors are used, since they dereference the singleton. Logger
 * output is switched fully on only for debuggable builds.
 */
package com.elladex.backend;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.elladex.backend.account.AccountAuthenticator;
import com.elladex.backend.logs.Log;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.ServicesUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BackendApplication extends Application {

    /**
     * Set in onCreate and null before it; until then getInstance returns null and the static
     * methods that dereference it throw NullPointerException.
     */
    protected static BackendApplication singleton;
    /**
     * Filled on the first getUserAgent call, fallback string included, so later calls return it
     * without another package lookup.
     */
    private static String userAgent;

    public BackendApplication() {
    }

    public static BackendApplication getInstance() {
        return singleton;
    }

    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        } else {
            try {
                PackageInfo info = singleton.getPackageManager().getPackageInfo(singleton.getPackageName(), 0);
                // Example: versionName "2.1" and versionCode 42 on Android 6.0 give
                // "Elladex/2.1/42 (android; 6.0)".
                userAgent = "Elladex/" + info.versionName + "/" + info.versionCode
                        + " (android; " + Build.VERSION.RELEASE + ")";
            } catch (PackageManager.NameNotFoundException e) {
                // If the package can't be found, both version parts become unknown, and this
                // string is cached exactly like the normal one.
                Log.e("User Agent not found.");
                userAgent = "Elladex/" + "unknown/unknown (android; " + Build.VERSION.RELEASE + ")";
            }
            return userAgent;
        }

    }

    /**
     * The account type is the application's package name, read through the application context.
     */
    public static String getAccountType() {
        return BackendApplication.getAppContext().getPackageName();
    }


    /**
     * Creates a new AccountAuthenticator on each call and asks it for a FullAccess token for the
     * account ServicesUtils returns. The result is null when NetworkErrorException is thrown or
     * when the bundle has no KEY_AUTHTOKEN entry.
     */
    public static String getAuthToken() {
        AccountAuthenticator auth = new AccountAuthenticator(singleton);
        Account account = ServicesUtils.getElladexAccount();

        String token = null;
        try {
            Bundle bundle = auth.getAuthToken(null, account, "FullAccess", null);

            token = bundle.getString(AccountManager.KEY_AUTHTOKEN);

        } catch (NetworkErrorException e) {
            Log.e("getAuthToken error");
        }

        return token;
    }

    /**
     * Returns Settings.Secure.ANDROID_ID as read through the singleton's content resolver.
     */
    public static String getDeviceId_2() {
        return Settings.Secure.getString(singleton.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Context getAppContext() {
        return singleton.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the static accessors work for everything that runs from here on,
        // initLog included.
        singleton = this;
        initLog();
    }

    @Override
    public void onLowMemory() {
        // Under memory pressure it requests a garbage collection, logs, and calls cancelAll on
        // VolleySingleton before passing the callback to the superclass.
        Runtime.getRuntime().gc();
        Log.e("onLowMemory()");
        VolleySingleton.getInstance().cancelAll();
        super.onLowMemory();
    }

    public void initLog() {
        // Entries carry Constants.TAG and show three method lines; the level is FULL when isDebug
        // is true and NONE otherwise, so non-debuggable builds print nothing through Logger.
        Logger.init(Constants.TAG)
                .setMethodCount(3)
                .setLogLevel(isDebug() ? LogLevel.FULL : LogLevel.NONE);
    }

    public boolean isDebug() {
        // Tests the FLAG_DEBUGGABLE bit of the application flags, which reflects the manifest's
        // debuggable setting.
        return (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * pub_secret, like pub_publish, pub_subscribe and server_names, is read at getAPIIndex. Each
     * of these arrays must have an entry at every index that method can return, or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    public String getPubNubSecret() {
        String array_from_strings[] = this.getResources().getStringArray(R.array.pub_secret);
        return array_from_strings[getAPIIndex()];
    }

    /**
     * Starts from the resource default index; a non-empty server preference listed in server_values
     * replaces it with that URL's position there.
     */
    public int getAPIIndex() {
        // Example: with api_host_index 0 and a stored URL equal to the third entry of
        // server_values, the result is 2.
        int index = this.getResources().getInteger(R.integer.api_host_index);

        String server = getAPIServerPreference();

        if (!server.isEmpty()) {
            List<String> servers = Arrays.asList(this.getResources().getStringArray(R.array.server_values));
            // indexOf returns -1 when the stored URL is not in server_values; the resource
            // default index is kept in that case.
            int found = servers.indexOf(server);
            if (found >= 0) {
                index = found;
            }
        }

        return index;
    }

    protected String getAPIServerPreference() {
        // An unset key yields the empty string, which getAPIIndex and getAPIurl read as no stored
        // server.
        return PreferenceManager.getDefaultSharedPreferences(this).getString(Constants.SERVER_KEY, "");
    }

    protected String getAPIServerNamePreference() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(Constants.SERVER_NAME, "");
    }

    protected String getNewAPIServerPreference() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(Constants.SERVER_NEW_KEY, "");
    }

    public String getPubNubPublish() {
        String array_from_strings[] = this.getResources().getStringArray(R.array.pub_publish);
        return array_from_strings[getAPIIndex()];
    }

    public String getPubNubSubscribe() {
        String array_from_strings[] = this.getResources().getStringArray(R.array.pub_subscribe);
        return array_from_strings[getAPIIndex()];
    }

    public String getAPIHostName() {
        String array_from_strings[] = this.getResources().getStringArray(R.array.server_names);
        return array_from_strings[getAPIIndex()];
    }

    /**
     * A non-empty preference is returned exactly as stored, even when it is absent from
     * server_values. For such a URL getAPIIndex keeps the resource default, so the host here and
     * the indexed PubNub and name values can come from different entries.
     */
    public String getAPIurl() {
        String API = this.getAPIServerPreference();

        if (API.isEmpty()) {
            Resources res = getAppContext().getResources();
            String urls[] = res.getStringArray(R.array.server_values);
            int index = this.getResources().getInteger(R.integer.api_host_index);

            return urls[index];
        }

        return API;
    }

    /**
     * Same shape as getAPIurl, but using SERVER_NEW_KEY and new_server_values. The fallback reads
     * api_host_index directly, so a stored SERVER_KEY URL does not change which entry is picked.
     */
    public String getNewAPIurl() {
        String API = this.getNewAPIServerPreference();

        if (API.isEmpty()) {
            Resources res = getAppContext().getResources();
            String urls[] = res.getStringArray(R.array.new_server_values);
            int index = this.getResources().getInteger(R.integer.api_host_index);
            return urls[index];
        }

        return API;
    }

    public Locale getLocale() {
        return this.getResources().getConfiguration().locale;
    }
}
