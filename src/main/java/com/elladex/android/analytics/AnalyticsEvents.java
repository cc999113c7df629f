/*
 * Holds the event names that the app's analytics calls send, as string constants grouped by area:
 * account, user actions, navigation buttons, paging, video playback, content and two names for the
 * AppsFlyer provider. The string value, not the constant name, is what reaches the tracking
 * service, so renaming a constant changes nothing recorded, while editing a value makes later hits
 * arrive under a different name. Of the code shown, only the two AppsFlyer names are read, by
 * AppsFlyerAnalyticsProvider.
 */
package com.elladex.android.analytics;

/**
 * Every field of an interface is implicitly public, static and final, and each value here is a
 * compile-time constant string, so callers compile the literal into their own classes; a changed
 * value takes effect only in classes that are recompiled.
 */
public interface AnalyticsEvents {

    static final String USER_REGISTERED = "User Registered";
    static final String USER_LOGGED_IN = "User Logged In";

    // Actions
    static final String USED_COMMENT_BUTTON = "Used Comment Button";
    /**
     * Button-press events and completed-action events are kept apart, for example
     * USED_COMMENT_BUTTON versus MADE_A_COMMENT and USED_LIKE_BUTTON versus LIKED_SOMETHING, so
     * each of a pair is logged on its own.
     */
    static final String MADE_A_COMMENT = "Made a Comment";
    static final String LIKED_SOMETHING = "Liked Something";
    static final String UNLIKED_SOMETHING = "Unliked Something";
    static final String FOLLOWED_SOMEONE = "Followed Someone";
    static final String UNFOLLOWED_SOMEONE = "Unfollowed Someone";
    /**
     * These two values start with "Has" and use lower case, unlike most neighbours, so they must
     * be copied exactly wherever the event is matched by name.
     */
    static final String FOLLOWED_VIA_SUGGESTED_USERS = "Has followed via suggested users";
    static final String VIEWED_SUGGESTED_USERS = "Has viewed suggested users";
    static final String LOBBED_SOMETHING = "Lobbed Something";
    /**
     * Prediction league events give each step its own string: joining, sharing a code, viewing,
     * skipping or starting from the tutorial, and creating a league.
     */
    static final String JOINED_PREDICTION_LEAGUE = "Joined prediction league";
    static final String SHARED_PREDICTION_LEAGUE_CODE = "Shared prediction league code";
    static final String SKIPPED_PREDICTION_LEAGUE_TUTORIAL = "Skipped prediction league tutorial";
    static final String VIEWED_PREDICTION_LEAGUE_TUTORIAL = "Viewed prediction league tutorial";
    static final String USER_CLICKED_TO_START_PREDICTION_LEAGUE_FROM_TUTORIAL = "User clicked to start Prediction league from tutorial";
    static final String CREATED_PREDICTION_LEAGUE = "Created prediction league";
    static final String SEARCHED = "Searched";
    static final String MADE_A_PREDICTION = "Made a prediction";
    static final String USED_SHARE_BUTTON = "Used Share Button";
    static final String MEDIA_ATTACHED = "Media Attached";
    static final String USED_TAXONOMY_BUTTON = "Used Taxonomy Button";
    static final String CHANGED_CONTENT_FILTER = "Changed Content Filter";
    /**
     * The names here and in SETTINGS_CLICKED and PUSH_NOTIFICATION_CLICKED say "clicked" but the
     * recorded text says "Selected ... Option", so look values up rather than deriving them from
     * the names.
     */
    static final String PROFILE_OPTION_CLICKED = "Selected Profile Option";
    static final String SETTINGS_CLICKED = "Selected Settings Option";
    static final String USED_CAMERA_BUTTON = "Used Camera Button";
    static final String USED_LIKE_BUTTON = "Used Like Button";
    static final String USED_UNLIKE_BUTTON = "Used Unlike Button";
    static final String USED_LOB_BOX = "Used Lob Box";
    static final String MADE_EVENT_COMMENT = "Made An Event Comment";

    static final String USED_TERMS_AND_CONDITIONS_BUTTON = "Used Terms and Conditions Button";
    static final String USED_CONFIRM_BUTTON = "Used Confirm Button";
    static final String CAPTURE_MEDIA = "Capture Media";
    static final String ANNOUNCEMENT_SETTING = "Announcement Setting";
    static final String OPENED_APP = "Opened App";
    static final String CLOSED_APP = "Closed App";

    static final String PUSH_NOTIFICATION_CLICKED = "Selected Push Notifications Option";

    static final String GLOBAL_SETTINGS_CLICKED = "Used Global Settings Button";
    static final String GLOBAL_SEARCH_CLICKED = "Used Global Search Button";

    static final String HOME_CLICKED = "Used Home Button";
    /**
     * PREDICTION_LEAGUES_CLICKED records "Used Predictions Button", not the league wording of its
     * name.
     */
    static final String PREDICTION_LEAGUES_CLICKED = "Used Predictions Button";
    static final String SCORES_CLICKED = "Used Scores Button";
    static final String CLICKED_SELECT_ALL = "Clicked Select All";
    static final String CLICKED_UNSELECT_ALL = "Clicked Unselect All";
    static final String SELECT_ALL_FINISHED = "Select All Finished";

    static final String USED_BACK_BUTTON = "Used Back Button";
    static final String USED_SEE_ALL_BUTTON = "Used See All Button";
    static final String USED_WIDGET_HEADING = "Used Widget Heading";
    static final String GO_TO_BETTING = "Transferred to Betting Site";
    static final String NOTIFICATIONS_CLICKED = "Used Notifications Button";
    static final String MADE_A_PREDICTION_CHAT_COMMENT = "Made A Prediction Chat Comment";
    static final String LEFT_EVENT_CHAT = "Left Event Chat";
    static final String LEFT_EVENTS_LIST_PAGE = "Left Events List Page";
    static final String CHANGED_EVENT_ALERTS = "Changed Event Alerts";
    static final String JOINED_FANZONE = "Joined Fanzone";
    static final String LEFT_FANZONE = "Left Fanzone";
    static final String SEEN_CHAT_THREAD_OVERLAY = "Seen Chat Thread Overlay";
    static final String USED_CHAT_FILTER = "Used Chat Filter";
    static final String CHANGED_FANZONE_FILTER = "Changed Fanzone Filter";
    static final String SELECTED_FANZONE = "Selected Fanzone";
    static final String UNSELECTED_FANZONE = "Unselected Fanzone";
    static final String SEEN_FAVOURITES_OVERLAY = "Seen Favourites Overlay";
    static final String CLICKED_TO_LOGIN = "Clicked to login";
    static final String LEFT_PREDICTION_LEAGUE_CHAT = "Left Prediction Chat";
    static final String SHARED_CONTENT_ON_PLATFORM = "Shared Content On Platform";
    static final String CLICKED_TO_INVITE_FRIENDS = "Clicked to Invite Friends";
    static final String CLICKED_TO_CONNECT_ON_SOCIAL_NETWORKS = "Clicked to Connect on Social Networks";
    static final String CLICKED_TO_LOB = "Clicked to Lob";
    static final String SEEN_ACCUMULATOR = "Seen Gambling Accumulator";
    static final String FILTERED_PREDICTIONS_LEAGUE_RANKINGS = "Filtered prediction league rankings";
    static final String SELECT_FOLLOWER = "Select follower";
    static final String UNSELECT_FOLLOWER = "Unselect follower";
    static final String TAPPED_CREATIVE = "Tapped Creative";
    static final String SELECTED_TO_SHARE_ACHIEVEMENT = "Selected to Share Achievement";
    /**
     * The value reads "Clicked forgot password" although the constant says FORGET;
     * SUBMITTED_FORGOT_PASSWORD_FORM below is a separate event for submitting the form.
     */
    static final String CLICKED_FORGET_PASSWORD = "Clicked forgot password";
    static final String CLICKED_TO_CHANGE_LOB_TAXONOMY = "Clicked to Change Lob Taxonomy";
    static final String CLICKED_TO_UPDATE_FAN_FEED = "Clicked to Update Fan Feed";
    static final String SUBMITTED_FORGOT_PASSWORD_FORM = "Submitted Forgot Password Form";
    static final String ADDED_PHOTO = "Added a photo";
    static final String CLICKED_TO_ATTACH_MEDIA = "Clicked to Attach Media";
    static final String SELECTED_EURO_2016_OPTION = "Selected EURO 2016 Option";
    static final String PAGE_SKIPPED = "Page Skipped";
    /**
     * The count 10 is part of the recorded text, not a parameter, so it does not follow any change
     * in how many items are counted.
     */
    static final String SEEN_TEN_ITEMS = "Seen 10 Paginated Items";
    static final String PAGE_CANCELLED = "Page Cancelled";
    static final String PAGE_LOADED = "Page Loaded";
    static final String EDIT_FANZONES_CLICKED = "Used Edit Fanzones Button";
    static final String CAROUSEL_CARD = "Carousel Card";
    static final String CLICKED_TO_UPDATE_APP = "Clicked to Update App";
    /**
     * The constant is used by its spelling as given; its recorded value is "Clicked to sign up".
     */
    static final String USER_CLICKED_TO_SINGUP = "Clicked to sign up";
    static final String OPENED_PUSH_NOTIFICATION = "Opened Push Notification";
    static final String RECEIVED_PUSH_NOTIFICATION = "Received Push Notification";
    static final String USER_SUBMITTED_FIRST_PAGE_SIGNUP = "Submitted First Page of Sign Up";

    /**
     * One name per player action, so a replay and a restart are recorded as different events.
     */
    static final String VIDEO_PLAYED = "Video Played";
    static final String VIDEO_PAUSED = "Video Paused";
    static final String VIDEO_REPLAYED = "Video Replayed";
    static final String VIDEO_FINISHED = "Video Finished";
    static final String VIDEO_RESTARTED = "Video Restarted";

    static final String SELECTED_CONTENT = "Selected Content";
    static final String IMPRESSION_TRACKED = "Impression Tracked";

    static final String GUEST_USER_INTERACTIONS = "Guest User Interactions";

    // Apps Flyer
    static final String APPS_FLYER_JOINED_PREDICTION_LEAGUE = "joined prediction league";
    /**
     * AppsFlyerAnalyticsProvider passes these two to AppsFlyerLib.trackEvent. The joined-league
     * value is all lower case, so under String.equals it never matches JOINED_PREDICTION_LEAGUE
     * even though the words are the same.
     */
    static final String APPS_FLYER_ENTERED_EURO_PREDICTOR = "Entered Euros Predictor";
}
