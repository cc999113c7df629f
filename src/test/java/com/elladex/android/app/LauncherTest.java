/*
 * Drives the launcher activity under Robolectric and checks which activity it starts next in each
 * login state. When logged out, the launcher shows a screen with "Elladex" and starts nothing at
 * first. Only after settle() does it start the login and sign-up provider screen and finish
 * itself. The logged-in tests first open a first-run activity with MainActivity as its
 * destination, which leaves that step pending. They then build a fresh launcher through
 * launchAfresh and check that the pending step starts instead of home. The fanzone test goes on
 * through the chooser's done button to home.
 */
package com.elladex.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elladex.android.R;
import com.elladex.android.main.account.LoginSignUpProviderActivity;
import com.elladex.android.main.account.signup.SignUpProcessActivity;
import com.elladex.android.main.followFriends.FollowFriendsActivity;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.launcher.LauncherActivity;
import com.elladex.android.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's routes: the splash then the join screen when logged out, and, logged in, the
 * first-run step the app left pending (fanzone chooser, follow friends) before the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppCoreTestBase {

    /**
     * Clears the application's recorded starts first, so the intent returned is the one this new
     * launcher started and not one left by the setup steps. The result is read after settle(),
     * because the logged-out test shows the launcher starts nothing before it.
     */
    private static Intent launchAfresh() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        settle();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void firstStartLoggedOutShowsSplashThenJoinScreen() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(textList(launcher.getWindow().getDecorView()).contains("Elladex"));
        // Right after the main looper is idle nothing has been started, so the route to the next
        // screen happens later than setup.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        settle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginSignUpProviderActivity.class.getName(), next.getComponent().getClassName());
        // Once it has routed, the launcher also finishes itself.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void pendingFanzoneChooserReopensBeforeHome() {
        logIn("demo", "demo1234");
        // Building the sign-up step once, with MainActivity as where it leads and zeros for the
        // other two arguments, leaves that step pending for the next launch.
        Robolectric.buildActivity(SignUpProcessActivity.class, SignUpProcessActivity.getIntent(
                RuntimeEnvironment.getApplication(), MainActivity.class, 0, 0)).setup();
        settle();
        Intent next = launchAfresh();
        assertEquals(SignUpProcessActivity.class.getName(), next.getComponent().getClassName());
        // The step shows the stand-in's fanzones to choose from.
        Activity chooser = Robolectric.buildActivity(SignUpProcessActivity.class, next).setup().get();
        settle();
        assertTrue(textList(chooser.getWindow().getDecorView()).contains("Red Lions"));
        // Done: the step is no longer pending and home opens.
        chooser.findViewById(R.id.action_done_fanzone_chooser).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // The flag read through SharedPreferenceUtils is false after done, which matches the step
        // no longer being pending.
        assertFalse(SharedPreferenceUtils.getMandatoryFanzoneChooser(chooser));
    }

    @Test
    public void pendingFollowFriendsReopensBeforeHome() {
        logIn("demo", "demo1234");
        Robolectric.buildActivity(FollowFriendsActivity.class, FollowFriendsActivity.getIntent(
                RuntimeEnvironment.getApplication(), MainActivity.class, 0, 0)).setup();
        settle();
        Intent next = launchAfresh();
        assertEquals(FollowFriendsActivity.class.getName(), next.getComponent().getClassName());
        // The follow-friends step carries its destination as the NAVIGATION_CLASS serializable
        // extra, here MainActivity.
        assertEquals(MainActivity.class, next.getSerializableExtra("NAVIGATION_CLASS"));
    }
}
