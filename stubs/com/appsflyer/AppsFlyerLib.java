// Stand-in for AppsFlyer's static tracking calls (not served in this form): analytics that send nothing.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

/**
 * Does nothing; AppsFlyer sends tracking.
 */
public class AppsFlyerLib {

    public static void setAppsFlyerKey(String key) {
    }

    public static void sendTracking(Context context) {
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
