/*
 * Routes the app's entry point: each onStart opens a Branch session, and its callback sends the
 * user to a Branch deep-link target, a legacy scheme or path link, or the normal onboarding.
 * Onboarding builds a LauncherActivityPresenter over this activity. The presenter picks a
 * mandatory chooser, a timed splash, or an immediate jump to home or sign-up, and acts by calling
 * back through LauncherInterface. The splash delay is posted on a Handler with this activity as
 * the Runnable, and onDestroy clears it. When a legacy link needs login first, the target id is
 * kept in currenIdSelected and opened from onActivityResult once login returns OK.
 */
package com.elladex.android.main.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.account.LoginSignUpProviderActivity;
import com.elladex.android.main.account.signup.SignUpProcessActivity;
import com.elladex.android.main.followFriends.FollowFriendsActivity;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.ContentPathUtils;
import com.elladex.android.utils.DeepLinkUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SharedPreferenceUtils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.List;

import org.json.JSONObject;

public class LauncherActivity extends Activity implements Runnable, LauncherInterface {

    /**
     * Milliseconds the splash layout stays up before run() picks the next screen; 2000 is two
     * seconds.
     */
    private static final int SPLASH_SCREEN_TIME = 2000;
    /**
     * Schemes that oldDeepLinking parses by host and first path segment; any other scheme goes to
     * DeepLinkUtils.redirectToPage instead.
     */
    private static final String ELLADEX_SCHEME = "elladex";
    private static final String EMIRATES_ELLADEX_SCHEME = "sportlobsteremirates";

    private static final String SEARCH_HOST = "search";

    /**
     * Request codes passed to startActivityForResult; onActivityResult maps each one to the screen
     * to open for currenIdSelected.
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

    private static final int REQUEST_PREDICTOR_EURO_2016 = 11;
    public static final String TAG = LauncherActivity.class.getCanonicalName();
    /**
     * Intent extra key for the splash flag, built from TAG so it stays unique to this class.
     */
    private static final String EXTRA_SPLASH_SCREEN = TAG + ".splash_screen";

    private LauncherActivityPresenter launcherActivityPresenter;
    private Handler handler;
    private static final int REQUEST_CODE_SEARCH = 10;
    private String currenIdSelected;

    /**
     * Intent that opens the launcher without the splash screen.
     */
    public static Intent getIntent(Context context) {
        return getIntentWithSplash(context, false);
    }

    /**
     * Puts the splash flag on the intent; an intent without this extra still gets the splash,
     * because doNormalOnBoardingFlow defaults the flag to true.
     */
    public static Intent getIntentWithSplash(Context context, boolean withSplashScreen) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.putExtra(EXTRA_SPLASH_SCREEN, withSplashScreen);
        return intent;
    }

    /**
     * Routing is done in onStart rather than here, so it also runs each time the activity comes
     * back to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        onStartDeepLinking();
    }

    /**
     * Reads the splash flag, then creates the presenter and the handler before presenter.onCreate,
     * because the splash branch calls startNextActivityDelayed, which posts on handler.
     */
    private void doNormalOnBoardingFlow() {
        boolean hasSplashScreen = getIntent().getBooleanExtra(EXTRA_SPLASH_SCREEN, true);
        launcherActivityPresenter = new LauncherActivityPresenter(this);
        handler = new Handler();
        // Passes the stored mandatory-chooser flags so the presenter can send the user to a
        // chooser before any home or sign-up screen.
        getPresenter().onCreate(hasSplashScreen, AccountUtils.isLoggedIn(), SharedPreferenceUtils.getMandatoryFanzoneChooser(this), SharedPreferenceUtils.getMandatoryFollowFriends(this));
        EllaDexApplication.activityResumed();
        trackAppOpened();
    }

    /**
     * Sends the AppsFlyer 'Opened App' event only for non-debuggable builds, so debug runs send no
     * event.
     */
    private void trackAppOpened() {
        if (!isDebug())
        {
            //
            // Make opened app call
            AppsFlyerLib.trackEvent(getApplicationContext(), "Opened App", null);
        }
    }

    public boolean isDebug()
    {
        // Masking with the debuggable bit gives non-zero exactly when that bit is set: flags
        // holding only that bit give true, and flags of 0 give false.
        return (  0 != ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // handler is null when onboarding never ran, such as after a followed deep link.
        // Otherwise, passing null removes every pending message, including the delayed run(), so
        // no screen starts after destruction.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void run() {
        // Runs on the handler after the splash delay. Login state is read again here rather than
        // reused from onCreate, so a login change during the splash is seen.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        getPresenter().startNextActivity(AccountUtils.isLoggedIn());
    }

    @Override
    public void setActivityContentView() {
        setContentView(R.layout.activity_launcher);
    }

    @Override
    public void launchMainActivity() {

        LaunchActivityUtils.launchHomeActivity(this, 0);

        // Finishing removes the launcher from the back stack, so Back from home does not return to
        // the splash.
        finish();
    }

    @Override
    public void launchLoginSignupActivity() {
        LaunchActivityUtils.launchJoinActivity(this, false, OldIndestructibleMainActivity.class, 0, -1);
        finish();
    }

    @Override
    public void startNextActivityDelayed() {
        // Logs the splash page view to Mixpanel; this activity's run() then fires on handler after
        // SPLASH_SCREEN_TIME.
        MixpanelAnalyticsProvider.pageLoaded("Registration", "Splash page");
        handler.postDelayed(this, SPLASH_SCREEN_TIME);
    }

    @Override
    public void startFanzoneChooser() {
        // Forwards the stored navigation class, target id and item id into the chooser intent. The
        // launcher is not finished, so it stays on the back stack, and its onStart opens a new
        // Branch session if the user returns to it.
        Class clazz = SharedPreferenceUtils.getNavigationClass(this, LaunchActivityUtils.defaultNavigationClass);
        int navigationId = SharedPreferenceUtils.getNavigateToId(this);
        int itemId = SharedPreferenceUtils.getItemId(this);
        Intent intent = SignUpProcessActivity.getIntent(this, clazz, navigationId, itemId);
        startActivity(intent);
    }

    @Override
    public void startFollowingChooser() {
        // Same forwarding as startFanzoneChooser, but into FollowFriendsActivity.
        Class clazz = SharedPreferenceUtils.getNavigationClass(this, LaunchActivityUtils.defaultNavigationClass);
        int navigationId = SharedPreferenceUtils.getNavigateToId(this);
        int itemId = SharedPreferenceUtils.getItemId(this);
        Intent intent = FollowFriendsActivity.getIntent(this, clazz, navigationId, itemId);
        startActivity(intent);
    }

    @Override
    public LauncherActivityPresenter getPresenter() {
        // Null until doNormalOnBoardingFlow has run.
        return launcherActivityPresenter;
    }

    private void onStartDeepLinking()
    {
        // The callback decides the route. A clicked Branch link with a non-empty path goes to
        // branchDeepLinking, and a non-Branch open goes to oldDeepLinking. An empty path, an error
        // or an exception falls back to onboarding.
        Branch branch = Branch.getInstance();

        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {

                //Remove the deep linking flag to disable the autodeeplink after signing up. However, this deep link goes through this process.
                resetDeepLinkPreferences();

                if (error == null) {
                    try {
                        // '+clicked_branch_link' is true only when the session was opened from a
                        // Branch link; a missing key counts as false.
                        if (referringParams.optBoolean("+clicked_branch_link", false)) {

                            // A missing path gives an empty string, which leads to onboarding.
                            String deepLinkPath = referringParams.optString("$deeplink_path", "");

                            if (!deepLinkPath.equals(""))
                            {
                                LauncherActivity.this.branchDeepLinking(deepLinkPath);
                            }
                            else {
                                doNormalOnBoardingFlow();
                            }
                        }
                        else {
                            LauncherActivity.this.oldDeepLinking();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        doNormalOnBoardingFlow();
                    }
                } else {
                    doNormalOnBoardingFlow();
                    Log.i("Branch", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    /**
     * Clears a stored post-sign-up path before each session is handled, writing only when one
     * exists. A Branch link opened while logged out stores its path again in branchDeepLinking.
     */
    private void resetDeepLinkPreferences() {
        if (!SharedPreferenceUtils.getHasToDeepLinkAfterSignUp(this).equals(""))
            SharedPreferenceUtils.setHasToDeepLinkAfterSignUp(this, "");
    }

    /**
     * Replaces the stored intent so later getIntent() calls see the newest link instead of the one
     * that first launched the activity. This includes the data passed to the next Branch session.
     */
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }


    /**
     * Logged-in users go straight to the screen for the path, and an unrecognised path falls back
     * to onboarding. Logged-out users have the path saved for after sign-up and see onboarding.
     */
    private void branchDeepLinking(String path) {
        if (AccountUtils.isLoggedIn())
        {
            Intent contentPathIntent = ContentPathUtils.getContentPathIntent(this, path, false);

            if (contentPathIntent == null) {
                Log.e("Branch", "Content path not recognised. Falling into default behaviour");
                doNormalOnBoardingFlow();
            }
            else {
                startActivity(contentPathIntent);
            }
        }
        else
        {
            //Store the deeplink.
            SharedPreferenceUtils.setHasToDeepLinkAfterSignUp(this, path);
            //Do the normal flow. When the user signs up, the deep link flow will start.
            doNormalOnBoardingFlow();
        }
    }

    private void oldDeepLinking()
    {
        // A mandatory fanzone chooser takes priority over any link. The sign-up process opens with
        // the old main activity as its target and 0 and -1 as ids, and the launcher finishes.
        boolean fanzoneChooser = SharedPreferenceUtils.getMandatoryFanzoneChooser(this);
        if (fanzoneChooser) {

            Intent intent = SignUpProcessActivity.getIntent(this, OldIndestructibleMainActivity.class, 0, -1);
            startActivity(intent);
            finish();

        } else {

            // Any exception while reading the link falls back to onboarding; for example, a link
            // with no path segments makes get(0) throw.
            try {
                // Without a deep link the normal flow is started
                if (null == getIntent().getData() || null == getIntent().getData().getPathSegments()) {

                    doNormalOnBoardingFlow();

                } else {
                    List<String> deepLinkUrlSegments = getIntent().getData().getPathSegments();
                    deepLinkUrlSegments.size();

                    String scheme = getIntent().getScheme();

                    String host = getIntent().getData().getHost();
                    if ( !(scheme.equalsIgnoreCase(ELLADEX_SCHEME) || scheme.equalsIgnoreCase(EMIRATES_ELLADEX_SCHEME)) ) {
                        DeepLinkUtils.redirectToPage(this, deepLinkUrlSegments);
                    } else if (host.equalsIgnoreCase(SEARCH_HOST)){
                        if (AccountUtils.isLoggedIn()) {
                            // When logged in, search runs at once with the first segment as the
                            // query, and the launcher finishes. Otherwise the query waits in
                            // currenIdSelected until login returns with REQUEST_CODE_SEARCH.
                            LaunchActivityUtils.launchSearch(getApplicationContext(), deepLinkUrlSegments.get(0));
                            LauncherActivity.this.finish();
                        } else {
                            currenIdSelected = deepLinkUrlSegments.get(0);
                            startActivityForResult(new Intent(this, LoginSignUpProviderActivity.class), REQUEST_CODE_SEARCH);
                        }
                    } else if (!host.isEmpty()) {
                        // Kept for onActivityResult too, which opens the item once login returns.
                        currenIdSelected = deepLinkUrlSegments.get(0);
                        DeepLinkUtils.launchSupportedPrefix(this, host, deepLinkUrlSegments.get(0));
                    } else {
                        // A custom-scheme link with an empty host is routed by its path segments
                        // alone.
                        DeepLinkUtils.redirectToPage(this, deepLinkUrlSegments);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                doNormalOnBoardingFlow();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result opens anything; any other result leaves the launcher open with nothing
        // routed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Unlisted codes, including REQUEST_CODE_DEFAULT, open the main activity.
                default:
                    LaunchActivityUtils.launchMainActivity(getApplicationContext());
                    break;
                case REQUEST_CODE_FAN:
                    LaunchActivityUtils.launchUserProfile(getApplicationContext(), currenIdSelected, null);
                    break;
                case REQUEST_CODE_FANZONE:
                    // The numeric cases need currenIdSelected to hold a decimal integer string;
                    // for example, "42" parses to 42.
                    LaunchActivityUtils.launchFanzoneStandAloneActivity(getApplicationContext(), Integer.valueOf(currenIdSelected));
                    break;
                case REQUEST_CODE_EVENT:
                    LaunchActivityUtils.launchEvent(getApplicationContext(), Integer.valueOf(currenIdSelected), null);
                    break;
                // Blog and news ids both open the news screen.
                case REQUEST_CODE_BLOG:
                    LaunchActivityUtils.launchNews(getApplicationContext(), Integer.parseInt(currenIdSelected), null);
                    break;
                case REQUEST_CODE_NEWS:
                    LaunchActivityUtils.launchNews(getApplicationContext(), Integer.parseInt(currenIdSelected), null);
                    break;
                case REQUEST_CODE_POST:
                    LaunchActivityUtils.launchPostViewActivityFromID(getApplicationContext(), Integer.parseInt(currenIdSelected), false);
                    break;

                case REQUEST_CODE_PREDICTION_LEAGUES_PUBLIC:
                    LaunchActivityUtils.launchLeaderBoardDetails(getApplicationContext(), Integer.parseInt(currenIdSelected));
                    break;
                case REQUEST_CODE_PREDICTION_LEAGUES_JOIN:
                    LaunchActivityUtils.launchJoinPrivateLeaderBoard(getApplicationContext(), currenIdSelected);
                    break;
                case REQUEST_CODE_SEARCH:
                    LaunchActivityUtils.launchSearch(getApplicationContext(), currenIdSelected);
                    break;

                case REQUEST_CODE_PREDICT:
                    LaunchActivityUtils.launchHomeActivity(getApplicationContext(), OldIndestructibleMainActivity.NAV_PREDICT);
                    break;
                // This is the last case, so it needs no break.
                case REQUEST_PREDICTOR_EURO_2016:
                    DeepLinkUtils.getPredictorDeepLinkRedirect(this);
            }
            // The link is opened now, so onStart must not route it a second time.
            finish();
        }
    }
}
