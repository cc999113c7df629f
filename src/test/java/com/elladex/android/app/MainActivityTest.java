/*
 * Follows a logged-in launch into MainActivity and checks the home screen built from the server's
 * data. The test lets the launcher route, builds MainActivity from the intent it started, and
 * reads the feed pager, the bottom bar and its prediction badge. It then opens the filter overlay
 * and picks one fanzone, checking that the filter label and the feed narrow to it. Last, it checks
 * that a bottom-bar tap starts the scores screen.
 */
package com.elladex.android.app;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.launcher.LauncherActivity;
import com.elladex.android.main.scores.ScoresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logged in, the launcher leads to the home screen: the events of the user's fanzones from the
 * stand-in, the filter overlay that narrows the events to one fanzone, and the bottom bar that
 * leads to the other main screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest extends AppCoreTestBase {

    @Test
    public void homeShowsFanzoneEventsBottomBarAndFilter() {
        logIn("demo", "demo1234");
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        settle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();

        // The feed's texts are passed as the failure message, so a missing title shows what the
        // pager did hold.
        List<String> feed = textList(main.findViewById(R.id.mainViewPager));
        assertTrue(feed.toString(), feed.contains("Red Lions v Blue Harbour"));
        assertTrue(feed.toString(), feed.contains("Green Rovers v North City"));
        assertTrue(textList(main.findViewById(R.id.bottomBarComponent)).containsAll(java.util.Arrays.asList("Feed", "Scores", "Predict")));
        // The stand-in's profile has 7 predictions left, shown as the badge.
        assertEquals("7", ((TextView) main.findViewById(R.id.bottom_bar_prediction_count)).getText().toString());

        main.findViewById(R.id.mainFilterButton).performClick();
        settle();
        // The overlay is looked up by its tag in the framework fragment manager, not the support
        // one.
        DialogFragment overlay = (DialogFragment) main.getFragmentManager().findFragmentByTag("filter_overlay");
        RecyclerView taxonomies = (RecyclerView) overlay.getDialog().findViewById(R.id.taxonomies_recycler_view);
        List<String> rows = textList(taxonomies);
        // The first row is the unfiltered choice. Row texts are then matched to children by index,
        // which assumes every row is laid out as a child and gives exactly one text.
        assertEquals("All events", rows.get(0));
        taxonomies.getChildAt(rows.indexOf("Red Lions")).performClick();
        settle();

        // After Red Lions is picked, the label shows that name and the Green Rovers match drops
        // out of the feed while the Red Lions match stays.
        assertEquals("Red Lions", ((TextView) main.findViewById(R.id.mainFilterTextView)).getText().toString());
        feed = textList(main.findViewById(R.id.mainViewPager));
        assertTrue(feed.toString(), feed.contains("Red Lions v Blue Harbour"));
        assertFalse(feed.toString(), feed.contains("Green Rovers v North City"));

        // Earlier starts, such as the launcher's route to home, are cleared so the next start read
        // is the one caused by the bottom-bar tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.bottomBarEventsButton).performClick();
        assertEquals(ScoresActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
