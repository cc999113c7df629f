/*
 * Drives the fanzone grid down to a sport's fanzone lists and checks that a league can be joined
 * and left there. tapToList clicks a view and returns the list screen that click starts, so each
 * step from grid to sports to leagues goes through it. tab finds a list page by the ROOT_TYPE
 * argument of its fragment and returns that page's texts. Membership is not read from the screen
 * but from the user's profile, re-synced by FanzonePagesTest.follows, so each join or leave tap is
 * followed by settle() before that check.
 */
package com.elladex.android.fanzone;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.main.fanzone.FanzoneListActivity;
import com.elladex.android.main.fanzone.FanzonePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user's fanzones grid and the fanzone lists it leads to: a fanzone joined and left there. */
@RunWith(RobolectricTestRunner.class)
public class FanzoneListTest extends AppTestBase {

    /** Taps the view with the text (or the row holding it) and opens the list screen it starts. */
    static FanzoneListActivity tapToList(Activity screen, View tapped) {
        // settle() runs between the click and next(), so the screen the click starts has been
        // recorded before it is looked up by class.
        tapped.performClick();
        settle();
        return next(FanzoneListActivity.class);
    }

    /** What the list's tab of that taxonomy level shows. */
    static String tab(FanzoneListActivity list, int level) {
        // Searches two levels: the activity's own fragments and, under each of them, the pages of
        // its child fragment manager. The first page whose ROOT_TYPE argument equals level is
        // read, so if two pages shared a level only the earlier one would count.
        for (Fragment pages : list.getSupportFragmentManager().getFragments()) {
            for (Fragment page : pages.getChildFragmentManager().getFragments()) {
                if (page.getArguments().getInt("ROOT_TYPE") == level) {
                    return texts(page.getView());
                }
            }
        }
        // Throwing rather than returning an empty string keeps a missing tab from silently passing
        // the assertFalse checks below.
        throw new AssertionError("no tab of level " + level);
    }

    @Test
    public void aLeagueIsJoinedAndLeftFromTheFanzoneLists() {
        logIn("demo", "demo1234");
        FanzonePagerActivity grid = Robolectric.buildActivity(FanzonePagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FanzonePagerActivity.class)).setup().get();
        settle();
        assertTrue(texts(grid), texts(grid).contains("Red Lions"));

        View join = withText(grid.getWindow().getDecorView(), grid.getString(R.string.fanzone_grid_join_fanzones));
        // The label's own text view may not take clicks, so the walk climbs the parents to the
        // first clickable ancestor, the row that opens the sports list.
        while (!join.isClickable()) {
            join = (View) join.getParent();
        }
        FanzoneListActivity sports = tapToList(grid, join);
        // Two getParent steps go from the Football label up to the row that is tapped to open that
        // sport's lists.
        View football = (View) withText(sports.getWindow().getDecorView(), "Football").getParent().getParent();
        FanzoneListActivity leagues = tapToList(sports, football);
        assertTrue(texts(leagues), texts(leagues).contains("Premier Cup"));
        // Football's first tab lists its teams (level 2), the second its leagues (level 1).
        assertTrue(tab(leagues, 2), tab(leagues, 2).contains("Red Lions") && tab(leagues, 2).contains("North City"));
        assertFalse(tab(leagues, 2), tab(leagues, 2).contains("Premier Cup"));
        assertFalse(tab(leagues, 1), tab(leagues, 1).contains("Red Lions"));

        View league = (View) withText(leagues.getWindow().getDecorView(), "Premier Cup").getParent().getParent();
        // The same fanzoneJoined view in the Premier Cup row is tapped twice: after the first tap
        // the profile lists id 10, after the second it no longer does.
        league.findViewById(R.id.fanzoneJoined).performClick();
        settle();
        assertTrue(FanzonePagesTest.follows(10));
        league.findViewById(R.id.fanzoneJoined).performClick();
        settle();
        assertFalse(FanzonePagesTest.follows(10));
    }
}
