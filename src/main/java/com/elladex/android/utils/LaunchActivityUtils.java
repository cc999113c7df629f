/*
 * Builds Android intents for the app's screens and, in the launch methods, starts them, so callers
 * pass a Context, Activity or support Fragment plus ids or response objects instead of writing
 * extras themselves. Each builder picks the target activity class, writes the extras that screen
 * reads under fixed string keys, and sets task flags. Many launch methods are thin wrappers that
 * call a matching get or make builder and then startActivity. Results come back only where
 * startActivityForResult is used, tagged with LAUNCH_POST_REQUEST, LAUNCH_REPLY_REQUEST or the
 * literals 67 and 68. The class keeps no instance state, and defaultNavigationClass is its only
 * static that can change.
 */
package com.elladex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.elladex.android.R;
import com.elladex.android.components.FullscreenImageActivity;
import com.elladex.android.components.comments.CommentReplyActivity;
import com.elladex.android.components.event.EventActivity;
import com.elladex.android.components.event.leaguetable.EventLeagueListActivity;
import com.elladex.android.components.event.standings.FormulaOneStandingsActivity;
import com.elladex.android.components.event.standings.GolfStandingsActivity;
import com.elladex.android.components.event.standings.TableStandAloneActivity;
import com.elladex.android.components.event.standings.TennisStandingsActivity;
import com.elladex.android.components.likelist.LikeListActivity;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.components.share.ShareOnElladexActivity;
import com.elladex.android.components.share.ShareViewActivity;
import com.elladex.android.components.taxonomyList.TaxonomyListActivity;
import com.elladex.android.components.video.viewers.lobs.LobsFullscreenVideoActivity;
import com.elladex.android.main.BaseWebviewActivity;
import com.elladex.android.main.account.LoginSignUpProviderActivity;
import com.elladex.android.main.account.signup.EditProfileActivity;
import com.elladex.android.main.blogs.BlogViewActivity;
import com.elladex.android.main.blogs.BlogsListActivity;
import com.elladex.android.main.euro2016bracket.Euro2016BracketLandingActivity;
import com.elladex.android.main.euro2016bracket.Euro2016BracketPredictionsActivity;
import com.elladex.android.main.euro2016bracket.Euro2016BracketSharingActivity;
import com.elladex.android.main.euro2016bracket.Euro2016BracketWelcomeActivity;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.main.fanzone.FanzoneListActivity;
import com.elladex.android.main.fanzone.FanzoneStandAloneActivity;
import com.elladex.android.main.findInviteFriends.FindInviteFriendsActivity;
import com.elladex.android.main.findfriends.FindFriendsActivity;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.invitefriends.InviteFriendsActivity;
import com.elladex.android.main.launcher.LauncherActivity;
import com.elladex.android.main.leaderboards.HowToPlayActivity;
import com.elladex.android.main.leaderboards.LeaderBoardRulesActivity;
import com.elladex.android.main.leaderboards.chat.PredictionsLeagueChatActivity;
import com.elladex.android.main.leaderboards.details.LeaderBoardDetailsActivity;
import com.elladex.android.main.leaderboards.joincreate.CreateLeaderBoardFragment;
import com.elladex.android.main.leaderboards.joincreate.JoinLeaderBoardActivity;
import com.elladex.android.main.leaderboards.joincreate.JoinPrivateLeaderBoardFragment;
import com.elladex.android.main.leaderboards.joincreate.JoinPublicLeaderBoardFragment;
import com.elladex.android.main.predict.PredictListActivity;
import com.elladex.android.main.preferences.PreferencesActivity;
import com.elladex.android.main.search.SearchOldActivity;
import com.elladex.android.main.userprofile.UserProfileFragment;
import com.elladex.android.main.userprofile.UserProfilePreNavolutionActivity;
import com.elladex.android.main.whatisnew.WhatIsNewActivity;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.IReturnableNavigation;
import com.elladex.backend.models.interfaces.ITaxonomyInfo;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.ShareResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardFullResponse;

public class LaunchActivityUtils {

    /**
     * Shared navigation default, starting as MainActivity; it is public and not final, so one
     * assignment changes it for every reader in the process.
     */
    public static Class defaultNavigationClass = MainActivity.class;

    /**
     * Request codes for startActivityForResult; the receiver's onActivityResult tells launches
     * apart by these values, so they need to stay distinct from each other and from the literal 67
     * and 68 used by the leaderboard launchers below.
     */
    public static final int LAUNCH_NEWS_REQUEST = 101;
    public static final int LAUNCH_EVENT_REQUEST = 102;
    public static final int LAUNCH_POST_REQUEST = 103;
    public static final int LAUNCH_SHARE_REQUEST = 104;
    public static final int LAUNCH_REPLY_REQUEST = 105;
    public static final int LAUNCH_FULLSCREEN_VIDEO_REQUEST = 106;
    public static final int LAUNCH_EDIT_PROFILE_REQUEST = 10101;
    public static final int BLOG_RESULT = 3125;
    public static final int SHARE_RESULT = 1127;
    /**
     * Extra keys written by the login and join launchers: NAVIGATION_CLASS carries a Class object,
     * NAVIGATION_ID and ITEM_ID carry ints from the caller, and IS_BANNER carries the isBanner
     * flag.
     */
    public static final String IS_BANNER = "IS_BANNER";
    public static final String NAVIGATION_CLASS = "NAVIGATION_CLASS";
    public static final String NAVIGATION_ID = "NAVIGATION_ID";
    public static final String ITEM_ID = "ITEM_ID";


    /**
     * Delegates to the NewsResponse builder with a null fromContent value and starts the result;
     * the builder's own context check decides whether NEW_TASK is added.
     */
    public static void launchNews(Context c, NewsResponse news) {
        Intent intent = getLaunchNewsIntent(c, news, null);
        c.startActivity(intent);
    }

    /**
     * Football and detailed events are sent by id only under EVENT_ID; any other event goes
     * through makeEventIntent, which may embed the whole object. event must be non-null, and a
     * null openComments leaves OPEN_COMMENTS unset.
     */
    public static void launchEvent(Context c, EventBaseResponse event, Boolean openComments) {
        Intent outIntent;
        if (event.isFootball() || event.isDetailed()) {
            outIntent = makeEventIntentFromEventID(c, event.id, openComments);
        } else {
            outIntent = makeEventIntent(c, event, openComments);
        }
        c.startActivity(outIntent);
    }

    /**
     * Passes the Context on as an Object, so it must be an Activity: getPostViewIntent casts
     * anything else to Fragment, which fails for a service or application context.
     */
    public static void launchPostViewActivity(Context c, PostResponse post, boolean openComments) {
        Intent i = getPostViewIntent(c, post, openComments);
        c.startActivity(i);
    }

    /**
     * Id overload with the same rule: the context must be an Activity for the Object-based builder
     * to accept it.
     */
    public static void launchPostViewActivity(Context c, int id, boolean openComments) {
        Intent i = getPostViewIntent(c, id, openComments);
        c.startActivity(i);
    }

    /**
     * The whole NewsResponse travels under "news". fromNewsContent is a Boolean object, so a null
     * is stored as a null value and nothing here turns it into false.
     */
    public static Intent getLaunchNewsIntent(Context c, NewsResponse news, Boolean fromNewsContent) {
        Intent intent = new Intent(c, BlogViewActivity.class);
        // An Activity context starts into its own task; any other context, such as a service or
        // the application, must add NEW_TASK or startActivity throws. The same check recurs across
        // this class.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("news", news);
        intent.putExtra("fromContent", fromNewsContent);
        return intent;
    }

    /**
     * Id-only EventActivity builder. A null openComments leaves OPEN_COMMENTS unset, so the
     * receiver's own default applies instead of an explicit false.
     */
    public static Intent makeEventIntentFromEventID(Context c, int eventID, Boolean openComments) {
        Intent i = new Intent(c, EventActivity.class);
        if (openComments != null) {
            i.putExtra("OPEN_COMMENTS", openComments);
        }
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("EVENT_ID", eventID);
        return i;
    }

    /**
     * Same as makeEventIntentFromEventID plus COMMENT_ID, so EventActivity is also handed one
     * comment's id.
     */
    public static Intent makeEventIntentFromEventIDWithCommentId(Context c, int eventID, int commentId, Boolean openComments) {
        Intent i = new Intent(c, EventActivity.class);
        if (openComments != null) {
            i.putExtra("OPEN_COMMENTS", openComments);
        }
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("EVENT_ID", eventID);
        i.putExtra("COMMENT_ID", commentId);
        return i;
    }


    /**
     * Sends the full event or only its id, chosen by whether taxonomies are present; openComments
     * follows the same null rule as the id builders.
     */
    public static Intent makeEventIntent(Context c, EventBaseResponse event, Boolean openComments) {
        Intent i = new Intent(c, EventActivity.class);
        if (openComments != null) {
            i.putExtra("OPEN_COMMENTS", openComments);
        }
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The object is embedded only when it has at least one taxonomy. Example: an event with
        // two taxonomies goes as EVENT; one with a null or empty list goes as EVENT_ID with just
        // its id.
        if (event.taxonomies != null && event.taxonomies.size() > 0) {
            i.putExtra("EVENT", event);
        } else {
            i.putExtra("EVENT_ID", event.id);
        }
        return i;
    }

    /**
     * OPEN_COMMENTS is written only when true, so false and absent reach ShareViewActivity the
     * same way.
     */
    public static Intent getShareDetailsIntent(Context c, ShareResponse share, boolean openComments) {
        Intent i = new Intent(c, ShareViewActivity.class);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (openComments) {
            i.putExtra("OPEN_COMMENTS", true);
        }
        i.putExtra("SHARE", share);
        return i;
    }

    /**
     * o must be an Activity or a support Fragment; anything else fails the Fragment cast. No
     * NEW_TASK flag is set, and OPEN_COMMENTS is always written here, even when false, unlike
     * getPostViewIntentFromId.
     */
    public static Intent getPostViewIntent(Object o, PostResponse post, boolean openComments) {
        Intent i;
        if (o instanceof Activity) {
            i = new Intent((Activity) o, PostViewActivity.class);
        } else {
            i = new Intent(((Fragment) o).getActivity(), PostViewActivity.class);
        }
        i.putExtra("OPEN_COMMENTS", openComments);
        i.putExtra("POST", post);
        return i;
    }

    /**
     * Id variant: POST_ID replaces the embedded PostResponse, with the same Activity-or-Fragment
     * rule for o.
     */
    public static Intent getPostViewIntent(Object o, int id, boolean openComments) {
        Intent i;
        if (o instanceof Activity) {
            i = new Intent((Activity) o, PostViewActivity.class);
        } else {
            i = new Intent(((Fragment) o).getActivity(), PostViewActivity.class);
        }
        i.putExtra("OPEN_COMMENTS", openComments);
        i.putExtra("POST_ID", id);
        return i;
    }

    /**
     * REORDER_TO_FRONT brings a PostViewActivity already in the task to the front instead of
     * stacking a new one. Comment and share wishes go under wants_to_comment and wants_to_share,
     * not OPEN_COMMENTS.
     */
    public static Intent getPostViewIntentFromFullscreenVideo(Object o, PostResponse post, boolean showComments, boolean showShare) {
        Intent i;
        if (o instanceof Activity) {
            i = new Intent((Activity) o, PostViewActivity.class);
        } else {
            i = new Intent(((Fragment) o).getActivity(), PostViewActivity.class);
        }
        i.putExtra("wants_to_comment", showComments);
        i.putExtra("wants_to_share", showShare);
        i.putExtra("POST", post);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return i;
    }

    /**
     * Id variant of the reorder-to-front post intent, sending POST_ID instead of the whole post.
     */
    public static Intent getPostViewIntentFromFullscreenVideo(Object o, int id, boolean showComments, boolean showShare) {
        Intent i;
        if (o instanceof Activity) {
            i = new Intent((Activity) o, PostViewActivity.class);
        } else {
            i = new Intent(((Fragment) o).getActivity(), PostViewActivity.class);
        }
        i.putExtra("wants_to_comment", showComments);
        i.putExtra("wants_to_share", showShare);
        i.putExtra("POST_ID", id);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return i;
    }

    /**
     * The image address travels as a plain string under IMAGE_URL; nothing here checks or parses
     * it.
     */
    public static void launchFullscreenImage(Context c, String url) {
        Intent i = new Intent(c, FullscreenImageActivity.class);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("IMAGE_URL", url);
        c.startActivity(i);
    }

    public static void launchUserProfile(Context context, String username, Integer userId) {
        Intent i = getUserProfileIntent(context, username, userId);
        context.startActivity(i);
    }

    /**
     * username takes priority: the id is written only when username is null. If both are null, the
     * ID extra is still written, holding null.
     */
    public static Intent getUserProfileIntent(Context context, String username, Integer userId) {
        Intent i = new Intent(context, UserProfilePreNavolutionActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (username != null) {
            i.putExtra(UserProfileFragment.USERNAME, username);
        } else {
            i.putExtra(UserProfileFragment.ID, userId);
        }
        return i;
    }

    /**
     * A branch link is checked first, so a branch URL that also starts with "http" never reaches
     * the webview. On the http path a non-Activity context starts the webview in a new task.
     */
    public static void launchUrl(Context context, String url) {
        if (BranchUtils.isBranchLink(context, url)) {
            BranchUtils.handleBranchUrl(context, url);
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // An Activity goes through launchWebviewActivity, which also plays a transition
            // animation; other contexts build the same webview intent with NEW_TASK and no
            // animation, since overridePendingTransition needs an Activity.
            if (context instanceof Activity) {
                launchWebviewActivity((Activity) context, url);
            } else {
                Intent w = new Intent(context, BaseWebviewActivity.class);
                w.putExtra("url", url);
                w.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(w);
            }
        } else {
            // Other schemes, such as mailto: or tel:, go to whatever app handles ACTION_VIEW for
            // the URI; when none does, startActivity throws ActivityNotFoundException to the
            // caller.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        }
    }

    /**
     * Same extras as makeEventIntentFromEventID, but the intent is started at once instead of
     * returned.
     */
    public static void launchEvent(Context context, int eventId, Boolean openComments) {
        Intent i = new Intent(context, EventActivity.class);
        if (openComments != null) {
            i.putExtra("OPEN_COMMENTS", openComments);
        }
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("EVENT_ID", eventId);
        context.startActivity(i);
    }

    /**
     * Targets EventNavolutionActivity, whose keys are lower case (event_id, event_name,
     * event_sport) rather than EventActivity's EVENT_ID; type goes under event_name and subtype
     * under event_sport.
     */
    public static void launchEvent(Context context, int eventId, String type, String subtype, Boolean openComments) {
        Intent i = new Intent(context, EventNavolutionActivity.class);
        if (openComments != null) {
            i.putExtra("OPEN_COMMENTS", openComments);
        }
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("event_id", eventId);
        i.putExtra("event_name", type);
        i.putExtra("event_sport", subtype);
        context.startActivity(i);
    }

    /**
     * Adds comment_id to the EventNavolutionActivity extras so the screen is handed one comment's
     * id along with the event.
     */
    public static void launchEventWithCommentId(Context context, int eventId, int commentId, String type, String subtype, Boolean openComments) {
        Intent i = new Intent(context, EventNavolutionActivity.class);
        if (openComments != null) {
            i.putExtra("OPEN_COMMENTS", openComments);
        }
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("event_id", eventId);
        i.putExtra("comment_id", commentId);
        i.putExtra("event_name", type);
        i.putExtra("event_sport", subtype);
        context.startActivity(i);
    }

    /**
     * Parameter order (commentId, eventId) differs from launchEventWithCommentId.
     */
    public static void launchEvent(Context context, int commentId, int eventId, String type, String subtype, Boolean openComments) {
        Intent i = new Intent(context, EventNavolutionActivity.class);
        if (openComments != null) {
            i.putExtra("OPEN_COMMENTS", openComments);
        }
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both ids are int, so a call written in launchEventWithCommentId's argument order
        // compiles here and sends the two ids swapped.
        i.putExtra("event_id", eventId);
        i.putExtra("comment_id", commentId);
        i.putExtra("event_name", type);
        i.putExtra("event_sport", subtype);

        context.startActivity(i);
    }

    /**
     * Forwards -1 as the initial tab, which getEventIntent stores under openTabIndex.
     */
    public static void launchEvent(Context c, int eventID) {
        Intent outIntent = getEventIntent(c, eventID, -1);
        c.startActivity(outIntent);
    }


    /**
     * initialTab goes to openTabIndex unchanged; no range check is made here.
     */
    public static void launchEvent(Context c, int eventID, int initialTab) {
        Intent outIntent = getEventIntent(c, eventID, initialTab);
        c.startActivity(outIntent);
    }


    /**
     * Routes to EventNavolutionActivity through the five-argument getEventIntent instead of
     * EventActivity.
     */
    public static void launchEvent(Context c, int eventID, String eventName, String eventSport, int initialTab) {
        Intent outIntent = getEventIntent(c, eventID, eventName, eventSport, initialTab);
        c.startActivity(outIntent);
    }


    /**
     * Unlike the OPEN_COMMENTS builders, this one always writes openTabIndex and never
     * OPEN_COMMENTS.
     */
    public static Intent getEventIntent(Context c, int eventID, int initialTab) {
        Intent i = new Intent(c, EventActivity.class);
        i.putExtra("openTabIndex", initialTab);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("EVENT_ID", eventID);
        return i;
    }

    /**
     * EventNavolutionActivity form of the tab builder; name and sport strings are passed through
     * even when null.
     */
    public static Intent getEventIntent(Context c, int eventID, String eventName, String eventSport, int initialTab) {
        Intent i = new Intent(c, EventNavolutionActivity.class);
        i.putExtra("openTabIndex", initialTab);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("event_id", eventID);
        i.putExtra("event_name", eventName);
        i.putExtra("event_sport", eventSport);
        return i;
    }

    /**
     * Returns the intent without starting it; its extras match launchEvent(Context, int, String,
     * String, Boolean), so callers can adjust it or start it later.
     */
    public static Intent getEventFootballFromEventIDIntent(Context c, int eventID, String eventName, String eventSport, Boolean openComments) {
        Intent i = new Intent(c, EventNavolutionActivity.class);
        if (openComments != null) {
            i.putExtra("OPEN_COMMENTS", openComments);
        }
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("event_id", eventID);
        i.putExtra("event_name", eventName);
        i.putExtra("event_sport", eventSport);
        return i;
    }

    /**
     * The id is stored under USER_PREDICTION_ID rather than EVENT_ID, so EventActivity receives it
     * through a different key from the other event builders.
     */
    public static Intent getUserPredictionEventIntent(Context c, int eventID, int initialTab) {
        Intent i = new Intent(c, EventActivity.class);
        i.putExtra("openTabIndex", initialTab);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("USER_PREDICTION_ID", eventID);
        return i;
    }

    /**
     * Id variant of the share builder: SHARE_ID replaces the embedded ShareResponse, and
     * OPEN_COMMENTS is again written only when true.
     */
    public static Intent getShareDetailsIntent(Context c, int shareID, boolean openComments) {
        Intent i = new Intent(c, ShareViewActivity.class);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (openComments) {
            i.putExtra("OPEN_COMMENTS", true);
        }
        i.putExtra("SHARE_ID", shareID);
        return i;
    }

    /**
     * Builds through getShareDetailsIntent(Context, int, boolean) and starts the result.
     */
    public static void launcSharedDetails(Context c, int shareID, boolean openComments) {
        Intent i = getShareDetailsIntent(c, shareID, openComments);
        c.startActivity(i);
    }

    public static void launchPostViewActivityFromID(Context c, int postID, boolean openComments) {
        Intent i = getPostViewIntentFromId(c, postID, openComments);
        c.startActivity(i);
    }

    /**
     * Accepts any Context, unlike getPostViewIntent, and adds NEW_TASK outside an Activity;
     * OPEN_COMMENTS is written only when true.
     */
    public static Intent getPostViewIntentFromId(Context c, int postID, boolean openComments) {
        Intent i = new Intent(c, PostViewActivity.class);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (openComments) {
            i.putExtra("OPEN_COMMENTS", true);
        }
        i.putExtra("POST_ID", postID);
        return i;
    }

    /**
     * isBlog is handed on as the openComments argument, so it ends up in the OPEN_COMMENTS extra,
     * and fromContent is fixed to false; a null isBlog throws NullPointerException when unboxed.
     */
    public static void launchNews(Context c, int newsID, Boolean isBlog) {
        Intent intent = getLaunchNewsIntent(c, newsID, isBlog, false);
        c.startActivity(intent);
    }

    /**
     * Id variant of the news builder: newsID replaces the embedded NewsResponse, and OPEN_COMMENTS
     * is always written.
     */
    public static Intent getLaunchNewsIntent(Context c, int newsID, boolean openComments, boolean fromNewsContent) {
        Intent intent = new Intent(c, BlogViewActivity.class);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("newsID", newsID);
        intent.putExtra("fromContent", fromNewsContent);
        intent.putExtra("OPEN_COMMENTS", openComments);
        return intent;
    }

    /**
     * Builds the compose intent without starting it or adding flags. isBlog and fromMediaEvent are
     * unboxed, so neither may be null. The taxonomy pair goes in only when both id and name are
     * non-null. Example: (true, 5, null, ...) carries the blog marker but no TAXONOMY_ID, since
     * the name is null.
     */
    public static Intent getShareOnElladexIntent
            (Context c, Boolean isBlog, Integer taxonomyId, String taxonomyName, String taxonomyIconUrl, String prepopulate, Boolean fromMediaEvent) {
        Intent newpostintent = new Intent(c, ShareOnElladexActivity.class);
        if (isBlog) {
            newpostintent.putExtra("shareIntentString", "shareIntentStringBlog");
        }
        if (taxonomyId != null && taxonomyName != null) {
            newpostintent.putExtra("TAXONOMY_ID", taxonomyId);
            newpostintent.putExtra("TAXONOMY_NAME", taxonomyName);
        }
        // Reached only when fromMediaEvent is true, so the stored value is always true.
        if (fromMediaEvent) {
            newpostintent.putExtra("FROM_MEDIA_EVENT", fromMediaEvent);
        }
        if (taxonomyIconUrl != null) {
            newpostintent.putExtra("TAXONOMY_ICON_URL", taxonomyIconUrl);
        }
        if (prepopulate != null) {
            newpostintent.putExtra("PREPOPULATE", prepopulate);
        }
        return newpostintent;
    }

    /**
     * Same shape as getShareOnElladexIntent, aimed at TaxonomyListActivity. For a non-blog intent
     * FROM_POST is set and TAXONOMY_ID is written with no null check; the later block writes the
     * same id again when a name is given. Example: (false, false, 7, null, null) sends FROM_POST
     * true and TAXONOMY_ID 7 but no TAXONOMY_NAME. isBlog and fromMediaEvent must not be null.
     */
    public static Intent getTaxonomy(Context c,
                                     Boolean isBlog,
                                     Boolean fromMediaEvent,
                                     Integer taxonomyId,
                                     String taxonomyName,
                                     String prepopulate) {
        Intent newpostintent = new Intent(c, TaxonomyListActivity.class);
        if (isBlog) {
            newpostintent.putExtra("shareIntentString", "shareIntentStringBlog");
        } else {
            newpostintent.putExtra("FROM_POST", true);
            newpostintent.putExtra("TAXONOMY_ID", taxonomyId);
        }
        if (fromMediaEvent) {
            newpostintent.putExtra("FROM_MEDIA_EVENT", fromMediaEvent);
        }
        if (taxonomyId != null && taxonomyName != null) {
            newpostintent.putExtra("TAXONOMY_ID", taxonomyId);
            newpostintent.putExtra("TAXONOMY_NAME", taxonomyName);
        }
        if (prepopulate != null) {
            newpostintent.putExtra("PREPOPULATE", prepopulate);
        }
        return newpostintent;
    }

    /**
     * The NEW_TASK check sits here rather than in the builder, because getShareOnElladexIntent
     * adds no flags of its own.
     */
    public static void launchEditPostVOActivity(Context c, PostResponse postResponse) {
        Intent i = getEditPostVOActivityIntent(c, postResponse);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    /**
     * Reuses the compose intent with every optional field empty and isBlog false, then attaches
     * the post to edit under EDIT.
     */
    public static Intent getEditPostVOActivityIntent(Context c, PostResponse postResponse) {
        Intent i = getShareOnElladexIntent(c, false, null, null, null, null, false);
        i.putExtra("EDIT", postResponse);
        return i;
    }

    /**
     * No NEW_TASK flag is added, since a fragment's activity context never needs it and it would
     * make the result be delivered immediately as cancelled.
     */
    public static void launchEditPostVOActivity(Fragment f, PostResponse postResponse) {
        // Calling startActivityForResult on the fragment, not on its activity, sends the
        // LAUNCH_POST_REQUEST result to the fragment's own onActivityResult.
        Intent i = getEditPostVOActivityIntent(f.getActivity(), postResponse);
        f.startActivityForResult(i, LaunchActivityUtils.LAUNCH_POST_REQUEST);
    }

    /**
     * Same flow as the post edit launcher, with the NEW_TASK check applied after the builder
     * returns.
     */
    public static void launchEditNewsVOActivity(Context c, NewsResponse newsResponse) {
        Intent i = getEditNewsVOActivityIntent(c, newsResponse);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    /**
     * isBlog true adds the shareIntentStringBlog marker, so the edit intent carries the same
     * marker as a new blog compose, with the news item under EDIT.
     */
    public static Intent getEditNewsVOActivityIntent(Context c, NewsResponse newsResponse) {
        Intent i = getShareOnElladexIntent(c, true, null, null, null, null, false);
        i.putExtra("EDIT", newsResponse);
        return i;
    }

    /**
     * Thin wrapper; userId must be non-null because the builder calls toString on it.
     */
    public static void launchUserPredictionList(Context c, Integer userId, boolean isLoggedInUser, String profImageUrl, boolean historyOnly) {
        Intent i = getPreditcionListIntent(c, userId, isLoggedInUser, profImageUrl, historyOnly);
        c.startActivity(i);
    }

    /**
     * Extras go in a Bundle: USER holds the id as text, USER_OTHER is the inverse of
     * isLoggedInUser, and PREDICTION_TYPE_HISTORY is present only when historyOnly is true.
     * Example: userId 42 with isLoggedInUser true gives USER "42" and USER_OTHER false.
     */
    private static Intent getPreditcionListIntent(Context c, Integer userId, boolean isLoggedInUser, String profImageUrl, boolean historyOnly) {
        Intent i = new Intent(c, PredictListActivity.class);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putString("USER", userId.toString());
        b.putBoolean("USER_OTHER", !isLoggedInUser);
        b.putString("AVATAR_PATH", profImageUrl);

        if (historyOnly) {
            b.putBoolean("PREDICTION_TYPE_HISTORY", true);
        }
        i.putExtras(b);
        return i;
    }

    /**
     * setFlags replaces whatever flags the launcher intent carried with NEW_TASK plus CLEAR_TASK,
     * so the task is cleared and the launcher becomes its only screen.
     */
    public static void launchLauncherActivity(Context context, boolean hasSplashScreen) {
        Intent intent = LauncherActivity.getIntentWithSplash(context, hasSplashScreen);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Same reset as launchLauncherActivity but straight to MainActivity; Back from there leaves
     * the task instead of returning to the caller.
     */
    public static void launchMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK with CLEAR_TOP: when FindFriendsActivity is already in its task, the activities
     * above it are removed and that instance is reused or recreated instead of stacking a
     * duplicate.
     */
    public static void launchFindFriendsActivity(Context context) {
        Intent intent = new Intent(context, FindFriendsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same flag pair and behaviour as launchFindFriendsActivity, for the combined find-and-invite
     * screen.
     */
    public static void launchFindAndInviteFriendsActivity(Context context) {
        Intent intent = new Intent(context, FindInviteFriendsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same flag pair again, for the invite screen.
     */
    public static void launchInviteFriendsActivity(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Unlike getPreditcionListIntent, USER is built by string concatenation, so a null userId
     * becomes the text "null" instead of throwing; isLoggedInUser is still unboxed and must not be
     * null.
     */
    public static void launchBlogListActivity(Context context, Integer userId, Boolean isLoggedInUser) {
        Intent i = new Intent(context, BlogsListActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putString("USER", "" + userId);
        b.putBoolean("USER_OTHER", !isLoggedInUser);
        i.putExtras(b);
        context.startActivity(i);
    }

    public static void launchFanzoneStandAloneActivity(Context context, TaxonomyResponse taxonomy) {
        Intent intent = getLaunchFanzoneStandAloneIntent(context, taxonomy);
        context.startActivity(intent);
    }

    public static void launchFanzoneStandAloneActivity(Context context, int taxonomyID) {
        Intent intent = getLaunchFanzoneStandAloneIntent(context, taxonomyID);
        context.startActivity(intent);
    }

    /**
     * Id variant; TAXONOMY_ID goes into a Bundle as an int, and the Bundle is merged into the
     * intent's extras.
     */
    public static Intent getLaunchFanzoneStandAloneIntent(Context context, int taxonomyID) {
        Intent intent = new Intent(context, FanzoneStandAloneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putInt("TAXONOMY_ID", taxonomyID);
        intent.putExtras(b);
        return intent;
    }

    /**
     * A null taxonomy leaves the Bundle empty, so the screen starts with no taxonomy extra at all.
     */
    public static Intent getLaunchFanzoneStandAloneIntent(Context context, TaxonomyResponse taxonomy) {
        Intent intent = new Intent(context, FanzoneStandAloneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        if (taxonomy != null) {
            b.putParcelable("TAXONOMY", taxonomy);
        }
        intent.putExtras(b);
        return intent;
    }

    /**
     * Logs the user id, then delegates; the log line is the only difference from calling the
     * builder and startActivity directly.
     */
    public static void launchFanzoneListActivity(Context context, Boolean allSports, int userid, TaxonomyResponse parent, String title, Boolean clickToFanzone, Integer buttonType, Boolean isUsersFanzones) {
        Log.i("userid:" + userid);
        Intent intent = getLaunchFanzoneListIntent(context, allSports, userid, parent, title, clickToFanzone, buttonType, isUsersFanzones);
        context.startActivity(intent);
    }

    /**
     * USER_ID is always written; every other field goes in only when non-null, so a null argument
     * leaves that key absent and the screen's default applies. Example: allSports null and title
     * "Teams" give just USER_ID and TITLE.
     */
    public static Intent getLaunchFanzoneListIntent(Context context, Boolean allSports, int userid, TaxonomyResponse parent, String title, Boolean clickToFanzone, Integer buttonType, Boolean isUsersFanzones) {
        Intent intent = new Intent(context, FanzoneListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putInt("USER_ID", userid);
        if (allSports != null) {
            b.putBoolean("ALL_SPORTS", allSports);
        }
        if (parent != null) {
            b.putParcelable("PARENT", parent);
        }

        if (title != null) {
            b.putString("TITLE", title);
        }

        if (clickToFanzone != null) {
            b.putBoolean("CLICKTOFANZONE", clickToFanzone);
        }

        if (buttonType != null) {
            b.putInt("BUTTONS_TYPE", buttonType);
        }

        if (isUsersFanzones != null) {
            b.putBoolean("ISUSERSFANZONES", isUsersFanzones);
        }

        intent.putExtras(b);
        return intent;
    }

    /**
     * With an Activity the reply screen is started for result under LAUNCH_REPLY_REQUEST, so that
     * activity's onActivityResult hears back; any other context gets NEW_TASK and a plain start,
     * since a Context has no startActivityForResult. user may be null and is still written under
     * EXTRA_USER_MENTION.
     */
    public static void launchCommentReplyActivity(Context c, CommentDetailsResponse commentDetailsResponse, boolean openKeyboard, UserResponse user) {
        Intent i = new Intent(c, CommentReplyActivity.class);
        i.putExtra("COMMENT", commentDetailsResponse);
        i.putExtra(CommentReplyActivity.OPEN_KEYBOARD, openKeyboard);
        i.putExtra(CommentReplyActivity.EXTRA_USER_MENTION, user);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(i);
        } else {
            ((Activity) c).startActivityForResult(i, LAUNCH_REPLY_REQUEST);
        }
    }

    /**
     * Defaults the mentioned user to null.
     */
    public static void launchCommentReplyActivity(Context c, CommentDetailsResponse commentDetailsResponse, boolean openKeyboard) {
        launchCommentReplyActivity(c, commentDetailsResponse, openKeyboard, null);
    }

    /**
     * Defaults openKeyboard to false and the mentioned user to null.
     */
    public static void launchCommentReplyActivity(Context c, CommentDetailsResponse commentDetailsResponse) {
        launchCommentReplyActivity(c, commentDetailsResponse, false);
    }

    /**
     * Picks the standings screen by sport: golf and Formula 1 use the root id, tennis usually the
     * root id, and every other sport opens the league list by league id and slug. Example: a
     * TaxonomyResponse named "ATP" opens TennisStandingsActivity with getId(), while one named
     * "Cup" uses getRootId().
     */
    public static void launchLeagueTable(Context c, ITaxonomyInfo taxonomyResponse) {
        if (taxonomyResponse.isGolf()) {
            launchGolfStandingsActivity(c, taxonomyResponse.getRootId());
        } else if (taxonomyResponse.isFormula1()) {
            launchFormulaOneStandingsActivity(c, taxonomyResponse.getRootId());
        } else if (taxonomyResponse.isTennis()) {
            if (taxonomyResponse instanceof TaxonomyResponse) {
                TaxonomyResponse tax = (TaxonomyResponse) taxonomyResponse;
                // Only a TaxonomyResponse named atp or wta, in any letter case, uses its own id;
                // name must be non-null here, since equalsIgnoreCase is called on it.
                if (tax.name.equalsIgnoreCase("atp") || tax.name.equalsIgnoreCase("wta")) {
                    launchTennisStandingsActivity(c, taxonomyResponse.getId());
                } else {
                    launchTennisStandingsActivity(c, taxonomyResponse.getRootId());
                }
            } else {
                launchTennisStandingsActivity(c, taxonomyResponse.getRootId());
            }
        } else {
            launchEventLeagueActivity(c, taxonomyResponse.getLeagueId(), taxonomyResponse.getSlug());
        }
    }

    /**
     * The golf, Formula 1 and tennis launchers all store the id under the same LEAGUE key in a
     * Bundle; only the target activity differs.
     */
    public static void launchGolfStandingsActivity(Context context, int leagueId) {
        Intent intent = new Intent(context, GolfStandingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putInt("LEAGUE", leagueId);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void launchFormulaOneStandingsActivity(Context context, int leagueId) {
        Intent intent = new Intent(context, FormulaOneStandingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putInt("LEAGUE", leagueId);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void launchTennisStandingsActivity(Context context, int leagueId) {
        Intent intent = new Intent(context, TennisStandingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putInt("LEAGUE", leagueId);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Sends the whole Competition as a parcelable under competition; the string overload below
     * sends only competition_id, so TableStandAloneActivity gets one or the other.
     */
    public static void launchNFLStandingsActivity(Context context, Competition competition) {
        Intent intent = new Intent(context, TableStandAloneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putParcelable("competition", competition);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Id-only form: the competition id travels as a string under competition_id.
     */
    public static void launchNFLStandingsActivity(Context context, String competitionID) {
        Intent intent = new Intent(context, TableStandAloneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putString("competition_id", competitionID);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * launchLeagueTable passes the taxonomy slug as type; both values go straight into LEAGUE_ID
     * and LEAGUE_TYPE.
     */
    public static void launchEventLeagueActivity(Context context, int id, String type) {
        Intent intent = new Intent(context, EventLeagueListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("LEAGUE_ID", id);
        intent.putExtra("LEAGUE_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * TOTAL_COUNT passes the caller's known like count along with the content type and id.
     */
    public static void launchLikeListActivity(Context context, int contentType, int contentId, int likeCount) {
        Intent intent = new Intent(context, LikeListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putInt("CONTENT_TYPE", contentType);
        b.putInt("CONTENT_ID", contentId);
        b.putInt("TOTAL_COUNT", likeCount);
        intent.putExtras(b);
        context.startActivity(intent);
    }


    /**
     * QueryType is fixed to "Post"; the search text goes under SearchQuery without any check.
     */
    public static void launchSearch(Context context, String search) {
        Intent i = new Intent(context, SearchOldActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle b = new Bundle();
        b.putString("QueryType", "Post");
        b.putString("SearchQuery", search);
        i.putExtras(b);
        context.startActivity(i);
    }


    /**
     * No NEW_TASK flag is added, so the context needs to be an Activity.
     */
    public static void launchHomeActivity(Context context, Integer savedPage) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Forwards zero for both the fragment id and the item id.
     */
    public static Intent getLaunchHomeActivityIntent(Context context) {
        return getLaunchHomeActivityIntent(context, 0, 0);
    }

    /**
     * Only the task flag is set; the intent carries no extras.
     */
    public static Intent getLaunchHomeActivityIntent(Context context, int returnFragmentId, int itemId) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * Returns the preferences intent unstarted, with NEW_TASK only outside an Activity.
     */
    public static Intent getPreferenceActivityIntent(Context c) {
        Intent i = new Intent(c, PreferencesActivity.class);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return i;
    }


    /**
     * Returns the intent without starting it and adds no NEW_TASK flag, so the caller starts it
     * from an Activity or adds its own flags.
     */
    public static Intent editProfileActivity(Context c, UserResponse userResponse) {
        Intent intent = new Intent(c, EditProfileActivity.class);
        intent.putExtra(EditProfileActivity.EDIT_USER, userResponse);
        return intent;
    }

    /**
     * An Activity context stores its runtime class under NAVIGATION_CLASS, which works because
     * Class is Serializable, and an IReturnableNavigation context adds its navigation and item
     * ids. type 0 marks a login, where launchJoinActivity sends 1.
     */
    public static void launchLoginActivity(Context c, boolean isBanner) {
        Intent loginIntent = new Intent(c, LoginSignUpProviderActivity.class);
        if (c instanceof Activity) {
            Log.i("class:" + ((Activity) c).getClass().toString());
            loginIntent.putExtra(NAVIGATION_CLASS, ((Activity) c).getClass());
        }
        // The interface checks are separate from the Activity check, so a context can supply ids
        // without a class, or a class without ids.
        if (c instanceof IReturnableNavigation) {
            loginIntent.putExtra(NAVIGATION_ID, ((IReturnableNavigation) c).getNavigationId());
        }
        if (c instanceof IReturnableNavigation) {
            loginIntent.putExtra(ITEM_ID, ((IReturnableNavigation) c).getItemId());
        }
        loginIntent.putExtra(IS_BANNER, isBanner);
        loginIntent.putExtra("type", 0);
        c.startActivity(loginIntent);
    }

    /**
     * Same extras as launchLoginActivity except type, which is 1 here.
     */
    public static void launchJoinActivity(Context c, boolean isBanner) {
        Intent signupIntent = new Intent(c, LoginSignUpProviderActivity.class);
        if (c instanceof Activity) {
            Log.i("class:" + ((Activity) c).getClass().toString());
            signupIntent.putExtra(NAVIGATION_CLASS, ((Activity) c).getClass());
        }
        if (c instanceof IReturnableNavigation) {
            signupIntent.putExtra(NAVIGATION_ID, ((IReturnableNavigation) c).getNavigationId());
        }
        if (c instanceof IReturnableNavigation) {
            signupIntent.putExtra(ITEM_ID, ((IReturnableNavigation) c).getItemId());
        }
        signupIntent.putExtra(IS_BANNER, isBanner);
        signupIntent.putExtra("type", 1);
        c.startActivity(signupIntent);
    }

    /**
     * The caller names the class and ids instead of deriving them from the context. An itemId of
     * -1 leaves ITEM_ID unset, and unlike the context-derived overload no type extra is written.
     */
    public static void launchJoinActivity(@NonNull Context c, boolean isBanner, @NonNull Class navigationClass, int navigationId, int itemId) {
        Intent signupIntent = new Intent(c, LoginSignUpProviderActivity.class);
        signupIntent.putExtra(NAVIGATION_CLASS, navigationClass);
        signupIntent.putExtra(NAVIGATION_ID, navigationId);
        if (itemId != -1) {
            signupIntent.putExtra(ITEM_ID, itemId);
        }
        signupIntent.putExtra(IS_BANNER, isBanner);
        c.startActivity(signupIntent);
    }

    /**
     * Supplies -1 as itemId, so ITEM_ID is left out.
     */
    public static void launchJoinActivity(@NonNull Context c, boolean isBanner, @NonNull Class navigationClass, int navigationId) {
        launchJoinActivity(c, isBanner, navigationClass, navigationId, -1);
    }

    /**
     * @param c - Context
     */
    public static void launchActivity(Context c, @Nullable Class navigateToClass, int navigationId, int itemId) {
        // The home intent is built first, then setFlags replaces its flags with NEW_TASK plus
        // CLEAR_TASK, so the task is cleared before MainActivity starts.
        Intent intent = getLaunchHomeActivityIntent(c, navigationId, itemId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        c.startActivity(intent);
    }

    /**
     * This and the next two launchers start their screen with no extras or flags, so the context
     * needs to be an Activity.
     */
    public static void launchLeaderBoardTutorial(Context c) {
        Intent intent = new Intent(c, WhatIsNewActivity.class);
        c.startActivity(intent);
    }

    public static void launchLeaderBoardHowToPlay(Context c) {
        Intent intent = new Intent(c, HowToPlayActivity.class);
        c.startActivity(intent);
    }

    public static void launchLeaderRules(Context c) {
        Intent intent = new Intent(c, LeaderBoardRulesActivity.class);
        c.startActivity(intent);
    }

    /**
     * subject is a string resource id resolved with getString, and the mailto address also comes
     * from resources. Any exception from the start, such as ActivityNotFoundException when no app
     * handles the address, is caught and shown as an error through CroutonUtils instead of
     * crashing.
     */
    public static void openContactUs(Activity c, int subject) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            Uri emailLoc = Uri.parse(c.getString(R.string.mailto_support));
            i.setData(emailLoc);
            i.putExtra(Intent.EXTRA_SUBJECT, c.getString(subject));
            c.startActivity(i);
        } catch (Exception e) {
            CroutonUtils.error(c, c.getString(R.string.no_app_to_handle_email));
        }
    }

    /**
     * The fragment starts the details screen for result with request code 67, so the fragment's
     * onActivityResult receives it; the NEW_TASK decision looks at the context argument, not at
     * the fragment.
     */
    public static void launchLeaderBoardDetails(Context context, Fragment fragment, LeaderBoardFullResponse leaderBoard) {
        Intent intent = new Intent(context, LeaderBoardDetailsActivity.class);
        intent.putExtra("BASIC", leaderBoard);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        fragment.startActivityForResult(intent, 67);
    }

    /**
     * CLEAR_TASK only takes effect together with NEW_TASK, so the existing task is cleared only
     * when the context is not an Activity; from an Activity the details screen is simply pushed.
     */
    public static void launchLeaderBoardDetails(Context context, int leaderBoardId) {
        Intent intent = new Intent(context, LeaderBoardDetailsActivity.class);
        intent.putExtra("ITEM_ID", leaderBoardId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Request code 68 is shared with the three JoinLeaderBoardActivity launchers below, so the
     * result handler cannot tell these launches apart by code alone.
     */
    public static void launchJoinLeaderBoardActivity(Fragment fragment, boolean useCommunicator, Competition competition, Prediction prediction) {
        Intent intent = new Intent(fragment.getActivity(), JoinLeaderBoardActivity.class);
        intent.putExtra("competition_is_predictable", useCommunicator);
        intent.putExtra("competition", competition);
        intent.putExtra("user_prediction", prediction);
        fragment.startActivityForResult(intent, 68);
    }

    /**
     * overridePendingTransition must come straight after startActivity for the slide-in and
     * fade-out animation to apply to this transition.
     */
    public static void launchWebviewActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, BaseWebviewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
    }


    /**
     * NEW_TASK is added unconditionally here and in the other bracket launchers; the
     * slide-in-right animation is set on the fragment's activity after the start.
     */
    public static void launchEuro2016Bracket(Fragment fragment, boolean useCommunicator, Competition competition) {
        Intent intent = new Intent(fragment.getActivity(), Euro2016BracketLandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("competition_is_predictable", useCommunicator);
        intent.putExtra("competition", competition);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fadeout);
    }

    /**
     * Slides in from the left, while the fragment and competition variants slide in from the
     * right.
     */
    public static void launchEuro2016Bracket(Activity activity, boolean useCommunicator, boolean fromFollowFriends) {
        Intent intent = new Intent(activity, Euro2016BracketLandingActivity.class);
        intent.putExtra("competition_is_predictable", useCommunicator);
        intent.putExtra("from_follow_friends", fromFollowFriends);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
    }

    /**
     * Sends the competition and the user's prediction along with both flags.
     */
    public static void launchEuro2016Bracket(Activity activity, boolean useCommunicator, boolean fromFollowFriends, Competition competition, Prediction userPrediction) {
        Intent intent = new Intent(activity, Euro2016BracketLandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("competition_is_predictable", useCommunicator);
        intent.putExtra("from_follow_friends", fromFollowFriends);
        intent.putExtra("competition", competition);
        intent.putExtra("user_prediction", userPrediction);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.fadeout);
    }

    /**
     * Adds from_deep_link; no animation is set, since a plain Context cannot override transitions.
     */
    public static void launchEuro2016Bracket(Context context, boolean useCommunicator, boolean fromFollowFriends, boolean fromDeeplink) {
        Intent intent = new Intent(context, Euro2016BracketLandingActivity.class);
        intent.putExtra("competition_is_predictable", useCommunicator);
        intent.putExtra("from_follow_friends", fromFollowFriends);
        intent.putExtra("from_deep_link", fromDeeplink);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Intent-only form of the two-flag bracket launch, without from_deep_link.
     */
    public static Intent getlaunchEuro2016BracketIntent(Context context, boolean useCommunicator, boolean fromFollowFriends) {
        Intent intent = new Intent(context, Euro2016BracketLandingActivity.class);
        intent.putExtra("competition_is_predictable", useCommunicator);
        intent.putExtra("from_follow_friends", fromFollowFriends);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Always adds NEW_TASK, so it can be started from any context.
     */
    public static void launchWelcomeEuro2016Bracket(Context context, boolean useCommunicator, Competition competition) {
        Intent intent = new Intent(context, Euro2016BracketWelcomeActivity.class);
        intent.putExtra("competition_is_predictable", useCommunicator);
        intent.putExtra("competition", competition);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * No task flags; the predictions screen is pushed onto the fragment's activity.
     */
    public static void launchEuro2016PredictionsBracket(Fragment fragment, boolean useCommunicator, boolean isFollowFriends, Competition competition, Prediction userPrediction) {
        Intent intent = new Intent(fragment.getActivity(), Euro2016BracketPredictionsActivity.class);
        intent.putExtra("competition_is_predictable", useCommunicator);
        intent.putExtra("from_follow_friends", isFollowFriends);
        intent.putExtra("competition", competition);
        intent.putExtra("user_prediction", userPrediction);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fadeout);
    }

    /**
     * CLEAR_TOP removes any activities above an existing sharing screen in the task and reuses or
     * recreates it instead of adding a second copy.
     */
    public static void launchEuro2016BracketSharingActivity(Fragment fragment, boolean useCommunicator, boolean isFollowFriends, String winner, String competitionId) {
        Intent intent = new Intent(fragment.getActivity(), Euro2016BracketSharingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("competition_is_predictable", useCommunicator);
        intent.putExtra("from_follow_friends", isFollowFriends);
        intent.putExtra("winner", winner);
        intent.putExtra("competition_id", competitionId);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fadeout);
    }

    /**
     * FRAGMENT names the fragment for JoinLeaderBoardActivity by its simple class name, so
     * renaming that class changes the value sent. backpress_finish is written only when true.
     */
    public static void launchJoinPublicLeaderBoard(Fragment fragment, boolean finishOnBackpress) {
        Intent intent = new Intent(fragment.getActivity(), JoinLeaderBoardActivity.class);
        intent.putExtra("FRAGMENT", JoinPublicLeaderBoardFragment.class.getSimpleName());
        if (finishOnBackpress) {
            intent.putExtra("backpress_finish", finishOnBackpress);
        }
        fragment.startActivityForResult(intent, 68);
    }

    /**
     * Same pattern as launchJoinPublicLeaderBoard, naming the private-join fragment.
     */
    public static void launchJoinPrivateLeaderBoard(Fragment fragment, boolean finishOnBackpress) {
        Intent intent = new Intent(fragment.getActivity(), JoinLeaderBoardActivity.class);
        intent.putExtra("FRAGMENT", JoinPrivateLeaderBoardFragment.class.getSimpleName());
        if (finishOnBackpress) {
            intent.putExtra("backpress_finish", finishOnBackpress);
        }
        fragment.startActivityForResult(intent, 68);
    }

    /**
     * Same pattern again, naming the create fragment.
     */
    public static void launchCreateLeaderBoardFragment(Fragment fragment, boolean finishOnBackpress) {
        Intent intent = new Intent(fragment.getActivity(), JoinLeaderBoardActivity.class);
        intent.putExtra("FRAGMENT", CreateLeaderBoardFragment.class.getSimpleName());
        if (finishOnBackpress) {
            intent.putExtra("backpress_finish", finishOnBackpress);
        }
        fragment.startActivityForResult(intent, 68);
    }

    /**
     * NEW_TASK is set unconditionally, so this works from any context.
     */
    public static void launchPredictionLeagueChat(Context context, int leaderBoardId) {
        Intent intent = new Intent(context, PredictionsLeagueChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("leaderboardId", leaderBoardId);
        context.startActivity(intent);
    }

    /**
     * Returns the same chat intent without starting it.
     */
    public static Intent getPredictionLeagueChatIntent(Context context, int leaderBoardId) {
        Intent intent = new Intent(context, PredictionsLeagueChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("leaderboardId", leaderBoardId);
        return intent;
    }
    /**
     * Chat intent plus comment_id, so the chat screen is handed one comment's id.
     */
    public static Intent getPredictionLeagueChatIntentWithCommentId(Context context, int leaderBoardId,int commentId) {
        Intent intent = new Intent(context, PredictionsLeagueChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("leaderboardId", leaderBoardId);
        intent.putExtra("comment_id", commentId);
        return intent;
    }

    /**
     * NEW_TASK plus CLEAR_TASK clears the task before the private join screen starts with the code
     * under PRIVATE_CODE, so Back does not return to earlier screens.
     */
    public static void launchJoinPrivateLeaderBoard(Context context, String code) {
        Intent intent = new Intent(context, JoinLeaderBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("FRAGMENT", JoinPrivateLeaderBoardFragment.class.getSimpleName());
        intent.putExtra("PRIVATE_CODE", code);
        context.startActivity(intent);
    }

    /**
     * Returns the same private join intent without starting it.
     */
    public static Intent getJoinPrivateLeagueIntent(Context context, String code) {
        Intent intent = new Intent(context, JoinLeaderBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("FRAGMENT", JoinPrivateLeaderBoardFragment.class.getSimpleName());
        intent.putExtra("PRIVATE_CODE", code);
        return intent;
    }

    /**
     * Intent-only twin of launchLeaderBoardDetails(Context, int), with the same CLEAR_TASK
     * behaviour.
     */
    public static Intent getLeaderboardDetailsIntent(Context context, int leaderBoardId) {
        Intent intent = new Intent(context, LeaderBoardDetailsActivity.class);
        intent.putExtra("ITEM_ID", leaderBoardId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }


    /**
     * setFlags leaves CLEAR_TOP as the only flag, so an existing LobsFullscreenVideoActivity in
     * the task comes back with the activities above it removed; with no NEW_TASK, the intent must
     * be started from an Activity.
     */
    public static Intent getFullscreenVideoIntent(Context context) {
        Intent i = new Intent(context, LobsFullscreenVideoActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    /**
     * Implicit intent: only the action is set, read from a string resource, so Android picks the
     * target by intent filter; no component or extras are attached.
     */
    public static Intent getPushNotificationActivityIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getResources().getString(R.string.push_notification_package_name));
        return intent;
    }


    /**
     * Looks up a class by its fully qualified name and falls back to def when no such class
     * exists, printing the stack trace. Example: "com.elladex.android.main.home.MainActivity"
     * gives that class, while a misspelt name gives def. def must be non-null whenever the lookup
     * can fail, because getName is called on the result.
     */
    public static Class fromString(String param, Class def) {
        Class page = def;
        try {
            page = Class.forName(param);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The debug log runs on both paths, so it shows either the class found or the fallback.
        Log.d("from " + param + " to " + page.getName());
        return page;
    }


}
