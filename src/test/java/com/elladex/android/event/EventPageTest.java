package com.elladex.android.event;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;
import com.elladex.android.components.event.EventActivity;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.services.pubnub.PubNubService;
import com.elladex.android.utils.LaunchActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event page as a tap on an event of the home feed opens it (LaunchActivityUtils.launchEvent
 * by id, as the events widget calls it): EventActivity loads the event and hands sports with a
 * live header on to EventNavolutionActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPageTest extends AppTestBase {

    /** Starts the screen the app started last, lets it load, and returns it. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> tabs(Activity activity, int id) {
        TabLayout tabLayout = (TabLayout) activity.findViewById(id);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** Opens an event as a tap on it in the home feed does. */
    static <T extends Activity> T openFromHome(int eventId, Class<T> cls) {
        logIn("demo", "demo1234");
        LaunchActivityUtils.launchEvent(RuntimeEnvironment.getApplication(), eventId, true);
        next(EventActivity.class);
        return next(cls);
    }

    @Test
    public void homeOpensFootballHeaderWithTheEventsTabs() {
        EventNavolutionActivity activity = openFromHome(501, EventNavolutionActivity.class);
        assertEquals("2", text(activity, R.id.local_team_score_text_view));
        assertEquals("1", text(activity, R.id.away_team_score_text_view));
        assertEquals("[CHAT, STATS, OVERVIEW, PREDICTIONS, TABLE, TEAMS]", tabs(activity, R.id.event_chat_tab_layout).toString());

        activity.findViewById(R.id.header_layout).performClick();
        assertEquals("Red Lions", text(activity, R.id.home_team_name_text_view));
        assertEquals("Blue Harbour", text(activity, R.id.away_team_name_text_view));
        assertEquals("Premier Cup", text(activity, R.id.competion_text_view));
    }

    @Test
    public void liveUpdateOnTheEventsChannelChangesTheHeader() throws Exception {
        EventNavolutionActivity activity = openFromHome(501, EventNavolutionActivity.class);
        assertEquals("2", text(activity, R.id.local_team_score_text_view));

        server().publish(PubNubService.pubnubChannelNameForEventID("501"), "/_live/501");
        settle();
        assertEquals("3", text(activity, R.id.local_team_score_text_view));
        assertEquals("1", text(activity, R.id.away_team_score_text_view));
    }
}
