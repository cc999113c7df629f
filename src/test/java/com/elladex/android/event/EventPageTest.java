/*
 * Robolectric tests of the event page reached from the home feed: openFromHome opens event 501 and
 * expects EventNavolutionActivity, whose score views, tab titles and header are then read. A live
 * update is simulated by publishing a path on the channel that
 * PubNubService.pubnubChannelNameForEventID names for the event, after which the header's score
 * must change. Two further tests read PubNubService's configuration through reflection and call
 * EventBaseResponse's score getters with sport cleared.
 */
package com.elladex.android.event;

import com.elladex.android.R;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.services.pubnub.PubNubService;
import com.elladex.backend.builders.get.GetEventRequestBuilder;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.pubnub.api.PNConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The event page as a tap on an event of the home feed opens it (LaunchActivityUtils.launchEvent
 * by id, as the events widget calls it): EventActivity loads the event and hands sports with a
 * live header on to EventNavolutionActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPageTest extends EventTestBase {

    @Test
    public void homeOpensFootballHeaderWithTheEventsTabs() {
        logIn("demo", "demo1234");
        EventNavolutionActivity activity = openFromHome(501, EventNavolutionActivity.class);
        assertEquals("2", text(activity, R.id.local_team_score_text_view));
        assertEquals("1", text(activity, R.id.away_team_score_text_view));
        // Tab titles are compared through the list's toString, so their order counts as well as
        // their names.
        assertEquals("[CHAT, STATS, OVERVIEW, PREDICTIONS, TABLE, TEAMS]", tabs(activity, R.id.event_chat_tab_layout).toString());

        activity.findViewById(R.id.header_layout).performClick();
        assertEquals("Red Lions", text(activity, R.id.home_team_name_text_view));
        assertEquals("Blue Harbour", text(activity, R.id.away_team_name_text_view));
        assertEquals("Premier Cup", text(activity, R.id.competion_text_view));
    }

    @Test
    public void liveUpdateOnTheEventsChannelChangesTheHeader() throws Exception {
        logIn("demo", "demo1234");
        EventNavolutionActivity activity = openFromHome(501, EventNavolutionActivity.class);
        assertEquals("2", text(activity, R.id.local_team_score_text_view));

        // The message is a path rather than a payload; after settle() the header must go from 2-1
        // to 3-1.
        server().publish(PubNubService.pubnubChannelNameForEventID("501"), "/_live/501");
        settle();
        assertEquals("3", text(activity, R.id.local_team_score_text_view));
        assertEquals("1", text(activity, R.id.away_team_score_text_view));
    }

    /** An update whose sides name no competitor (so no avatar) still changes the header's score. */
    @Test
    public void liveUpdateWithoutCompetitorsStillChangesTheHeader() throws Exception {
        logIn("demo", "demo1234");
        EventNavolutionActivity activity = openFromHome(501, EventNavolutionActivity.class);

        // Same channel as above, but the published path leads to an update whose sides carry no
        // competitor; the score must still move from 2 to 3.
        server().publish(PubNubService.pubnubChannelNameForEventID("501"), "/_live/501_no_competitors");
        settle();
        assertEquals("3", text(activity, R.id.local_team_score_text_view));
    }

    @Test
    public void theLiveUpdateClientHoldsNoSecretKey() throws Exception {
        // pnConfiguration is private, so it is read by reflection from a newly constructed
        // service; renaming that field breaks this test.
        Field configuration = PubNubService.class.getDeclaredField("pnConfiguration");
        configuration.setAccessible(true);
        assertNull(((PNConfiguration) configuration.get(new PubNubService())).getSecretKey());
    }

    @Test
    public void scoresOfAnEventWithoutItsRootSportOrSport() {
        logIn("demo", "demo1234");
        // The stand-in's football event names its sport without a root_slug.
        EventBaseResponse event = fetch(GetEventRequestBuilder.newBuilder("501"), EventBaseResponse.class);
        assertEquals("2", event.getHomeTeamScore());
        assertEquals("1", event.getAwayTeamScore());
        // With sport cleared the home score is still 2, so getHomeTeamScore must not need sport to
        // be set.
        event.sport = null;
        assertEquals("2", event.getHomeTeamScore());
    }
}
