/*
 * Holds fixed log and error message strings, one per failing operation, so every place that
 * reports one of these failures can use the same wording; there is no behaviour beyond the
 * constants.
 */
package com.elladex.android;

/**
 * Only static String constants and no instance state, so nothing here needs to be constructed.
 */
public class ApplicationErrorConstants {

    /**
     * For a content path that matches nothing; the text itself says processing goes on with a
     * default case rather than stopping.
     */
    public static final String CONTENT_PATH_UNKNOWN = "Content path not recognised. Falling into default behaviour";
    public static final String LOBS_FEED_PRESENTER_GET_LIVE_EVENT_ERROR =  "There was an error while trying to retrieve the live event";
    public static final String ARTICLE_VIEWED_ERROR = "There was an error while trying to notify the api about a viewed article";
    public static final String ERROR_GETTING_UNREAD_NOTIFICATIONS = "There was an error while trying to get the unread notifications";
    public static final String ERROR_GET_GAMPAIGNS_ERROR = "There was an error while trying to retrieve the fanzone campaigns";
    public static final String ERROR_GETTING_REMAINING_PREDICTIONS = "There was an error while trying to get reamining predictions";
    /**
     * This constant and the next differ only in whether a search term was used, so pick the one
     * that matches the request made.
     */
    public static final String TAXONOMY_LIST_PRESENTER_GET_LIVE_EVENT_ERROR = "There was an error while trying to retrieve the live events";
    public static final String TAXONOMY_LIST_PRESENTER_GET_LIVE_EVENT_SEARCH_ERROR = "There was an error while trying to retrieve the live events using a search term";
    public static final String ERROR_FETCHING_EVENT_HEADER = "There was an error fetching the event header";
    public static final String ERROR_FETCHING_EVENT_PARTICIPANTS_HEADER = "There was an error fetching the participants event header";
    public static final String ERROR_FETCHING_PREDICTION_LEAGUE_DATA_FOR_CHAT = "There was an error fetching the prediction league data for the chat";
    public static final String ERROR_SETTING_API_NOTIFICATION_COUNT = "There was an error telling the notification count to the API";
    public static final String ERROR_FETCHING_PREDICTION_TO_SHARE = "There was an error fetching the data to share a prediction";
    public static final String ERROR_ENCODING_PREDICTION_SHARE_URL = "There was an error encoding the prediction share url";
    public static final String ERROR_FETCHING_SOCIAL_NOTIFICATIONS = "There was an error fetching social notifications";
    public static final String ERROR_GETTING_FOLLOWING_USERS = "There was an error getting the following list of users";
    public static final String ERROR_GETTING_MUTED_USERS = "There was an error getting the list of muted users";
    /**
     * Each text is a plain sentence with no placeholders, so details such as the user or file
     * involved have to be appended by whoever logs it.
     */
    public static final String ERROR_MUTING_USER_ON_CHAT = "There was an error muting an user in the chat";
    public static final String ERROR_UPLOADING_IMAGE_TO_CHAT = "There was an error uploading an image to the chat";
    public static final String ERROR_UPLOADING_VIDEO_TO_CHAT = "There was an error uploading a video to the chat";
}
