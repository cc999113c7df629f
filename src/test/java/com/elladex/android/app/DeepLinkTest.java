/*
 * Robolectric tests that start LauncherActivity with an ACTION_VIEW intent for a link URI and
 * check which screen it starts next, and with which id extra, both logged in and logged out. The
 * open helper runs one launcher through its whole lifecycle and returns the first intent it
 * started. openLoggedOutThenLogIn covers the logged-out path: the launcher must ask for
 * LoginSignUpProviderActivity for a result, the test logs in and delivers RESULT_OK, and every
 * screen started afterwards is collected. Tests that route a link logged in call logIn first.
 */
package com.elladex.android.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elladex.android.components.event.EventActivity;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.main.euro2016bracket.Euro2016BracketBaseActivity;
import com.elladex.android.main.euro2016bracket.Euro2016BracketLandingActivity;
import com.elladex.android.main.account.LoginSignUpProviderActivity;
import com.elladex.android.main.fanzone.FanzoneStandAloneActivity;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.launcher.LauncherActivity;
import com.elladex.android.main.leaderboards.joincreate.JoinLeaderBoardActivity;
import com.elladex.android.main.search.SearchOldActivity;
import com.elladex.android.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A deep link reaches LauncherActivity, which asks Branch (its stand-in) for the link's data: a
 * plain elladex:// link is routed by its own host and id (oldDeepLinking), a Branch link
 * (link_click_id) by the $deeplink_path the link server keeps for it (branchDeepLinking).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends AppCoreTestBase {

    /** Opens the link as Android would, returns the screen the launcher starts, and closes it. */
    private static Intent open(String uri) {
        // Empties the application's record of started activities first, so what is read below
        // comes from this launch and not from an earlier open call in the same test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // setup() runs create, start, post-create, resume and visible, so the launcher handles the
        // link as when the system opens it.
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        settle();
        // Null if the launcher started nothing; assertOpens would then throw on getComponent.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        // Tearing each launcher down keeps launchers from piling up across the several open calls
        // one test makes.
        launcher.pause().stop().destroy();
        settle();
        return next;
    }

    /**
     * Opens the link logged out, logs in at the join screen the launcher asks for, and gives the
     * screens that open then. Android hands the log-in's result to the launcher first (as for the
     * app's target SDK) and starts the launcher again only if the result left it open.
     */
    private static List<String> openLoggedOutThenLogIn(String uri) {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        settle();
        // The launcher must have asked for the sign-up screen for a result, and the result below
        // is delivered against this request's intent; if nothing was asked for, join is null and
        // the next line throws.
        ShadowActivity.IntentForResult join = shadowOf(launcher.get()).getNextStartedActivityForResult();
        assertEquals(LoginSignUpProviderActivity.class.getName(), join.intent.getComponent().getClassName());
        // Paused and stopped as when the sign-up screen covers it, so the result reaches a stopped
        // launcher.
        launcher.pause().stop();
        logIn("demo", "demo1234");
        // Cleared after logIn, so only screens started in answer to the result are collected.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // receiveResult matches the request by its intent and calls the launcher's
        // onActivityResult with RESULT_OK and no data.
        shadowOf(launcher.get()).receiveResult(join.intent, Activity.RESULT_OK, null);
        // A launcher that finished itself while handling the result is not brought back; any other
        // is restarted and resumed, as when the sign-up screen closes.
        boolean restarted = !launcher.get().isFinishing();
        if (restarted) {
            launcher.restart().resume();
        }
        settle();
        List<String> screens = new ArrayList<>();
        // Drains every started screen in order, so a caller can assert that a screen opened
        // exactly once and not twice.
        for (Intent next = next(); next != null; next = next()) {
            screens.add(next.getComponent().getClassName());
        }
        // Only a restarted launcher was resumed, so only it is paused and stopped again; the other
        // is still stopped from before.
        if (restarted) {
            launcher.pause().stop();
        }
        launcher.destroy();
        settle();
        return screens;
    }

    /**
     * The id check runs only when idExtra is non-null; a missing int extra reads as 0, so an
     * expected id of 0 could not tell absent from zero.
     */
    private static void assertOpens(Class<?> screen, String idExtra, int id, Intent next) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (idExtra != null) {
            assertEquals(id, next.getIntExtra(idExtra, 0));
        }
    }

    @Test
    public void appLinksOpenEventPostFanzoneAndUnknownFallsBackToHome() {
        logIn("demo", "demo1234");
        assertOpens(EventActivity.class, "EVENT_ID", 501, open("elladex://event/501"));
        assertOpens(PostViewActivity.class, "POST_ID", 301, open("elladex://post/301"));
        assertOpens(FanzoneStandAloneActivity.class, null, 0, open("elladex://fanzone/101"));
        // A host with no route of its own, lobby here, lands on MainActivity.
        assertOpens(MainActivity.class, null, 0, open("elladex://lobby/9"));
    }

    @Test
    public void branchLinksOpenTheirPathAndUnknownFallsBackToHome() {
        logIn("demo", "demo1234");
        // Each click id must end at the same screen as the matching plain link: 1501 opens event
        // 501, and 1999 falls back to home.
        assertOpens(EventActivity.class, "EVENT_ID", 501, open("elladex://open?link_click_id=1501"));
        assertOpens(PostViewActivity.class, "POST_ID", 301, open("elladex://open?link_click_id=1301"));
        assertOpens(FanzoneStandAloneActivity.class, null, 0, open("elladex://open?link_click_id=1101"));
        assertOpens(MainActivity.class, null, 0, open("elladex://open?link_click_id=1999"));
    }

    @Test
    public void webJoinLinkOpensTheJoinScreenWithItsCode() {
        logIn("demo", "demo1234");
        Intent next = open("https://www.elladex.com/prediction-leagues/join/ab12cd");
        assertOpens(JoinLeaderBoardActivity.class, null, 0, next);
        // The last path segment of the web join link travels on as the PRIVATE_CODE string extra.
        assertEquals("ab12cd", next.getStringExtra("PRIVATE_CODE"));
    }

    @Test
    public void predictorLinkOpensTheBracketAsALinkNotAsTheFollowFriendsStep() {
        logIn("demo", "demo1234");
        Intent next = open("elladex://predictor/euro16");
        assertOpens(Euro2016BracketLandingActivity.class, null, 0, next);
        // The default true makes this fail when the extra is absent, so the intent must carry
        // FROM_FOLLOW_FRIENDS set to false.
        assertFalse(next.getBooleanExtra(Euro2016BracketBaseActivity.FROM_FOLLOW_FRIENDS, true));
        // Opened from a link there is no screen behind it: back goes on to home.
        open(next).onBackPressed();
        assertOpens(MainActivity.class, null, 0, next());
    }

    @Test
    public void branchLinkLoggedOutIsKeptForAfterSignUp() {
        // Logged out, even a click-id link goes to sign-up, and the path it resolves to is saved,
        // here event/501 for click 1501.
        assertOpens(LoginSignUpProviderActivity.class, null, 0, open("elladex://open?link_click_id=1501"));
        assertEquals("event/501", SharedPreferenceUtils.getHasToDeepLinkAfterSignUp(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void searchLinkLoggedOutOpensSearchOnceAfterLogIn() {
        // The list must hold exactly one entry, so a second search screen started after the result
        // fails this.
        assertEquals(Arrays.asList(SearchOldActivity.class.getName()), openLoggedOutThenLogIn("elladex://search/red"));
    }

    @Test
    public void eventLinkLoggedOutOpensTheEventAfterLogIn() {
        assertEquals(Arrays.asList(EventActivity.class.getName()), openLoggedOutThenLogIn("elladex://event/501"));
    }
}
