package com.elladex.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.account.LoginSignUpProviderActivity;
import com.elladex.android.main.followFriends.FollowFriendsActivity;

import java.util.List;

public class DeepLinkUtils {
    /**
     * Each link type uses its own request code on the login screen, so the result can show which
     * link started it.
     */
    private static final int REQUEST_CODE_DEFAULT = 0;
    private static final int REQUEST_CODE_FAN = 1;
    private static final int REQUEST_CODE_FANZONE = 2;
    private static final int REQUEST_CODE_EVENT = 3;
    private static final int REQUEST_CODE_NEWS = 4;
    private static final int REQUEST_CODE_BLOG = 5;
    private static final int REQUEST_CODE_POST = 6;
    private static final int REQUEST_CODE_PREDICTION_LEAGUES_PUBLIC = 7;
    private static final int REQUEST_CODE_PREDICTION_LEAGUES_JOIN = 8;
    private static final int REQUEST_CODE_PREDICT = 9;
    private static final int REQUEST_CODE_SEARCH = 10;
    private static final int REQUEST_PREDICTOR_EURO_2016 = 11;

    private static final String EMIRATES_ELLADEX_SCHEME = "sportlobsteremirates";
    private static final String ELLADEX_SCHEME = "elladex";
    private static final String SEARCH_HOST = "search";

    public enum UrlSchemeEnum {
        FAN,
        FANZONE,
        EVENT,
        NEWS,
        BLOG,
        POST,
        PREDICTION_LEAGUES_PUBLIC,
        PREDICTION_LEAGUES_JOIN,
        PREDICTOR,
        DEFAULT;

        /**
         * Case-insensitive; only the prediction league names also accept hyphens in place of
         * underscores, e.g. "prediction-leagues_public". Anything unmatched, SEARCH included,
         * falls to DEFAULT.
         */
        public static UrlSchemeEnum fromString(String string) {
            return string.equalsIgnoreCase(FAN.name()) ? FAN : string.equalsIgnoreCase(EVENT.name()) ? EVENT
                    : string.equalsIgnoreCase(FANZONE.name()) ? FANZONE : string.equalsIgnoreCase(NEWS.name()) ? NEWS
                    : (string.equalsIgnoreCase(BLOG.name())) ? BLOG : string.replace("-", "_").equalsIgnoreCase(PREDICTION_LEAGUES_PUBLIC.name()) ? PREDICTION_LEAGUES_PUBLIC
                    : string.replace("-", "_").equalsIgnoreCase(PREDICTION_LEAGUES_JOIN.name()) ? PREDICTION_LEAGUES_JOIN
                    : string.equalsIgnoreCase(POST.name()) ? POST : (string.equalsIgnoreCase(PREDICTOR.name())) ? PREDICTOR
                    : DEFAULT;
        }
    }

    /**
     * Use this method when the activity has been started via a web link of the form
     * /+prefix+/+id+/
     *
     * @param activity The activity to be used to perform the redirection.
     * @param prefix   The page type. This is usually used in the back-end, as the
     *                 segment in the URL
     * @param id       The id of the item. Used in the back-end
     */
    public static void launchSupportedPrefix(Activity activity, String prefix, String id) {
        // Read once so all branches share the same login state.
        boolean isLoggedIn = AccountUtils.isLoggedIn();
        switch (UrlSchemeEnum.fromString(prefix)) {
            case FAN:
                if (isLoggedIn) {
                    LaunchActivityUtils.launchUserProfile(activity, id, null);
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_FAN);
                }
                break;
            case FANZONE:
                if (isLoggedIn) {
                    // Integer.valueOf and parseInt throw NumberFormatException on a non-numeric id
                    // before anything launches.
                    LaunchActivityUtils.launchFanzoneStandAloneActivity(activity, Integer.valueOf(id));
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_FANZONE);
                }
                break;
            case EVENT:
                if (isLoggedIn) {
                    LaunchActivityUtils.launchEvent(activity, Integer.valueOf(id), null);
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_EVENT);
                }
                break;
            case NEWS:
                if (isLoggedIn) {
                    LaunchActivityUtils.launchNews(activity, Integer.parseInt(id), null);
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_NEWS);
                }
                break;
            case BLOG:
                if (isLoggedIn) {
                    LaunchActivityUtils.launchNews(activity, Integer.parseInt(id), null);
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_BLOG);
                }
                break;
            case POST:
                if (isLoggedIn) {
                    LaunchActivityUtils.launchPostViewActivityFromID(activity, Integer.parseInt(id), false);
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_POST);
                }
                break;
            case PREDICTION_LEAGUES_PUBLIC:
                if (isLoggedIn) {
                    LaunchActivityUtils.launchLeaderBoardDetails(activity, Integer.parseInt(id));
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_PREDICTION_LEAGUES_PUBLIC);
                }
                break;
            case PREDICTION_LEAGUES_JOIN:
                if (isLoggedIn) {
                    // The join id is passed as a string, so non-numeric codes are accepted here.
                    LaunchActivityUtils.launchJoinPrivateLeaderBoard(activity, id);
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_PREDICTION_LEAGUES_JOIN);
                }
                break;
            case PREDICTOR:
                if (isLoggedIn) {
                    getPredictorDeepLinkRedirect(activity);
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_PREDICTOR_EURO_2016);
                }
                break;
            default:
                if (isLoggedIn) {
                    LaunchActivityUtils.launchMainActivity(activity);
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_DEFAULT);
                }
                break;
        }

        // Runs only when logged in, so after starting login for a result this activity
        // can still receive that result.
        if (isLoggedIn) {
            activity.finish();
        }
    }

    /**
     * Use this method when the activity has been started via elladex://+segments
     * The segments are looked for and redirected accordingly
     *
     * @param activity The activity to be used to perform the redirection.
     * @param segments The segments of the sport lobster deep link URL. Usualy the first item refers to the page,
     *                 and the second is the id
     */
    public static void redirectToPage(Activity activity, List<String> segments) {
        // Two or more segments are handled here; the first is the page type and the next segments
        // hold the id.
        if (segments.size() > 1) {
            //It has at least 2 segments to launch
            String prefix = segments.get(0);
            //Check prediction leagues
            if (prefix.equalsIgnoreCase("prediction-leagues")) {
                //It could be either public or join
                if (segments.get(1).equalsIgnoreCase("public") && segments.size() > 2) {
                    // Needs a third segment holding the id.
                    launchSupportedPrefix(activity, prefix + "_" + segments.get(1), segments.get(2));
                } //Join that could be being shared as elladex://prediction-leagues/join or /prediction-leagues/join/code
                else if (segments.get(1).equalsIgnoreCase("join") && segments.size() == 3) {
                    // A three-part join link uses the third segment as the join code.
                    launchSupportedPrefix(activity, prefix + "_" + segments.get(1), segments.get(2));
                }
                //Join that could be being shared as elladex://prediction-leagues/join/private/code
                else if (segments.get(1).equalsIgnoreCase("join") && segments.size() == 4) {
                    // A four-part join link skips the "private" segment and uses the fourth as the
                    // code.
                    launchSupportedPrefix(activity, prefix + "_" + segments.get(1), segments.get(3));
                }

            } else {
                // Any other prefix is passed through; unknown prefixes reach the DEFAULT case in
                // launchSupportedPrefix.
                launchSupportedPrefix(activity, prefix, segments.get(1));
            }
        } else if (segments.size() == 1) {
            // A single "predict" segment opens the predict tab of the home screen rather than the
            // predictor.
            if (segments.get(0).equalsIgnoreCase("predict")) {
                if (AccountUtils.isLoggedIn()) {
                    LaunchActivityUtils.launchHomeActivity(activity, OldIndestructibleMainActivity.NAV_PREDICT);
                    activity.finish();
                } else {
                    // When logged out this activity is not finished, as in
                    // launchSupportedPrefix, so it can receive the login result.
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_PREDICT);
                }
            } else {
                if (AccountUtils.isLoggedIn()) {
                    /*It is most probably something like elladex://mainactivity, or because the user decided to use a deep link with no page.
                    * In this case we redirect him to the MainActivity, which will get him to the home page. That means that even if it was being redirected to the onboarding
                    * we guarantee to redirect him to the home page*/
                    LaunchActivityUtils.launchMainActivity(activity);
                    activity.finish();
                } else {
                    activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_DEFAULT);
                }
            }
        } else {
            //No segments whatsoever, send to main
            if (AccountUtils.isLoggedIn()) {
                LaunchActivityUtils.launchMainActivity(activity);
                activity.finish();
            } else {
                activity.startActivityForResult(new Intent(activity, LoginSignUpProviderActivity.class), REQUEST_CODE_DEFAULT);
            }
        }
    }

    /*
     * Opens the predictor bracket if the mandatory follow friends step is not required,
     * otherwise opens the follow friends screen with the stored navigation target.
     */
    public static void getPredictorDeepLinkRedirect(Activity activity) {
        // The follow-friends step takes precedence; the bracket opens only when it is not
        // required.
        if (!SharedPreferenceUtils.getMandatoryFollowFriends(activity)) {
            LaunchActivityUtils.launchEuro2016Bracket(activity, false, false, true);
        } else {
            // Find the class to which to come back to
            Class clazz = SharedPreferenceUtils.getNavigationClass(activity, LaunchActivityUtils.defaultNavigationClass);
            int navigationId = SharedPreferenceUtils.getNavigateToId(activity);
            int itemId = SharedPreferenceUtils.getItemId(activity);

            // The stored class, navigation id and item id are passed on so follow friends can
            // continue to the original target.
            Intent intent = FollowFriendsActivity.getIntent(activity, clazz, navigationId, itemId);
            activity.startActivity(intent);
        }

    }
}
