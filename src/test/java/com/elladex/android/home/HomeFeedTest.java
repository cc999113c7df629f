/*
 * Opens the home the way the app does, through LauncherActivity, and checks its previous and
 * upcoming event tabs and its bottom bar. openHome runs the launcher, takes the MainActivity
 * intent it starts and builds that activity from it, so home carries whatever extras the launcher
 * set. shownIn reads one tab's text by its fragment class.
 */
package com.elladex.android.home;

import com.elladex.android.AppTestBase;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elladex.android.R;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.launcher.LauncherActivity;
import com.elladex.android.main.navolution.seeall.resultsupcoming.previous.PreviousResultsFragment;
import com.elladex.android.main.navolution.seeall.resultsupcoming.upcoming.UpcomingResultsFragment;
import com.elladex.android.main.scores.ScoresActivity;
import com.elladex.android.main.userprofile.UserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home inside MainActivity: the previous and upcoming events of the user's fanzones, and the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppTestBase {

    /**
     * Built in openHome from the launcher's intent; the tests only read it.
     */
    MainActivity home;

    @Before
    public void openHome() {
        logIn("demo", "demo1234");
        Robolectric.buildActivity(LauncherActivity.class, LauncherActivity.getIntent(RuntimeEnvironment.getApplication())).setup();
        settle();
        // The launcher decides where a logged-in user goes; this assert fails early if it starts
        // anything but MainActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
    }

    String shownIn(Class<? extends Fragment> tab) {
        return texts(fragment(home, tab).getView());
    }

    @Test
    public void previousAndUpcomingShowTheirEvents() {
        String previous = shownIn(PreviousResultsFragment.class);
        assertTrue(previous, previous.contains("Blue Harbour v Green Rovers"));
        // Each match appears only in its own tab: Blue Harbour v Green Rovers under previous,
        // Green Rovers v North City under upcoming.
        assertFalse(previous, previous.contains("Green Rovers v North City"));

        String upcoming = shownIn(UpcomingResultsFragment.class);
        assertTrue(upcoming, upcoming.contains("Green Rovers v North City"));
        assertFalse(upcoming, upcoming.contains("Blue Harbour v Green Rovers"));
    }

    @Test
    public void theBottomBarOpensTheOtherSections() {
        // No settle() is needed here: each getNextStartedActivity call takes the oldest recorded
        // start, so the second check sees the start from the Me button.
        home.findViewById(R.id.bottomBarEventsButton).performClick();
        assertEquals(ScoresActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.bottomBarMeButton).performClick();
        assertEquals(UserProfileActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
