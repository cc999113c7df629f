/*
 * Sends Google Analytics hits as raw Measurement Protocol parameter maps: one screen-view method,
 * one timing method and several event methods that differ only in category, action and label. Each
 * method follows the same order: get the GoogleAnalytics singleton for the context, raise its
 * logger to VERBOSE, get the tracker for TRACKING_ID, fill a HashMap of "&"-prefixed keys and send
 * it. The GA_ constants are plain strings for screen names and actions; none is read inside this
 * class.
 */
package com.elladex.android.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;
import com.elladex.android.utils.NetworkUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.UserResponse;

import java.util.HashMap;

public class GoogleAnalyticsUtils {

    // The id from your Google Analytics account. Found in the admin section.
    public static final String TRACKING_ID = "UA-00000000-0";

    /**
     * GA_EVENT_VIEW and GA_FANZONE_VIEW share the value "Fanzone", so screen views sent with
     * either cannot be told apart in reports.
     */
    public static final String GA_HOME_VIEW = "Home";
    public static final String GA_LOGIN_VIEW = "Login";
    public static final String GA_EVENT_VIEW = "Fanzone";
    public static final String GA_FIXTURE_VIEW = "Fixture And Results";
    public static final String GA_NEWS_VIEW = "News";
    public static final String GA_SIGNUP_VIEW = "Signup";
    public static final String GA_MY_CALENDAR_VIEW = "My Calendar";
    public static final String GA_USER_PROFILE_VIEW = "User Profile";
    public static final String GA_EDIT_PROFILE_VIEW = "Edit Profile";
    public static final String GA_NOTIFICATIONS_VIEW = "Notifications";
    public static final String GA_BLOGS_VIEW = "Blogs";
    public static final String GA_BLOG_VIEW = "Blog";
    public static final String GA_POST_VIEW = "Post";
    public static final String GA_PREDICT_VIEW = "Predict";
    public static final String GA_FANZONE_VIEW = "Fanzone";
    public static final String GA_FANZONE_SELECT = "Fanzone Signup";
    public static final String GA_FIND_FRIENDS_SIGNUP = "Find Friends Signup";
    public static final String GA_SUGGEST_FRIENDS_SIGNUP = "Suggest Friends Signup";

    /**
     * GA_ACTION_PREDICT and GA_PREDICT_VIEW are both "Predict"; they can only be told apart by the
     * hit type they are sent with.
     */
    public static final String GA_ACTION_FOLLOW = "Follow";
    public static final String GA_ACTION_UNFOLLOW = "Unfollow";
    public static final String GA_ACTION_COMMENT = "Comment";
    public static final String GA_ACTION_LIKE = "Like";
    public static final String GA_ACTION_UNLIKE = "Unlike";
    public static final String GA_ACTION_SHARE = "Share";
    public static final String GA_ACTION_PREDICT = "Predict";
    public static final String GA_ACTION_REGISTER = "Register";

    public static final String GA_ACTION_BLOG = "Blog";
    public static final String GA_ACTION_POST = "Post";
    public static final String GA_ACTION_LOGIN = "Login";
    public static final String GA_ACTION_LIKE_COMMENT = "Like_Comment";
    public static final String GA_ACTION_UNLIKE_COMMENT = "Unlike_Comment";

    /**
     * The Activity is used only as a Context. The VERBOSE level is set on the singleton's logger,
     * so it holds for every later hit, not just this one, and it is set again on each call.
     */
    public static void track(Activity context, String value) {
        // Get an Analytics tracker.
        GoogleAnalytics.getInstance(context).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

        Tracker gaTracker = GoogleAnalytics.getInstance(context).getTracker(
                TRACKING_ID
        );

        // Construct a Measurement Protocol hit to be sent.
        HashMap<String, String> params = new HashMap<String, String>();
        // Indicates a screenview type hit.
        params.put("&t", "appview");
        // Screen name to be displayed in GA interface.
        params.put("&cd", value);

        // Send the hit.
        gaTracker.send(params);
    }

    /**
     * The endpoint becomes the timing category, the current network type from NetworkUtils the
     * variable, and timeTaken a decimal string, so timings for one endpoint split by network type;
     * for example ("feed", 350) sends &utc=feed and &utt=350.
     */
    public static void logServerResponse(Context context, String endpoint, long timeTaken) {
        // Get an Analytics tracker.
        GoogleAnalytics.getInstance(context).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

        Tracker gaTracker = GoogleAnalytics.getInstance(context).getTracker(
                TRACKING_ID
        );

        // Construct a Measurement Protocol hit to be sent.
        HashMap<String, String> params = new HashMap<String, String>();
        // Indicates a timing type hit.
        params.put("&t", "timing");
        // Timing category, variable and time.
        params.put("&utc", endpoint);
        params.put("&utv", NetworkUtils.getNetworkType(context));
        params.put("&utt", String.valueOf(timeTaken));

        // Send the hit.
        gaTracker.send(params);
    }

    /**
     * Writes the action to the local log before sending, then sends an event under the fixed
     * category "UX" with no label, so only the action string tells UX events apart.
     */
    public static void logAction(Context context, String action) {
        Log.i("Action: " + action);

        // Get an Analytics tracker.
        GoogleAnalytics.getInstance(context).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        Tracker gaTracker = GoogleAnalytics.getInstance(context).getTracker(
                TRACKING_ID
        );
        HashMap<String, String> params = new HashMap<String, String>();
        // Indicates an event type hit.
        params.put("&t", "event");
        params.put("&ec", "UX");
        params.put("&ea", action);


        // Send the hit.
        gaTracker.send(params);
    }

    /**
     * Same event shape as logAction but under category "loginFlow", keeping login steps apart from
     * general UX actions.
     */
    public static void loginFlowAction(Context context, String action) {
        Log.i("Action: " + action);

        // Get an Analytics tracker.
        GoogleAnalytics.getInstance(context).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        Tracker gaTracker = GoogleAnalytics.getInstance(context).getTracker(
                TRACKING_ID
        );
        HashMap<String, String> params = new HashMap<String, String>();
        // Indicates an event type hit.
        params.put("&t", "event");
        params.put("&ec", "loginFlow");
        params.put("&ea", action);


        // Send the hit.
        gaTracker.send(params);
    }

    /**
     * The auth type is the event action and the label joins username and error, so username
     * "user1" and error "timeout" give "user1, ERROR: timeout"; a null argument appears as the
     * text "null".
     */
    public static void logLoginFailure(Context context, String error, String username, String authType) {
        // Get an Analytics tracker.
        GoogleAnalytics.getInstance(context).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        Tracker gaTracker = GoogleAnalytics.getInstance(context).getTracker(
                TRACKING_ID
        );
        HashMap<String, String> params = new HashMap<String, String>();
        // Indicates an event type hit.
        params.put("&t", "event");
        params.put("&ec", "loginFailure");
        params.put("&ea", authType);
        params.put("&el", username + ", ERROR: " + error);

        // Send the hit.
        gaTracker.send(params);
    }

    /**
     * Sends nothing when userResponse is null. The action is the OAuth provider, or "email" when
     * none is set, and the label is getRegistrationString() followed by ", ERROR: " and the error.
     */
    public static void logRegisterFailure(Context context, String error, UserResponse userResponse) {
        // Get an Analytics tracker.
        if (userResponse != null) {
            GoogleAnalytics.getInstance(context).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            Tracker gaTracker = GoogleAnalytics.getInstance(context).getTracker(
                    TRACKING_ID
            );
            HashMap<String, String> params = new HashMap<String, String>();
            // Indicates an event type hit.
            params.put("&t", "event");
            params.put("&ec", "registerFailure");
            params.put("&ea", userResponse.oauth_provider != null ? userResponse.oauth_provider : "email");
            params.put("&el", userResponse.getRegistrationString() + ", ERROR: " + error);

            // Send the hit.
            gaTracker.send(params);
        }
    }

    /**
     * Reports a Volley failure under category "volleyFailure" with the endpoint as the action and
     * the error type as the label.
     */
    public static void logVolleyErrors(Context context, String endPoint, String errorType) {
        // Get an Analytics tracker.
        GoogleAnalytics.getInstance(context).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        Tracker gaTracker = GoogleAnalytics.getInstance(context).getTracker(
                TRACKING_ID
        );

        HashMap<String, String> params = new HashMap<String, String>();
        // Indicates an event type hit.
        params.put("&t", "event");
        params.put("&ec", "volleyFailure");
        params.put("&ea", endPoint);
        params.put("&el", errorType);

        // Send the hit.
        gaTracker.send(params);
    }

}
