/*
 * Opens league-table and standings screens through LaunchActivityUtils, the way the app starts
 * them, and checks the text each screen shows to the signed-in demo account. Each test first makes
 * the launch call and then builds the screen that call started from next(), so the launch must
 * come before next(). assertShows gathers a screen's text once and checks every expected string
 * against it.
 */
package com.elladex.android.event;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.elladex.android.components.event.leaguetable.EventLeagueListActivity;
import com.elladex.android.components.event.standings.FormulaOneStandingsActivity;
import com.elladex.android.components.event.standings.GolfStandingsActivity;
import com.elladex.android.components.event.standings.TableStandAloneActivity;
import com.elladex.android.components.event.standings.TennisStandingsActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.network.VolleySingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/** League tables and standings, opened as the tables widget opens them for a competition. */
@RunWith(RobolectricTestRunner.class)
public class StandingsTest extends EventTestBase {

    /**
     * Application context that every launch call below starts its screen from.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void logInDemo() {
        // Every test runs signed in, before any screen asks for its data.
        logIn("demo", "demo1234");
    }

    /**
     * The failure message is the whole shown text, so a failing check prints what the screen held.
     * With no texts given it checks nothing and passes.
     */
    static void assertShows(Activity screen, String... texts) {
        String shown = texts(screen);
        for (String text : texts) {
            assertTrue(shown, shown.contains(text));
        }
    }

    @Test
    public void leagueTableListsTheTeamsInOrder() {
        LaunchActivityUtils.launchEventLeagueActivity(app, 10, "FOOTBALL");
        String shown = texts(next(EventLeagueListActivity.class));
        // Order is checked by comparing where each name first appears in the joined text, so a
        // team listed above another comes earlier in the string.
        assertTrue(shown, shown.indexOf("Red Lions") < shown.indexOf("Green Rovers"));
        assertTrue(shown, shown.indexOf("Blue Harbour") < shown.indexOf("North City"));
    }

    @Test
    public void leagueTableLoadsWhenTheScreenPausesWhileLoading() {
        LaunchActivityUtils.launchEventLeagueActivity(app, 10, "FOOTBALL");
        RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
        // Stopping the shared queue holds back the table's request, so the pause and resume below
        // happen while the screen is still loading. Restarting the queue afterwards lets the
        // request through.
        queue.stop();
        ActivityController<EventLeagueListActivity> table = Robolectric.buildActivity(EventLeagueListActivity.class, next()).setup();
        // Kept in opened with the screens the base class tracks, because this one is built by hand
        // rather than through next(Class).
        opened.add(table);
        table.pause().resume();
        queue.start();
        settle();
        assertShows(table.get(), "Red Lions", "Green Rovers");
    }

    @Test
    public void standingsOfGolfTennisFormulaOneAndAmericanFootball() {
        LaunchActivityUtils.launchGolfStandingsActivity(app, 4);
        assertShows(next(GolfStandingsActivity.class), "R. McKay", "IRL", "J. Sato");
        LaunchActivityUtils.launchTennisStandingsActivity(app, 3);
        assertShows(next(TennisStandingsActivity.class), "A. Novak", "CRO", "R. Silva");
        LaunchActivityUtils.launchFormulaOneStandingsActivity(app, 8);
        assertShows(next(FormulaOneStandingsActivity.class), "M. Vogt", "212", "Arrow");
        // This launch takes its competition id as a String and opens TableStandAloneActivity,
        // which shows the conference headings as well as the teams.
        LaunchActivityUtils.launchNFLStandingsActivity(app, "1301");
        assertShows(next(TableStandAloneActivity.class), "East", "Bay Rams", "West", "Dune Bisons");
    }
}
