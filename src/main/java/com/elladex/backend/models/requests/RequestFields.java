/*
 * Gathers the string keys and fixed values used to build backend request parameters in one place.
 * As interface fields they are all implicitly public, static and final, so callers read them as
 * plain constants. Most names starting FIELD_ are parameter keys, and VALUE_ ones are the values
 * sent with them.
 */
package com.elladex.backend.models.requests;

import com.elladex.backend.utils.PlatformUtils;

public interface RequestFields {

    /**
     * Paired with FIELD_ATTACH_IS_BADGE; flag values here are kept as strings such as "1" and
     * "true" rather than booleans or ints.
     */
    String VALUE_ATTACH_IS_BADGE = "1";

    String FIELD_FULL_NAME = "full_name";
    String FIELD_TAXONOMY_IDS = "taxonomy_ids";
    String FIELD_COVER = "cover";
    String FIELD_URL = "url";
    String FIELD_STATUS = "status";
    String FIELD_TYPE = "type";
    String FIELD_VIEW = "view";
    String FIELD_DATE_FROM = "date_from";
    String FIELD_DATE_TO = "date_to";
    String FIELD_FILTER = "filter";
    String FIELD_TOKEN = "token";
    String FIELD_UID = "uid";
    String FIELD_CLIENT_SECRET = "client_secret";
    String FIELD_LIMIT = "limit";
    String FIELD_GRANT_TYPE = "grant_type";
    String FIELD_CLIENT_ID = "client_id";
    String FIELD_USERNAME = "username";
    String FIELD_PASSWORD = "password";
    /**
     * Unlike most keys, this one and FIELD_TIMEZONE use camelCase text.
     */
    String FIELD_INSTANCE_ID = "instanceId";
    String FIELD_ID = "id";
    String FIELD_NAME = "name";
    String FIELD_CHANNEL = "channel";
    String FIELD_PLATFORM = "platform";
    String FIELD_PAGE = "page";
    String FIELD_QUERY = "query";
    String FIELD_DOB = "dob";
    String FIELD_EMAIL_ADDRESS = "email_address";
    String FIELD_GENDER = "gender";
    String FIELD_LOCATION = "location";
    String FIELD_TIMEZONE = "timeZone";
    String FIELD_OAUTH_UID = "oauth_uid";
    String FIELD_OAUTH_TOKEN = "oauth_token";
    String FIELD_OAUTH_PROVIDER = "oauth_provider";
    String FIELD_OAUTH_USERNAME = "oauth_username";
    String FIELD_PROVIDER = "provider";
    String FIELD_TITLE = "title";
    String FIELD_LAST_ID = "last_id";
    String FIELD_FIRST_NAME = "first_name";
    String FIELD_LAST_NAME= "last_name";

    String FIELD_VERSION= "version";
    String FIELD_API_VERSION = "api_version";
    String FIELD_LAST_KEY = "last_key";
    String FIELD_REVERSE_COMMENTS = "reverse_comments";
    String FIELD_ROOT_ID = "root_id";
    String FIELD_ATTACH_IS_BADGE = "attach_is_badge";
    String FIELD_DESCRIPTION = "description";
    String FIELD_OPTION_ID = "option_id";
    String FIELD_VALUE = "value";
    String FIELD_USER_ID = "user_id";
    String FIELD_TAXONOMY_ID = "taxonomy_id";
    String FIELD_CARD_ID = "card_id";
    /**
     * Same key text as FIELD_TYPE; the two names give the identical key.
     */
    String FIELD_MEDIA_TYPE = "type";
    String FIELD_MINIFIED = "minified";
    String FIELD_COUNT = "count";
    String FIELD_FROM_ID = "from_id";
    String FIELD_PARENT_ID = "parent_id";
    String FIELD_COMMENT = "comment";
    String FIELD_CONTENT = "content";
    String FIELD_EVENT_IDS = "event_ids";
    String FIELD_EVENT_ID = "event_id";
    String FIELD_PRIVACY = "privacy";
    String FIELD_OPTIONS = "options";
    String FIELD_TEXT = "text";
    String FIELD_ORDERING = "ordering";
    String FIELD_ORDER = "order";
    String FIELD_LEADERBOARDS_IDS = "leaderboard_ids";
    String FIELD_IMAGE = "image";

    String FIELD_OAUTH_SECRET = "oauth_secret";

    String FIELD_OAUTH_IMAGE = "oauth_image";

    String FIELD_EXCLUDE_TAXONOMY_IDS= "exclude_taxonomy_ids";
    String FIELD_WITH_FOLLOWERS="with_followers";

    String FIELD_FILE = "file";
    String FIELD_AVATAR = "avatar";

    String FIELD_SECRET = "secret";

    String FIELD_NOTIFICATION_TYPE = "notification_type";

    String FELD_NOTIFICATION_IDS = "notification_ids";
    String FIELD_UNREAD = "unread";

    String FIELD_BADGE_HASH = "badge_hash";
    String FIELD_BADGE_TYPE = "badge_type";
    String FIELD_BADGE_URL = "badge_url";
    String FIELD_BADGE_TITLE = "badge_title";
    String FIELD_BADGE_IMAGE = "badge_image";
    String FIELD_BADGE_DESCRIPTION = "badge_description";
    /**
     * Forms a key/value pair with VALUE_XDEBUG_SESSION_START_NETBEANS_XDEBUG; the key text is
     * upper case, unlike the other keys.
     */
    String FIELD_XDEBUG_SESSION_START = "XDEBUG_SESSION_START";
    String FIELD_SHARE_TO = "share_to";

    String FIELD_ECHO_AUTH = "echo_auth";
    String FIELD_ECHO_URL = "echo_url";

    String FIELD_SETTING_ID = "setting_id";

    String FIELD_ABOUT = "about";
    String FIELD_HAS_PREDICTIONS = "has_predictions";
    String FIELD_HAVE_PREDICTED_ON = "have_predicted_on";
    String FIELD_CAN_JOIN = "can_join";
    /**
     * Named for a mobile number, but the key text sent is "phone".
     */
    String FIELD_MOBILE_NUMBER = "phone";
    String FIELD_PRIVATE_CODE = "private_code";
    String FIELD_REASON = "reason";
    String FIELD_EMAIL = "email";
    String FIELD_FLAG_NAME = "flag_name";
    String FIELD_FIXED_CLIENT = "fixed_client";
    String FIELD_PHOTO = "photo";
    String FIELD_SUCCESS = "success";

    /**
     * Page size for taxonomy lists, held as the string "24" rather than a number.
     */
    String LIMIT_PAGE_TAXONOMY = "24";

    String FIELD_GAMBLING = "gambling";
    String FIELD_LEVEL = "level";

    String VALUE_REVERSE_COMMENTS = "true";

    String VALUE_GENERIC = "generic";

    /**
     * A single comma-separated value listing three items; it is kept as one string and not split
     * here.
     */
    String USER_PARAMS = "taxonomies,with_counts,gambling";

    /**
     * Value for FIELD_GRANT_TYPE; it has the same text "password" as FIELD_PASSWORD, but one is a
     * value and the other a key.
     */
    String VALUE_GRANT_TYPE_PASSWORD = "password";

    String VALUE_PHOTO = "photo.png";
    String VALUE_PRIVACY = "restricted";
    String VALUE_TYPE_ANDROID = "android";
    String VALUE_XDEBUG_SESSION_START_NETBEANS_XDEBUG = "netbeans-xdebug";
    String VALUE_HAS_PREDICTIONS_TRUE= "true";
    String VALUE_CAN_JOIN_TRUE= "true";

    String VALUE_PARAMS_PREDICTION_OPTIONS = "prediction_options";
    String VALUE_PARAMS_SPORT = "sport";
    String VALUE_PARAMS_LEAGUE = "league";
    String VALUE_PARAMS_RESULT = "results";
    String VALUE_PARAMS_LEADERBOARDS = "leaderboards";

    /**
     * Computed once when the interface is first initialised, by placing the platform group string
     * between "User.Permission." and "Verified" with no separator, so it holds the group as it was
     * at that moment only.
     */
    String VERIFIED = "User.Permission."+ PlatformUtils.getPlatformGroup()+"Verified";

    /**
     * A JSON object as a literal string, escaped quotes included, to be passed whole as one value.
     */
    String VALUE_OPTIONS_TYPE_USER= "{\"type\":\"user\"}";

    String VALUE_MINIFIED_TRUE = "true";

    String VALUE_FACEBOOK_SHARE_MESSAGE_ONLY = "true";

    /**
     * key for enabling the result for social networks like Facebook
     */
    String FIELD_FACEBOOK_SHARE_MESSAGE_ONLY = "facebook_share_message_only";

    /**
     * Key and value constants sit on adjacent lines, as here and for PROMOTE_SOCIAL just below.
     */
    String CAN_FOLLOW = "can_follow";
    String CAN_FOLLOW_TRUE = "true";

    String PROMOTE_SOCIAL = "promote_social";
    String PROMOTE_SOCIAL_FACEBOOK = "facebook";

    /**
     * Holds the same text as FIELD_TAXONOMY_IDS; either name gives the identical key.
     */
    String TAXONOMY_IDS = "taxonomy_ids";

    String FIELD_DISPLAY_ORDER = "display_order";
    String FIELD_DISPLAY_UNTIL = "display_until";
    String FIELD_OPENS_AT = "opens_at";
    String FIELD_CLOSES_AT = "closes_at";

    String FIELD_EMAILS = "emails";

    String FIELD_SPORT_IDS = "sport_ids";

    String FIELD_VERSION_TYPE = "version_type";

    String FIELD_LEADERBOARD_ID = "leaderboard_id";
    /**
     * The constant name differs from its text: the key sent is "current_versions".
     */
    String FIELD_LEADERBOARD_VERSION = "current_versions";

    String FIELD_IDENTIFIERS = "identifiers";

    String FIELD_MY_LEAGUES = "my_leagues";
    /**
     * The my-leagues and my-sports flags use "1" as their value rather than "true".
     */
    String VALUE_MY_LEAGUES = "1";
    String FIELD_MY_LEADERBOARDS = "my_leaderboards";
    String FIELD_OBJECT = "object";
    String FIELD_OBJECT_FILTER = "object_models";
    String FIELD_MY_SPORTS = "my_sports";
    String VALUE_MY_SPORTS = "1";
    String VALUE_PARAMS_NUM_LEADERBOARDS = "num_leaderboards";
    String FIELD_PARMS = "params";
}
