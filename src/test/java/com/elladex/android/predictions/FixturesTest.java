package com.elladex.android.predictions;

import android.content.Intent;
import android.widget.ListView;

import com.elladex.android.R;
import com.elladex.android.main.fixtures.EventListActivity;
import com.elladex.android.main.fixtures.LeagueListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Fixtures: a sport's competitions of the day, and a competition's events. No screen of the app starts
 * LeagueListActivity, so it is opened with the extras its constants name, as the start runner's -Dscreen does.
 */
@RunWith(RobolectricTestRunner.class)
public class FixturesTest extends PredictionsTestBase {

    @Test
    public void competitionOfTheDayOpensItsEvents() {
        LeagueListActivity leagues = open(new Intent(app(), LeagueListActivity.class)
                .putExtra(LeagueListActivity.TITLE, "Football").putExtra(LeagueListActivity.TAXONOMY_ID, 1)
                .putExtra(LeagueListActivity.DATE, System.currentTimeMillis() + 24 * 3600 * 1000L));
        ListView list = (ListView) leagues.findViewById(android.R.id.list);
        // Only one competition is listed for that day and sport.
        assertEquals(1, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.leagueTitle).performClick();

        Intent intent = next();
        // The row reuses the TAXONOMY_ID key, now with the competition's id rather than the
        // sport's 1.
        assertEquals(10, intent.getIntExtra(LeagueListActivity.TAXONOMY_ID, 0));
        EventListActivity events = open(intent);
        assertEquals("Premier Cup", events.getTitle().toString());
        // That day's events of the competition: tomorrow's two, not today's match.
        assertTrue(texts(events).contains("Green Rovers v North City"));
        assertTrue(texts(events).contains("Blue Harbour v Red Lions"));
        // The reversed fixture has the same teams on another day, so this check tells the days
        // apart.
        assertFalse(texts(events).contains("Red Lions v Blue Harbour"));
    }
}
