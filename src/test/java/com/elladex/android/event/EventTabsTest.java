/*
 * Robolectric tests of the event page's tabs and of the headers of tennis, rugby, cricket, ice
 * hockey and American football events, each opened by id after logInDemo has logged in. Events
 * shown in EventNavolutionActivity are opened through openFromHome, while events 507, 512, 506 and
 * 514 are launched with LaunchActivityUtils.launchEvent and expected in EventActivity. The tab
 * helper selects a tab by its title and returns the screen's text, which the tests search for
 * names. Further tests give the table adapter a single fanzone id, round-trip tennis sets through
 * a Parcel and post a cricket refresh on the event bus.
 */
package com.elladex.android.event;

import android.app.Activity;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.elladex.android.R;
import com.elladex.android.components.event.EventActivity;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.main.event.table.EventNavolutionTableAdapter;
import com.elladex.android.main.event.table.EventNavolutionTableFragment;
import com.elladex.android.model.events.RefreshEventDetailsEvent;
import com.elladex.android.model.models.events.Set;
import com.elladex.android.model.models.events.Stats;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.GetEventRequestBuilder;
import com.elladex.backend.models.responses.EventCricketResponse;
import com.elladex.backend.utils.EventBusProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The event page's tabs and the headers of other sports, from the stand-in's matches. */
@RunWith(RobolectricTestRunner.class)
public class EventTabsTest extends EventTestBase {

    @Before
    public void logInDemo() {
        logIn("demo", "demo1234");
    }

    /** Selects the tab of that title and returns what the screen shows then. */
    static String tab(Activity activity, int tabsId, String title) {
        // Every tab whose text equals title is selected; if no tab matches, nothing is selected
        // and the text returned is that of the tab already shown.
        TabLayout tabs = (TabLayout) activity.findViewById(tabsId);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getText().toString().equals(title)) {
                tabs.getTabAt(i).select();
            }
        }
        settle();
        return texts(activity);
    }

    @Test
    public void footballHighlightsTableAndLineUps() {
        EventNavolutionActivity match = openFromHome(501, EventNavolutionActivity.class);
        String highlights = tab(match, R.id.event_chat_tab_layout, "OVERVIEW");
        assertTrue(highlights, highlights.contains("J. Cole") && highlights.contains("M. Diaz"));

        String table = tab(match, R.id.event_chat_tab_layout, "TABLE");
        // Row order is checked by where each side's name first appears in the joined text of the
        // table.
        assertTrue(table, table.indexOf("Red Lions") < table.indexOf("Green Rovers"));

        String lineUps = tab(match, R.id.event_chat_tab_layout, "TEAMS");
        assertTrue(lineUps, lineUps.contains("B. Marsh") && lineUps.contains("K. Lane"));
        // The away side's header image switches the line-up to the away team: an away player must
        // appear and a home player must disappear.
        match.findViewById(R.id.event_football_lineups_header_view_holder_away_imageview).performClick();
        settle();
        assertTrue(texts(match).contains("I. Ford"));
        assertFalse(texts(match).contains("B. Marsh"));
    }

    /** With only one side's fanzone known, the table still shows every row, that side's highlighted. */
    @Test
    public void aTableWithOneFanzoneIdShowsAllItsRows() {
        EventNavolutionActivity match = openFromHome(501, EventNavolutionActivity.class);
        tab(match, R.id.event_chat_tab_layout, "TABLE");
        // The adapter is taken from the RecyclerView in the table fragment's view; one id, 101, is
        // set, and notifyDataSetChanged rebinds the rows before they are read again.
        EventNavolutionTableAdapter table = (EventNavolutionTableAdapter) find(fragment(match, EventNavolutionTableFragment.class).getView(), RecyclerView.class).getAdapter();
        table.setFanzoneIds(new int[]{101});
        table.notifyDataSetChanged();
        // Selecting the same tab again only serves to settle and return the rebound rows, which
        // must still hold both sides.
        String rows = tab(match, R.id.event_chat_tab_layout, "TABLE");
        assertTrue(rows, rows.contains("Red Lions") && rows.contains("Green Rovers"));
    }

    /** A competition whose table is not drawn yet (no rounds) shows an empty table, not an error. */
    @Test
    public void aTableNotDrawnYetShowsNoRowsAndNoError() {
        EventNavolutionActivity match = openFromHome(510, EventNavolutionActivity.class);
        String table = tab(match, R.id.event_chat_tab_layout, "TABLE");
        // Event 510's competition has no rounds; the table must show neither a team row nor the
        // generic error string.
        assertFalse(table, table.contains("Green Rovers") || table.contains(match.getString(R.string.error_generic)));
    }

    /**
     * With real text sizes: Robolectric's stand-in font metrics make each text line about twice as
     * tall, and the tennis header with its set scores then takes over 400dp, which the chat reads
     * as an open keyboard (it then scrolls to its end on every layout, without end).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tennisHeaderShowsPlayersAndSets() {
        // Set counts, 2 and 0, sit in their own views, apart from the players' names; tennis shows
        // only the chat and predictions tabs.
        EventNavolutionActivity match = openFromHome(504, EventNavolutionActivity.class);
        assertEquals("A. Novak", text(match, R.id.home_player_name_text_view1));
        assertEquals("R. Silva", text(match, R.id.away_player_name_text_view1));
        assertEquals("2", text(match, R.id.local_player_sets_score_text_view));
        assertEquals("0", text(match, R.id.away_player_sets_score_text_view));
        assertEquals("[CHAT, PREDICTIONS]", tabs(match, R.id.event_chat_tab_layout).toString());
    }

    @Test
    public void tennisSetsComeBackFromAParcel() {
        Stats stats = new Stats();
        Set set = new Set();
        set.score = 6;
        stats.sets.add(set);
        Parcel parcel = Parcel.obtain();
        stats.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what writeToParcel wrote; otherwise
        // reading would begin after the written data.
        parcel.setDataPosition(0);
        // The score written into the set, 6, must come back as the first set's score after
        // createFromParcel.
        assertEquals(Integer.valueOf(6), Stats.CREATOR.createFromParcel(parcel).getSets().get(0).getScore());
        parcel.recycle();
    }

    @Test
    public void rugbyHeaderHighlightsAndLineUps() {
        EventNavolutionActivity match = openFromHome(505, EventNavolutionActivity.class);
        assertEquals("24", text(match, R.id.local_team_score_text_view));
        assertEquals("17", text(match, R.id.away_team_score_text_view));
        String highlights = tab(match, R.id.event_chat_tab_layout, "OVERVIEW");
        // Highlight lines carry the minute after the player's name.
        assertTrue(highlights, highlights.contains("A. Kerr 12'") && highlights.contains("G. Pike 75'"));
        String lineUps = tab(match, R.id.event_chat_tab_layout, "TEAMS");
        assertTrue(lineUps, lineUps.contains("A. Kerr") && lineUps.contains("D. Moss"));
    }

    /** A fixture whose away side has named no players yet (a null list) shows the home side's. */
    @Test
    public void rugbyLineUpsWithOneSideNotNamedShowTheOtherSide() {
        EventNavolutionActivity match = openFromHome(515, EventNavolutionActivity.class);
        String lineUps = tab(match, R.id.event_chat_tab_layout, "TEAMS");
        assertTrue(lineUps, lineUps.contains("G. Pike") && lineUps.contains("E. Bray"));
        // The away line-up of event 515 is a null list; switching to it must not crash and must
        // stop showing the home players.
        match.findViewById(R.id.event_football_lineups_header_view_holder_away_imageview).performClick();
        settle();
        assertFalse(texts(match).contains("G. Pike"));
    }

    @Test
    public void rugbyWithoutNewDocumentKeepsTheOlderPageWithTeams() {
        // The launchEvent route used here leads to EventActivity, whose tabs use other titles and
        // another tab layout id than EventNavolutionActivity.
        LaunchActivityUtils.launchEvent(RuntimeEnvironment.getApplication(), 507, true);
        EventActivity match = next(EventActivity.class);
        assertEquals("[Highlights, Predictions, Chat, Teams]", tabs(match, R.id.tabLayout).toString());
        String teams = tab(match, R.id.tabLayout, "Teams");
        // The Teams tab lists players of both sides together with a team name.
        assertTrue(teams, teams.contains("A. Kerr") && teams.contains("R. Lyle") && teams.contains("Falcons"));
    }

    /** A rugby union fixture whose results name no sport yet still opens as rugby. */
    @Test
    public void rugbyUnionFixtureWithoutResultsSportOpensItsPage() {
        LaunchActivityUtils.launchEvent(RuntimeEnvironment.getApplication(), 512, true);
        EventActivity match = next(EventActivity.class);
        // This fixture has no Highlights tab, but its Teams tab is still shown.
        assertEquals("[Predictions, Chat, Teams]", tabs(match, R.id.tabLayout).toString());
    }

    @Test
    public void cricketKeepsTheOlderPageWithHeaderAndInnings() {
        LaunchActivityUtils.launchEvent(RuntimeEnvironment.getApplication(), 506, true);
        EventActivity match = next(EventActivity.class);
        // The home score is shown in the runs/wickets form 168/4.
        assertEquals("168/4", text(match, R.id.homeTeamScoreTextView));
        assertEquals("[Highlights, Predictions, Chat]", tabs(match, R.id.tabLayout).toString());
        String innings = texts(match);
        // The innings lines and the result line are all part of the page's text.
        assertTrue(innings, innings.contains("M. Lowe") && innings.contains("S. Dutt") && innings.contains("Kestrels won by 18 runs"));
    }

    /** A refresh that finds the live match finished takes the live inning off the header. */
    @Test
    public void cricketRefreshAfterTheFinishHidesTheLiveInning() {
        LaunchActivityUtils.launchEvent(RuntimeEnvironment.getApplication(), 514, true);
        EventActivity match = next(EventActivity.class);
        // While the match is live, the away side's live inning label is shown.
        assertEquals("1st Inn", text(match, R.id.awayLiveInningTextView));

        // The event is fetched again and marked finished locally, then posted as
        // RefreshEventDetailsEvent on the shared bus as a refresh would deliver it.
        EventCricketResponse finished = fetch(GetEventRequestBuilder.newBuilder("514"), EventCricketResponse.class);
        finished.results.finished = true;
        RefreshEventDetailsEvent refresh = new RefreshEventDetailsEvent();
        refresh.event = finished;
        EventBusProvider.getInstance().post(refresh);
        // Read straight after post with no settle(), so the page must apply the refresh before
        // post returns.
        assertFalse(texts(match), texts(match).contains("1st Inn"));
    }

    /** North American sports list the away side first (left), as their presenters pass it. */
    @Test
    public void iceHockeyAndAmericanFootballHeaders() {
        EventNavolutionActivity hockey = openFromHome(508, EventNavolutionActivity.class);
        // Ice hockey's scores are read from the same score view ids as football's; which side
        // lands in which view is set by the sport's presenter.
        assertEquals("3", text(hockey, R.id.local_team_score_text_view));
        assertEquals("4", text(hockey, R.id.away_team_score_text_view));
        assertEquals("Wolves", text(hockey, R.id.home_team_name_text_view));
        assertEquals("Frost", text(hockey, R.id.away_team_name_text_view));
        assertTrue(texts(hockey), texts(hockey).contains("O. Lind"));
        // Ice hockey offers only chat and predictions, while American football below adds stats.
        assertEquals("[CHAT, PREDICTIONS]", tabs(hockey, R.id.event_chat_tab_layout).toString());

        EventNavolutionActivity gridiron = openFromHome(509, EventNavolutionActivity.class);
        assertEquals("20", text(gridiron, R.id.local_team_score_text_view));
        assertEquals("27", text(gridiron, R.id.away_team_score_text_view));
        assertEquals("Bay Rams", text(gridiron, R.id.away_team_name_text_view));
        assertEquals("[CHAT, STATS, PREDICTIONS]", tabs(gridiron, R.id.event_chat_tab_layout).toString());
    }
}
