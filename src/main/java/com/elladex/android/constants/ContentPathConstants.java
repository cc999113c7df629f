/*
 * Holds the strings used for in-app navigation and shared content links. They cover the tab and
 * view names and the content types, most of which come as a short and a long spelling. They also
 * include the leaderboard and predictor-league paths and two deep-link notification types.
 */
package com.elladex.android.constants;

public class ContentPathConstants {
    // TAB VIEWS
    public static final String PROFILE_TAB = "profile";
    public static final String CALENDAR_TAB = "calendar";
    public static final String PREDICT_TAB = "predict";
    public static final String FEED_TAB = "feed";
    public static final String NOTIFICATION_TAB = "notify";
    public static final String SETTINGS_VIEW = "settings";
    /**
     * Unlike the single-word tab names above, this value has two path segments separated by a
     * slash.
     */
    public static final String FIELD_EURO_16 = "predictor/euro16";

    // SHARING LINKS
    // TYPE VALUES
    public static final String TYPE_BLOG = "blog";
    /**
     * Each _1 and _2 pair gives two spellings of one content type, for example "u" and "user"
     * here. Code that matches a link type has to compare against both constants.
     */
    public static final String TYPE_FAN_1 = "u";
    public static final String TYPE_FAN_2 = "user";
    public static final String TYPE_FANZONE_1 = "f";
    public static final String TYPE_FANZONE_2 = "fanzone";
    public static final String TYPE_PREDICT_1 = "up";
    public static final String TYPE_PREDICT_2 = "userprediction";
    public static final String TYPE_EVENT_1 = "e";
    public static final String TYPE_EVENT_2 = "event";
    public static final String TYPE_NEWS_1 = "n";
    public static final String TYPE_NEWS_2 = "news";
    public static final String TYPE_LOB_1 = "p";
    public static final String TYPE_LOB_2 = "post";
    public static final String TYPE_COMMENT_1 = "c";
    public static final String TYPE_COMMENT_2 = "comment";
    public static final String TYPE_REPLY_1 = "r";
    public static final String TYPE_REPLY_2 = "reply";
    public static final String TYPE_SHARE_1 = "s";
    public static final String TYPE_SHARE_2 = "share";
    public static final String TYPE_LEADER_BOARD = "leaderboard";
    public static final String TYPE_PREDICT_LEAGUE = "predictleague";
    /**
     * This value extends TYPE_PREDICT_LEAGUE with two more segments, so a prefix test against
     * TYPE_PREDICT_LEAGUE also matches it.
     */
    public static final String TYPE_PREDICT_LEAGUE_JOIN_PRIVATE = "predictleague/join/private";

    // DEEP LINK VALUES
    public static final String TYPE_SOCIAL_NOTIFICATION = "socialNotification";
    /**
     * These two values name notification types rather than shared-content types.
     */
    public static final String TYPE_PREDICTION_NOTIFICATION = "predictionNotification";
}
