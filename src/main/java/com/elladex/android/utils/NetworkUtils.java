/*
 * Reports the kind of the active network from ConnectivityManager. Each check reads the active
 * NetworkInfo afresh, and getNetworkType tries wifi, then mobile, and only then reads the info a
 * third time for the type name, so a network change between these reads can shift the answer.
 */
package com.elladex.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public class NetworkUtils {

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which each caller checks before use.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isConnectedMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * "wifi", "mobile", the type name of another network, or "none" when offline.
     */
    public static String getNetworkType(Context context) {
        if (isConnectedWifi(context)) {
            return "wifi";
        } else if (isConnectedMobile(context)) {
            return "mobile";
        }
        NetworkInfo info = getNetworkInfo(context);
        // Reached for a connected network of another type, or when there is no connected network
        // at all.
        return info != null && info.isConnected() ? info.getTypeName() : "none";
    }
}
