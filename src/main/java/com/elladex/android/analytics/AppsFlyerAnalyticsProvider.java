/*
 * Sends two events to AppsFlyer through its static trackEvent with the application context, and
 * skips both when the build is debuggable, so debug runs report nothing.
 */
package com.elladex.android.analytics;

import android.content.pm.ApplicationInfo;

import com.appsflyer.AppsFlyerLib;
import com.elladex.android.EllaDexApplication;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerAnalyticsProvider {

    public static void trackEnteredEuroPredictor() {
        if (!isDebug()) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            AppsFlyerLib.trackEvent(EllaDexApplication.getAppContext(), AnalyticsEvents.APPS_FLYER_ENTERED_EURO_PREDICTOR, eventValue);
        }
    }

    /**
     * The league id is autoboxed and sent under "prediction_league_id"; the Euro predictor event
     * sends an empty value map instead.
     */
    public static void trackJoinedPredictionLeague(int id) {
        if (!isDebug()) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("prediction_league_id", id);
            AppsFlyerLib.trackEvent(EllaDexApplication.getAppContext(), AnalyticsEvents.APPS_FLYER_JOINED_PREDICTION_LEAGUE, eventValue);
        }
    }

    /**
     * True when the FLAG_DEBUGGABLE bit is set in the application flags; the flags are read again
     * on every call.
     */
    private static boolean isDebug() {
        return (EllaDexApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
