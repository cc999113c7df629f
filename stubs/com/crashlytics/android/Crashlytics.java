// Stand-in for Fabric's Crashlytics (not served): crash reporting that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void setString(String key, String value) {
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserName(String name) {
    }

    /**
     * Records nothing, unlike Crashlytics.
     */
    public static void logException(Throwable throwable) {
    }
}
