/*
 * Covers Twitter sign-in from the log-in screen. The first test links Twitter from settings, logs
 * out, then signs in with Twitter and checks which account and profile result. The second test
 * denies access and checks the cancelled path. openTwitterSignIn stores the log-in screen and the
 * Twitter intent in fields, which the tests later use to pass the Twitter activity's result back
 * to the log-in screen. twitterRedirectsTo plays the part of Twitter's page for both the settings
 * web view and the sign-in web view.
 */
package com.elladex.android.account;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.R;
import com.elladex.android.components.social.TwitterWebView;
import com.elladex.android.main.account.login.AccountLoginActivity;
import com.elladex.android.main.account.login.AccountLoginTwitterActivity;
import com.elladex.android.main.preferences.PreferencesActivity;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Twitter sign-in from the log-in screen, of an account linked in settings. twitter4j talks to the
 * stand-in (twitter4j.properties);
 * Twitter's own page can't be shown, so the test does what it would do: the web view finishes
 * loading the app's callback URL, granted (oauth_verifier) or denied.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterSignInTest extends AccountTestBase {

    /**
     * Set only by openTwitterSignIn, which must run before a test reads either field.
     */
    private AccountLoginActivity login;
    private Intent twitterIntent;

    private AccountLoginTwitterActivity openTwitterSignIn() {
        login = LoginTest.openLoginScreen(JoinTest.openJoinScreen());
        login.findViewById(R.id.signInTwitter).performClick();
        settle();
        twitterIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        return open(AccountLoginTwitterActivity.class, twitterIntent);
    }

    private static void twitterRedirectsTo(Activity twitter, int webViewId, String query) {
        WebView webView = (TwitterWebView) twitter.findViewById(webViewId);
        // The web view must already have loaded the server's authenticate path with a request
        // token before the redirect is simulated.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://127.0.0.1:8765/twitter/oauth/authenticate?oauth_token="));
        // The client's onPageFinished is called directly with the callback URL plus the query, the
        // point where the app reads the verifier or the denial.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, twitter.getString(R.string.TWITTER_CALLBACK_URL) + "?" + query);
        settle();
    }

    @Test
    public void twitterLinkedInSettingsLogsInAtTheStandIn() {
        // Derived from the clock: if nanoTime ends in 123456, uid is 5123456. It is used as both
        // the username suffix and the verifier, so each run links a new Twitter identity.
        long uid = 5000000 + System.nanoTime() % 1000000L;
        UserResponse linked = new UserResponse();
        linked.username = "tess" + uid;
        newUserLoggedIn(linked);
        PreferencesActivity settings = openSettings();
        ListView list = (ListView) SettingsTest.preferences(settings).getView().findViewById(android.R.id.list);
        // Clicks the switch in the row whose adapter item is the Twitter link preference, which
        // starts linking in the settings web view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == SettingsTest.preferences(settings).findPreference(PreferencesActivity.LINK_TWITTER_KEY)) {
                find(list.getAdapter().getView(i, null, list), SwitchCompat.class).performClick();
            }
        }
        settle();
        twitterRedirectsTo(settings, R.id.prefsLinkSocialTwitterWebView, "oauth_token=tw-request&oauth_verifier=" + uid);
        // The verifier sent comes back as the linked uid, so a uid of 5123456 is stored as the
        // string "5123456".
        assertEquals(String.valueOf(uid), UserProfileModel.getInstance().isLinkedToSocial("twitter").uid);
        // Logging out confirms through the latest dialog, so the Twitter sign-in that follows
        // starts with no account.
        tapPreference(settings, PreferencesActivity.LOGOUT_KEY);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        AccountLoginTwitterActivity twitter = openTwitterSignIn();
        twitterRedirectsTo(twitter, R.id.accountLoginTwitterWebView, "oauth_token=tw-request&oauth_verifier=" + uid);

        assertTrue(twitter.isFinishing());
        ShadowActivity result = shadowOf(twitter);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The app names the account by the Twitter screen name; the profile synced is the linked user's.
        assertEquals("tesswren", AccountManager.get(twitter).getAccountsByType(EllaDexApplication.getAccountType())[0].name);
        assertEquals("tess" + uid, UserProfileModel.getInstance().username);
        // Handing the OK result to the log-in screen finishes it as well.
        shadowOf(login).receiveResult(twitterIntent, result.getResultCode(), result.getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void deniedTwitterLogInComesBack() {
        AccountLoginTwitterActivity twitter = openTwitterSignIn();
        // The callback carries denied instead of oauth_verifier.
        twitterRedirectsTo(twitter, R.id.accountLoginTwitterWebView, "denied=tw-request");

        assertTrue(twitter.isFinishing());
        // A denial ends with RESULT_CANCELED and a toast, and after the result is passed on, the
        // log-in screen stays open and no account exists.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(twitter).getResultCode());
        assertEquals(twitter.getString(R.string.no_twitter_access_denied), ShadowToast.getTextOfLatestToast());
        shadowOf(login).receiveResult(twitterIntent, Activity.RESULT_CANCELED, shadowOf(twitter).getResultIntent());
        assertFalse(login.isFinishing());
        assertEquals(0, AccountManager.get(twitter).getAccountsByType(EllaDexApplication.getAccountType()).length);
    }
}
