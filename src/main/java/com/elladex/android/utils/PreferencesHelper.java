/*
 * Stores and reads small pieces of app state in the application's default SharedPreferences:
 * tooltip and overlay flags, counters, server-provided limits, identity settings, chat ad
 * parameters and tracked leagues. Every method is static and looks the preferences up afresh
 * through EllaDexApplication.getAppContext(), so the application context must exist before any
 * call. Writers use apply(), which updates the in-memory copy at once and saves to disk in the
 * background, so a getter called right after a setter sees the new value. Lists are stored either
 * as a JSON string via Jackson or as a string set, and a few getters return a formatted string
 * instead of the raw number.
 */
package com.elladex.android.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.backend.logs.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no instance state; each key constant below names one entry in the shared default
 * preferences file, and changing a key's string makes values saved under the old string
 * unreachable.
 */
public class PreferencesHelper {
    private static final String CAROUSEL_KEY = "carousel_key";
    private static final String CAROUSEL_KEY_EXISTS = "carousel_key_exists";

    private static final String TOOLTIP_LEFT = "TOOLTIP_LEFT";
    private static final String TOOLTIP_UP = "TOOLTIP_UP";
    private static final String HANDLED_URLS = "HANDLED_URLS";

    private static final String NUMBER_OF_TIMES_SEEN_HOME_PAGE = "NUMBER_OF_TIMES_SEEN_HOME_PAGE";

    private static final String COGNITO_REGION = "cognito_region";
    private static final String COGNITO_IDENTITY_POOL_ID = "cognito_identity_pool_id";
    private static final String COGNITO_PROVIDER_NAME = "cognito_provider_name";
    private static final String NOTIFY_AMAZON_NEW_LOGIN = "notify_amazon_new_login";

    private static final String HOURS_AHEAD_PREDICTABLE = "HOURS_AHEAD_PREDICTABLE";
    private static final String HOURS_AHEAD_VIEWABLE = "HOURS_AHEAD_VIEWABLE";

    private static final String UPLOAD_VIDEO_TOOLTIP = "upload_video_tooltip";
    private static final String UPLOAD_COVER_PHOTO_TOOLTIP = "upload_cover_photo_tooltip";

    private static final String PREDICTION_LEAGUES = "prediction_leagues";

    private static final String CHAT_ADS_OFFSET = "chat_ads_offset";
    private static final String CHAT_ADS_SHOW_AFTER_MINS = "chat_ads_show_after_mins";
    private static final String CHAT_ADS_STRIDE = "chat_ads_stride";
    private static final String CHAT_STAYED_SECS = "chat_stayed_secs";

    private static final String INVITE_OPTIONS = "invite_options";
    private static final String ADUNITS_ENABLED_PREF = "adunits_enabled_pref";
    private static final String PASSWORD_LOGIN_PREF = "password";
    private static final String HOSTNAME_PREF = "hostname_pref";
    private static final String NUM_PREDICTIONS_PREF = "num_predictions_pref";
    private static final String CHAT_FOLLOWING_FILTER_TOOLTIP = "chat_following_filter_tooltip";

    private static final String LAST_DATE = "last_date";
    private static final String COUNT = "count";
    private static final String NO_END_DATE = "no_end_date";
    private static final String END_DATE = "end_date";

    private static final String API_BUTTON = "api_button";
    private static final String MANUAL_BUTTON = "manual_button";

    private static final String WITHIN_MINS_PREF = "within_mins_pref";

    private static final String FIRST_TIME_UPLOADING_VIDEO = "first_time_uploading_video";


    /**
     * Defaults to false, so a fresh install reports the upward tooltip as not yet completed;
     * getHasCompletedTooltipLeft follows the same rule for its own key.
     */
    public static boolean getHasCompletedTooltipUp() {
        return PreferenceManager
                .getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getBoolean(TOOLTIP_UP, false);
    }

    public static void setHasCompletedTooltipUp(boolean hasCompleted) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());

        prefs.edit().putBoolean(TOOLTIP_UP, hasCompleted).apply();
    }

    public static boolean getHasCompletedTooltipLeft() {
        return PreferenceManager
                .getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getBoolean(TOOLTIP_LEFT, false);
    }

    public static void setHasCompletedTooltipLeft(boolean hasCompleted) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());

        prefs.edit().putBoolean(TOOLTIP_LEFT, hasCompleted).apply();
    }

    /**
     * Stores the raw hour count; getHoursAheadPredictable formats it only when reading.
     */
    public static void setHoursAheadPredictable(int predictable) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());

        prefs.edit().putInt(HOURS_AHEAD_PREDICTABLE, predictable).apply();
    }

    /**
     * Reads the flag written by setShowUserTheOverlay under CAROUSEL_KEY, false when never set.
     */
    public static boolean getShowUserOverlay() {
        return PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getBoolean(CAROUSEL_KEY, false);
    }

    public static void setShowUserTheOverlay(boolean carouselKeyFlag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication
                .getAppContext());

        prefs.edit().putBoolean(CAROUSEL_KEY, carouselKeyFlag).apply();
    }

    /**
     * Kept under its own key, separate from the overlay value itself; getCarouselKeyExists reads
     * it back and gives false when it was never stored.
     */
    public static void setCarouselKeyExists(boolean carouselKeyFlag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication
                .getAppContext());
        prefs.edit().putBoolean(CAROUSEL_KEY_EXISTS, carouselKeyFlag).apply();
    }

    public static boolean getCarouselKeyExists() {
        return PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getBoolean(CAROUSEL_KEY_EXISTS, false);
    }

    /**
     * Stored as an int but returned already passed through FormattingUtils.formatHour; 48 is used
     * when setHoursAheadPredictable has never been called.
     */
    public static String getHoursAheadPredictable() {
        int hours = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getInt(HOURS_AHEAD_PREDICTABLE, 48);

        return FormattingUtils.formatHour(hours);
    }

    public static void setHoursAheadViewable(int viewable) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());

        prefs.edit().putInt(HOURS_AHEAD_VIEWABLE, viewable).apply();
    }

    /**
     * Same pattern as getHoursAheadPredictable, with 168 used when nothing has been stored.
     */
    public static String getHoursAheadViewable() {
        int hours = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getInt(HOURS_AHEAD_VIEWABLE, 168);

        return FormattingUtils.formatHour(hours);
    }

    /**
     * Serializes the list to a JSON array string, e.g. ["sms","email"] for a list of those two
     * strings. If Jackson fails, nothing is written and the previously stored value stays. A null
     * list is written as the JSON literal null, which getInviteOptions then reads back as null
     * rather than as an empty list.
     */
    public static void setInviteOptions(List<String> inviteOptions) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        try {
            String inviteOptionsJson = new ObjectMapper().writer().writeValueAsString(inviteOptions);
            prefs.edit().putString(INVITE_OPTIONS, inviteOptionsJson).apply();
        } catch (JsonProcessingException e) {
            Log.e("Can't deserialize inviteOptions");
        }
    }

    /**
     * Parses the stored JSON with a raw List type, so elements are whatever Jackson maps the JSON
     * values to (strings for a string array). When nothing was saved the default is an empty
     * string, which Jackson rejects as having no content; the catch then returns the immutable
     * Collections.EMPTY_LIST, so callers must not add to the result.
     */
    public static List<String> getInviteOptions() {
        String inviteOptions = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getString(INVITE_OPTIONS, "");
        List list;
        try {
            list = new ObjectMapper().readValue(inviteOptions, List.class);
        } catch (IOException e) {
            e.printStackTrace();
            list = Collections.EMPTY_LIST;
        }
        return list;
    }

    /**
     * A null argument is ignored, keeping whatever was stored before. The list is copied into a
     * HashSet because preferences hold string sets, not lists, so duplicates collapse and order is
     * lost.
     */
    public static void setListOfHandledDomains(List<String> handledDomains) {
        if (handledDomains != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
            prefs.edit().putStringSet(HANDLED_URLS, new HashSet<>(handledDomains)).apply();
        }
    }

    /**
     * Copies the stored set into a new ArrayList, giving callers a list they can change, in no
     * particular order; empty when nothing was stored.
     */
    public static List<String> getListOfHandledDomains() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return new ArrayList<>(prefs.getStringSet(HANDLED_URLS, Collections.EMPTY_SET));
    }

    public static void setHostname(String hostName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putString(HOSTNAME_PREF, hostName).apply();
    }

    /**
     * Gives an empty string rather than null when no hostname has been saved.
     */
    @NonNull
    public static String getHostname() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs == null ? "" : prefs.getString(HOSTNAME_PREF, "");
    }

    public static void setNumPredictions(int numPredictions) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putInt(NUM_PREDICTIONS_PREF, numPredictions).apply();
    }

    /**
     * The stored count (0 if unset) is used both to pick the plural form from
     * R.plurals.predictions and as the format argument, so counts such as 1 and 5 can produce
     * different wording around the number.
     */
    public static String getNumPredictionsFormated() {
        int predictions = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getInt(NUM_PREDICTIONS_PREF, 0);
        return EllaDexApplication.getAppContext().getResources().getQuantityString(R.plurals.predictions, predictions, predictions);
    }

    /**
     * Raw counterpart of getNumPredictionsFormated, sharing the same key and default of 0.
     */
    public static int getNumPredictions() {
        return PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getInt(NUM_PREDICTIONS_PREF, 0);
    }

    /**
     * Stores a minute count under WITHIN_MINS_PREF; getGamblingWithinHours reads the same key.
     */
    public static void setGamblingWithinMins(int withinMins) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putInt(WITHIN_MINS_PREF, withinMins).apply();
    }

    public static void setAdUnitsEnabled(boolean enabled) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putBoolean(ADUNITS_ENABLED_PREF, enabled).apply();
    }

    /**
     * Ad units count as disabled until a true value has been stored.
     */
    public static boolean getAdUnitsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getBoolean(ADUNITS_ENABLED_PREF, false);
    }

    /**
     * Reads the minute value written by setGamblingWithinMins (0 if unset) and leaves all
     * formatting to FormattingUtils.formatMin.
     */
    public static String getGamblingWithinHours() {
        int gamblingWithinMins = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getInt(WITHIN_MINS_PREF, 0);
        return FormattingUtils.formatMin(gamblingWithinMins);
    }

    public static boolean getHasSeenUploadVideoToolTip() {
        return PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getBoolean(UPLOAD_VIDEO_TOOLTIP, false);
    }

    public static void setHasSeenUploadVideoToolTip(boolean seen) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putBoolean(UPLOAD_VIDEO_TOOLTIP, seen).apply();
    }

    public static boolean getHasCompletedUploadCoverPhotoToolTip() {
        return PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getBoolean(UPLOAD_COVER_PHOTO_TOOLTIP, false);
    }

    public static void setHasCompletedUploadCoverPhotoToolTip(boolean seen) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putBoolean(UPLOAD_COVER_PHOTO_TOOLTIP, seen).apply();
    }

    /**
     * Returns 0 before the first call to incrementNumberOfTimesSeenHomefeed.
     */
    public static int getNumberOfTimesSeenHomefeed() {
        return PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getInt(NUMBER_OF_TIMES_SEEN_HOME_PAGE, 0);
    }

    /**
     * Read-modify-write: the current count (0 if unset) plus one is written back, e.g. 3 becomes
     * 4. Because apply() updates memory at once, consecutive calls on one thread each see the
     * previous increment.
     */
    public static void incrementNumberOfTimesSeenHomefeed() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putInt(NUMBER_OF_TIMES_SEEN_HOME_PAGE, getNumberOfTimesSeenHomefeed() + 1).apply();
    }

    public static void setCognitoRegion(String cognitoRegion){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putString(COGNITO_REGION, cognitoRegion).apply();
    }

    /**
     * This getter and the two identity getters below return an empty string, not null, when their
     * key is unset.
     */
    public static String getCognitoRegion() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs.getString(COGNITO_REGION, "");
    }

    public static void setCognitoIdentityPoolId(String cognitoIdentityPoolId){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putString(COGNITO_IDENTITY_POOL_ID, cognitoIdentityPoolId).apply();
    }

    public static String getCognitoIdentityPoolId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs.getString(COGNITO_IDENTITY_POOL_ID, "");
    }

    public static void setCognitoIdentityProviderName(String identityProviderName){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putString(COGNITO_PROVIDER_NAME, identityProviderName).apply();
    }

    public static String getCognitoIdentityProviderName() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs.getString(COGNITO_PROVIDER_NAME, "");
    }

    /**
     * False until setNotifyAmazonNewLogin(true) has been stored.
     */
    public static boolean getNotifyAmazonNewLogin() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs.getBoolean(NOTIFY_AMAZON_NEW_LOGIN, false);
    }

    public static void setNotifyAmazonNewLogin(boolean notifyAmazonNewLogin) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putBoolean(NOTIFY_AMAZON_NEW_LOGIN, notifyAmazonNewLogin).apply();
    }

    /**
     * Unlike most flags here this one defaults to true, so a fresh install counts as a first
     * upload until setFirstTimeUploadingVideo(false) is stored.
     */
    public static boolean getFirstTimeUploadingVideo() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs.getBoolean(FIRST_TIME_UPLOADING_VIDEO, true);
    }

    public static void setFirstTimeUploadingVideo(boolean isFirstTime) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putBoolean(FIRST_TIME_UPLOADING_VIDEO, isFirstTime).apply();
    }

    /**
     * Both auto-play settings use literal key strings instead of constants and default to true;
     * any other code reading or writing these entries must use exactly the same strings.
     */
    public static boolean isAutoPlayVideoWifiOn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs.getBoolean("prefsAutoPlayVideoWifi", true);
    }

    public static boolean isAutoPlayVideoDataOn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs.getBoolean("prefsAutoPlayVideoData", true);
    }

    public static void setAutoPlayVideoDataOn(boolean isOn) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putBoolean("prefsAutoPlayVideoData", isOn).apply();
    }

    public static void setAutoPlayVideoWifiOn(boolean isOn) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putBoolean("prefsAutoPlayVideoWifi", isOn).apply();
    }

    /**
     * A null list is ignored and leaves the old value. Each league id becomes its decimal string,
     * e.g. [3, 17, 3] is stored as the set {"3", "17"}, because preferences can only hold string
     * sets; duplicates and order are lost.
     */
    public static void setPredictionLeaguesToBeTracked(List<Integer> leaguesToBeTracked) {
        if (leaguesToBeTracked != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
            Set<String> set = new HashSet<>();
            for (int i = 0; i < leaguesToBeTracked.size(); i++) {
                set.add(String.valueOf(leaguesToBeTracked.get(i)));
            }

            prefs.edit().putStringSet(PREDICTION_LEAGUES, set).apply();
        }
    }

    /**
     * Returns the set held by SharedPreferences itself, which callers should not modify; the ids
     * come back as strings, and a new empty HashSet is returned when nothing was stored.
     */
    public static Set<String> getPredictionLeaguesToBeTracked() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());

        return prefs.getStringSet(PREDICTION_LEAGUES, new HashSet<String>());
    }

    /**
     * Chat ad settings are kept as the strings given; their getters return null when unset, and
     * exceededTimeLimitInEventsChat relies on that null to tell whether a threshold exists.
     */
    public static void setChatAdsOffset(String chatAdsOffset) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putString(CHAT_ADS_OFFSET, chatAdsOffset).apply();
    }

    public static void setChatAdsShowAfterMins(String chatAdsShowAfterMins) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putString(CHAT_ADS_SHOW_AFTER_MINS, chatAdsShowAfterMins).apply();
    }

    public static void setChatAdsStride(String chatAdsStride) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putString(CHAT_ADS_STRIDE, chatAdsStride).apply();
    }

    public static String getChatAdsOffset() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs.getString(CHAT_ADS_OFFSET, null);
    }

    public static String getChatAdsShowAfterMins() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs.getString(CHAT_ADS_SHOW_AFTER_MINS, null);
    }

    public static String getChatAdsStride() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return prefs.getString(CHAT_ADS_STRIDE, null);
    }

    /**
     * Adds the given amount to the stored total (0 if unset) only while
     * exceededTimeLimitInEventsChat() is false, so once the threshold is reached the total stops
     * growing. With no show-after value stored the check is always false and every call
     * accumulates.
     */
    public static void setTimeInEventsChat(int minutes){
        if(!exceededTimeLimitInEventsChat()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());

            int timeInChat = getTimeInEventsChat() + minutes;

            prefs.edit().putInt(CHAT_STAYED_SECS, timeInChat).apply();
        }
    }

    public static int getTimeInEventsChat(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        return  prefs.getInt(CHAT_STAYED_SECS, 0);
    }

    /**
     * Returns true only when a show-after value is stored and the accumulated total is at least
     * that value after conversion through TimeUtils.getSecsFromMins; with no stored value it
     * returns false. The nested branches just return the result of that comparison.
     */
    public static boolean exceededTimeLimitInEventsChat(){
        String chatAdsShowAfterMin = getChatAdsShowAfterMins();

        if( chatAdsShowAfterMin != null ) {
            if(
                    getTimeInEventsChat() >= Integer.valueOf(TimeUtils.getSecsFromMins(getChatAdsShowAfterMins()))){
                return true;
            }else{
                return false;
            }
        } else{
            return false;
        }
    }


    /**
     * Defaults to true, so the filtering tooltip counts as due until
     * setShouldShowFilteringTooltip(false) is stored.
     */
    public static boolean getShouldShowFilteringTooltip() {
        return PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext())
                .getBoolean(CHAT_FOLLOWING_FILTER_TOOLTIP, true);
    }

    public static void setShouldShowFilteringTooltip(boolean shouldShow) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EllaDexApplication.getAppContext());
        prefs.edit().putBoolean(CHAT_FOLLOWING_FILTER_TOOLTIP, shouldShow).apply();
    }

}
