/*
 * Drives the scores screen's day bar and the fixtures screen's month calendar, and checks that
 * changing the day changes the listed events. Each step moves the selection or clicks, then calls
 * settle() before it reads the list. shown() reads only the android.R.id.list view. dayCell()
 * searches the view tree for the month calendar's cell of a given date.
 */
package com.elladex.android.home;

import com.elladex.android.AppTestBase;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elladex.android.R;
import com.elladex.android.components.calendar.CalendarBar;
import com.elladex.android.main.calendar.CardGridItem;
import com.elladex.android.main.calendar.CheckableLayout;
import com.elladex.android.main.fixtures.LeagueListActivity;
import com.elladex.android.main.scores.ScoresActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The calendar bar and the month calendar: choosing a day shows that day's events. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends AppTestBase {

    @Before
    public void logInDemo() {
        logIn("demo", "demo1234");
    }

    /**
     * Only the list's text counts, so labels in the day bar or the action bar cannot satisfy a
     * check.
     */
    static String shown(Activity screen) {
        return texts(screen.getWindow().getDecorView().findViewById(android.R.id.list));
    }

    @Test
    public void theScoresCalendarBarShowsTheChosenDaysSports() {
        Activity scores = Robolectric.buildActivity(ScoresActivity.class,
                ScoresActivity.getScoresActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        assertTrue(shown(scores), shown(scores).contains("Football"));

        // Two days on there is no match; three days back there was one.
        CalendarBar bar = (CalendarBar) scores.findViewById(R.id.mainEventsCalendarBar);
        // Positions are relative to today's position in the bar: +2 is two days ahead and -3 is
        // three days back.
        int today = bar.getSelectedItemPosition();
        bar.setSelection(today + 2);
        settle();
        assertFalse(shown(scores), shown(scores).contains("Football"));
        bar.setSelection(today - 3);
        settle();
        assertTrue(shown(scores), shown(scores).contains("Football"));
    }

    @Test
    public void anAbandonedMatchIsListedWithTheDaysResults() {
        ActivityController<ScoresActivity> controller = Robolectric.buildActivity(ScoresActivity.class,
                ScoresActivity.getScoresActivityIntent(RuntimeEnvironment.getApplication())).setup();
        settle();
        Activity scores = controller.get();
        CalendarBar bar = (CalendarBar) scores.findViewById(R.id.mainEventsCalendarBar);
        // Three days back is the day whose match has no score next to the finished one.
        bar.setSelection(bar.getSelectedItemPosition() - 3);
        settle();
        ListView sports = (ListView) scores.findViewById(android.R.id.list);
        // Clicking the first row (position 0, id 0) opens that day's first sport, and its matches
        // are then read from the whole screen.
        sports.performItemClick(sports.getChildAt(0), 0, 0);
        settle();
        // That day's match without scores is listed beside the finished one.
        assertTrue(texts(scores), texts(scores).contains("North City"));
        assertTrue(texts(scores), texts(scores).contains("Green Rovers"));
        // This test moves the controller through pause, stop and destroy itself once the checks
        // pass.
        controller.pause().stop().destroy();
    }

    @Test
    public void aDayChosenInTheMonthCalendarShowsItsCompetitions() {
        Activity fixtures = Robolectric.buildActivity(LeagueListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueListActivity.class)
                        .putExtra(LeagueListActivity.TITLE, "Football").putExtra(LeagueListActivity.TAXONOMY_ID, 1)).setup().get();
        settle();
        assertTrue(shown(fixtures), shown(fixtures).contains("Premier Cup"));

        // The calendar item of the action bar opens the month calendar.
        fixtures.findViewById(R.id.calendar_date).performClick();
        settle();
        // The day is taken from the device clock plus two, the same day the scores test finds
        // empty.
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DATE, 2);
        dayCell(fixtures.findViewById(R.id.genericLayoutMain), inTwoDays).performClick();
        settle();
        assertFalse(shown(fixtures), shown(fixtures).contains("Premier Cup"));
        // The no-events message is searched in the whole decor view, because it is not inside the
        // list.
        assertTrue(texts(fixtures.getWindow().getDecorView()).contains(fixtures.getString(R.string.calendar_no_events)));
    }

    /** The cell of the month calendar that stands for the given day. */
    static View dayCell(View root, Calendar day) {
        // A cell matches when it is a CheckableLayout tagged with a CardGridItem whose date has
        // the same year and day of year, so the time of day is ignored. For example, any time on
        // the 5th matches a request for 10:00 on the 5th.
        if (root instanceof CheckableLayout && root.getTag() instanceof CardGridItem) {
            Calendar date = ((CardGridItem) root.getTag()).getDate();
            if (date != null && date.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && date.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return root;
            }
        }
        // The instanceof test in the loop condition guards the cast, so leaf views skip the loop.
        // Children are searched depth-first in order, and the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View cell = dayCell(((ViewGroup) root).getChildAt(i), day);
            if (cell != null) {
                return cell;
            }
        }
        // null means no cell in this subtree has the day.
        return null;
    }
}
