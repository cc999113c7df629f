/*
 * Path constants for the backend API, grouped by area. Each value starts with a slash and holds no
 * scheme, host or query string, and as interface fields they are implicitly public static final. A
 * path prefix does not always match the constant's name or its section, and several constants
 * share one value, so searching by path finds more than searching by name.
 */
package com.elladex.backend.builders;

public interface RequestMethods  {
    String METHOD_GLOBAL_CONFIGURATION = "/global/config";
    String METHOD_GLOBAL_COGNITO = "/global/cognito";

    String METHOD_AUTH = "/auth/token";
    String METHOD_VERIFY_USERNAME = "/auth/verify_username";

    /**
     * Holds the same path as METHOD_AUTH as a separate constant, so changing one does not change
     * the other.
     */
    String METHOD_AUTH_TOKEN = "/auth/token";
    /**
     * Unlinking and linking OAuth go to /user paths, not /auth.
     */
    String METHOD_AUTH_UNLINK = "/user/unlink_oauth";
    String METHOD_LINK_AUTH = "/user/link_oauth";

    String METHOD_USER_SIGN_UP = "/user/create";
    String METHOD_USER_EXISTS = "/user/exists";
    String METHOD_USER_LIST = "/user/list";
    String METHOD_USER_GET = "/user/get";
    String METHOD_USER_POSTS = "/user/posts";
    String METHOD_USER_FEED = "/user/feed";
    String METHOD_SUGGEST_FOLLOW_EMAIL_GET = "/user/suggest_follow_email";
    String METHOD_REGISTER_DEVICE = "/user/register_device_token";
    String METHOD_UNREGISTER_DEVICE = "/user/unregister_device_token";
    String METHOD_UPDATE_USER_NOTIFICATION_SETTING = "/user/update_notification_setting";
    String METHOD_USER_NOTIFICATIONS = "/user/notifications_minified";
    String METHOD_USER_NOTIFICATION_SETTINGS = "/user/notification_settings";
    String METHOD_SUGGEST_USERNAME = "/user/suggest_username";
    String METHOD_USER_SUGGEST_FOLLOW = "/user/suggest_follow";
    String METHOD_USER_REGISTERED_SOCIAL_NETWORK_FRIENDS = "/user/registered_social_network_friends";
    String METHOD_USER_SUGGEST_FOLLOW_SOCIAL = "/user/suggest_follow_social";
    /**
     * Same path as METHOD_USER_SUGGEST_FOLLOW above.
     */
    String METHOD_GET_USER_SUGGESTIONS = "/user/suggest_follow";
    String METHOD_USER_ADD_TAXONOMY = "/user/add_taxonomy";
    String METHOD_TAXONOMIES_ADD = "/user/add_taxonomies";
    String METHOD_TAXONOMIES_SET = "/user/set_taxonomies";
    String METHOD_USER_REMOVE_TAXONOMY = "/user/remove_taxonomy";
    String METHOD_USER_INVITE = "/user/invite";
    String METHOD_USER_EDIT = "/user/edit";

    String METHOD_FOLLOW_USER = "/user/follow";
    String METHOD_UNFOLLOW_USER = "/user/unfollow";
    String METHOD_USER_MUTE = "/user/mute";
    String METHOD_USER_UNMUTE = "/user/unmute";
    String METHOD_USER_MUTED = "/user/get_muted";

    String METHOD_USER_PHOTOS_VIDEOS = "/user/photos_videos";

    String METHOD_USER_GET_FOLLOWERS = "/user/followers";
    String METHOD_USER_GET_FOLLOWING = "/user/following";
    String METHOD_USER_PREDICTIONS = "/user/predictions";
    /**
     * Though named for user predictions, this and the next constant point at /event paths. The
     * upcoming one shares its value with METHOD_EVENT_UPCOMING.
     */
    String METHOD_USER_PREDICTIONS_POPULAR = "/event/trending";
    String METHOD_USER_PREDICTIONS_PREFERED_AND_UPCOMING = "/event/upcoming";
    /**
     * User prediction lookups use their own /userprediction prefix, as does
     * METHOD_USERPREDICTION_SHARE.
     */
    String METHOD_USER_PREDICTION_GET = "/userprediction/get";
    String METHOD_USER_SPORTS = "/user/sports";
    String METHOD_FORGOT_PASSWORD = "/user/forgot_password";
    String METHOD_UPDATE_FEED_COUNT = "/user/feed_update_count";

    String METHOD_SEARCH_GLOBAL = "/global/search";
    /**
     * People lookup for tagging and people search are /user paths, while global search is under
     * /global.
     */
    String METHOD_LOOKUP_PEOPLE = "/user/lookup_user_tagging";
    String METHOD_SEARCH_PEOPLE = "/user/search";

    // ============================== TAXONOMY ==================================
    String METHOD_TAXONOMY_LIST = "/taxonomy/list";
    String METHOD_TAXONOMY_GET = "/taxonomy/get";
    String METHOD_TAXONOMY_CHILDREN = "/taxonomy/children";
    String METHOD_TAXONOMY_SEARCH = "/taxonomy/search";
    String METHOD_TAXONOMY_SPORTS = "/taxonomy/sports";


    /**
     * The carousel sits under /leaderboard, while the league table, taxonomy users and taxonomy
     * feed paths stay under /taxonomy.
     */
    String METHOD_LEADERBOARD_CAROUSEL = "/leaderboard/carousel";
    String METHOD_LEAGUE_TABLE = "/taxonomy/league_table";
    String METHOD_LEAGUE_TABLES = "/taxonomy/league_tables";
    String METHOD_TAXONOMY_USERS = "/taxonomy/users";
    String METHOD_GET_TAXONOMY_HOME_FEED = "/taxonomy/feed";

    // ============================== POST ==========================================
    String METHOD_POST_CREATE = "/post/create";
    String METHOD_POST_EDIT = "/post/edit";
    String METHOD_GET_POST = "/post/get";
    String METHOD_POST_SHARE = "/post/share";
    String METHOD_USERPREDICTION_SHARE = "/userprediction/share";
    String METHOD_POST_LIKE = "/post/like";
    String METHOD_POST_UNLIKE = "/post/unlike";
    String METHOD_POST_LIKES = "/post/likes";
    String METHOD_POST_COMMENT = "/post/comment";
    String METHOD_POST_DELETE = "/post/delete";
    /**
     * Card dismissal has its own /card prefix despite sitting in the post group.
     */
    String METHOD_CARD_DISMISS = "/card/dismiss";

    String METHOD_GET_POST_COMMENTS = "/post/comments";
    /**
     * Reporting a post goes to /global/abuse rather than to a /post path.
     */
    String METHOD_POST_REPORT = "/global/abuse";
    String METHOD_SEARCH_POSTS = "/post/search";

    // ============================== EVENT ============================================
    String METHOD_FIXTURE_BY_DAY = "/event/list_sports";
    String METHOD_EVENT_GET = "/event/get";
    String METHOD_EVENT_PAST = "/event/past";
    String METHOD_EVENT_PREDICT = "/event/predict";
    String METHOD_EVENT_COMMENT = "/event/comment";
    String METHOD_EVENT_SHARE = "/event/share";
    String METHOD_EVENT_LIKE = "/event/like";
    String METHOD_EVENT_UNLIKE = "/event/unlike";
    String METHOD_EVENT_LIKES = "/event/likes";
    /**
     * Return estimates use a /bet prefix and METHOD_MEDIA_ID a /media prefix, though both sit in
     * the event group.
     */
    String METHOD_ESTIMATE_RETURNS = "/bet/estimate_returns";
    String METHOD_GET_EVENT_COMMENTS = "/event/comments";
    String METHOD_SEARCH_EVENTS = "/event/search";
    String METHOD_DAYS_EVENTS = "/event/list";
    String METHOD_MEDIA_ID = "/media/id";
    String METHOD_EVENT_UPCOMING = "/event/upcoming";
    String METHOD_EVENT_LIST_COMPETITIONS = "/event/list_competitions";
    String METHOD_EVENT_LIST_MINIFIED = "/event/list_minified";

    // ============================== NEWS ============================================
    String METHOD_NEWS_SEARCH = "/news/search";
    String METHOD_NEWS_GET = "/news/get";
    String METHOD_NEWS_LIST = "/news/list";
    String METHOD_NEWS_EDIT = "/news/edit";
    String METHOD_NEWS_CREATE = "/news/create";
    String METHOD_NEWS_SHARE = "/news/share";
    String METHOD_NEWS_LIKE = "/news/like";
    String METHOD_NEWS_UNLIKE = "/news/unlike";
    String METHOD_NEWS_LIKES = "/news/likes";
    String METHOD_NEWS_DELETE = "/news/delete";
    String METHOD_GET_NEWS_COMMENTS = "/news/comments";
    String METHOD_NEWS_COMMENT = "/news/comment";
    /**
     * The news leaderboard is served under /news, not /leaderboard.
     */
    String METHOD_LEADERBOARD_NEWS = "/news/leaderboard";

    // =============================== SHARES ========================================
    String METHOD_SHARE_COMMENT = "/share/comment";
    /**
     * Share actions mirror the comment, like, unlike and likes paths of the post and news groups,
     * but under /share.
     */
    String METHOD_GET_SHARE_COMMENTS= "/share/comments";
    String METHOD_SHARE_GET = "/share/get";
    String METHOD_SHARE_DELETE = "/share/delete";
    String METHOD_SHARE_LIKE = "/share/like";
    String METHOD_SHARE_LIKES= "/share/likes";
    String METHOD_SHARE_UNLIKE= "/share/unlike";

    // ============================== COMMENTS =========================================
    String METHOD_COMMENT_LIKE = "/comment/like";
    /**
     * Comments get like, unlike and likes paths here; posting a comment uses each content type's
     * own comment path.
     */
    String METHOD_COMMENT_UNLIKE = "/comment/unlike";
    String METHOD_COMMENT_LIKES = "/comment/likes";


    // ============================== SCRAPER ========================================
    String METHOD_SCRAPPER_URL = "/scraper/get";

    // ============================== NOTIFICATIONS =================================
    String METHOD_COUNT_NOTIFICATION = "/user/notifications_count";
    /**
     * Counting notifications and marking them read are /user paths; only fetching a single
     * notification uses /notification.
     */
    String METHOD_NOTIFICATION_GET = "/notification/get";
    String METHOD_READ_NOTIFICATION = "/user/notifications_read";

    // ============================== LEADER BOARD ================================
    String METHOD_LEADER_BOARD_GET = "/leaderboard/get";
    String METHOD_LEADER_BOARDS_CREATE = "/leaderboard/create";
    String METHOD_LEADER_BOARDS_EDIT = "/leaderboard/edit";
    String METHOD_LEADER_BOARD_DELETE = "/leaderboard/delete";
    /**
     * Version tables use a separate /leaderboardversion prefix.
     */
    String METHOD_LEADER_BOARD_VERSION_TABLE = "/leaderboardversion/table";
    String METHOD_LEADER_BOARD_LIST = "/leaderboard/list";
    String METHOD_LEADER_BOARD_LIST_SEARCH =  "/leaderboard/search";
    String METHOD_LEADER_BOARD_JOIN = "/leaderboard/join";
    String METHOD_LEADER_BOARD_LEAVE = "/leaderboard/leave";
    String METHOD_LEADER_BOARD_KICK = "/leaderboard/kick";
    String METHOD_LEADER_BOARD_SUGGESTED_END_DATE = "/leaderboard/suggest_end_date";
    String METHOD_LEADER_BOARD_SEARCH_QUALIFIED_TAXONOMIES = "/leaderboard/search_qualified_taxonomies";
    String METHOD_LEADER_BOARD_QUALIFIED_TAXONOMIES = "/leaderboard/get_qualified_taxonomies";

    // =============================== User Related/Flag ====================================
    String METHOD_USER_FLAG_LIST = "/userflag/list";
    /**
     * User flags live under their own /userflag prefix with list, create, delete and exists paths.
     */
    String METHOD_USER_FLAG_CREATE = "/userflag/create";
    String METHOD_USER_FLAG_DELETE = "/userflag/delete";
    String METHOD_USER_FLAG_EXISTS = "/userflag/exists";
}
