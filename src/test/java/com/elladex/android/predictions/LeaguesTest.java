/*
 * Each case starts from the home screen's leagues tab, or from an intent built with
 * LaunchActivityUtils, and moves on through clicks and menu items. At each step it opens the
 * screen that next() gives for that step. Some steps write something: a chat message, a joined
 * league or a new league. The cases read these back on a newly opened screen rather than on the
 * screen that sent them. settle() sits between an action and any read of its result.
 */
package com.elladex.android.predictions;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elladex.android.R;
import com.elladex.android.main.event.chat.conversationoverlay.ConversationOverlayFragment;
import com.elladex.android.main.leaderboards.LeaderBoardActivity;
import com.elladex.android.main.leaderboards.details.LeaderBoardDetailsActivity;
import com.elladex.android.main.leaderboards.joincreate.JoinLeaderBoardActivity;
import com.elladex.android.main.leaderboards.chat.PredictionsLeagueChatActivity;
import com.elladex.android.utils.LaunchActivityUtils;

import org.junit.Test;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Prediction leagues, from the home screen's bottom bar: the user's leagues, a league's table and chat, joining
 * with a code, creating one, how to play and the rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaguesTest extends PredictionsTestBase {

    /** The leagues screen, as the home screen's bottom bar opens it. */
    static LeaderBoardActivity leagues() {
        // Goes through home() with the demo login each time, so every case that uses this begins
        // by logging in.
        return tab(home("demo", "demo1234"), R.id.bottomBarLeaderBoardButton);
    }

    /** The join screen as the leagues screen's menu opens it. */
    static JoinLeaderBoardActivity openJoinScreen(LeaderBoardActivity leagues) {
        // clickMenuItem runs the item's handler directly, with no menu shown; next() then gives
        // what that handler started.
        shadowOf(leagues).clickMenuItem(R.id.leaderboard_menu_join);
        return open(next());
    }

    @Test
    public void leagueOpensItsTableAndChat() {
        LeaderBoardActivity leagues = leagues();
        ListView list = (ListView) leagues.findViewById(android.R.id.list);
        assertTrue(texts(list).endsWith("Friends League\nPremier Cup Open\n"));
        // Counts from the end, so the row clicked is always the second-last child, however many
        // leagues come before it.
        list.getChildAt(list.getChildCount() - 2).performClick();

        LeaderBoardDetailsActivity details = open(next());
        String shown = texts(details);
        // The summary and the ranked rows must agree: the user is second of three members with 30
        // points.
        assertTrue(shown.contains("You are number 2 with 30 points. 3 members"));
        assertTrue(shown.contains("1. Alex Stone, 42 points\n2. Dana Demo, 30 points\n3. Sam Reed, 18 points"));

        shadowOf(details).clickMenuItem(R.id.leaderboard_menu_chat);
        PredictionsLeagueChatActivity chat = open(next());
        assertTrue(texts(chat).contains("Welcome to the league!"));
        ((EditText) chat.findViewById(R.id.chatMessageEditText)).setText("Three points for me tonight");
        chat.findViewById(R.id.sendChatMessage).performClick();
        settle();
        // The chat is opened a second time from the details menu, so the sent text must show on a
        // new screen, not only in the one that sent it.
        shadowOf(details).clickMenuItem(R.id.leaderboard_menu_chat);
        assertTrue(texts(open(next())).contains("Three points for me tonight"));
    }

    @Test
    public void backAfterTheChatIsRecreatedClosesTheOpenConversationFirst() {
        logIn("demo", "demo1234");
        open(LaunchActivityUtils.getPredictionLeagueChatIntentWithCommentId(app(), 701, 1003));
        // The chat opened at comment 1003 is recreated, and its overlay fragment is looked up on
        // the recreated screen, so back is tried on a restored conversation.
        PredictionsLeagueChatActivity chat = recreateLast();
        fragment(chat, ConversationOverlayFragment.class);

        chat.onBackPressed();
        settle();
        // Back must only close the overlay: the activity stays open and no
        // ConversationOverlayFragment remains.
        assertFalse(chat.isFinishing());
        assertTrue(chat.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ConversationOverlayFragment));
    }

    @Test
    public void joinWithCodeRefusesAWrongCode() {
        JoinLeaderBoardActivity join = openJoinScreen(leagues());
        join.findViewById(R.id.joinLeaguesJoinPrivate).performClick();
        settle();
        EditText code = (EditText) join.findViewById(R.id.joinLeaguePrivateEdit);

        // A wrong code leaves the screen open with an error, so the right code is then tried in
        // the same field.
        code.setText("NOPE00");
        join.findViewById(R.id.joinLeaguePrivateButton).performClick();
        assertTrue(showsSoon(join, join.getString(R.string.no_leaderboard_with_provided_key)));

        code.setText("OPN702");
        join.findViewById(R.id.joinLeaguePrivateButton).performClick();
        settle();
        // A good code closes the join screen with RESULT_OK. League 702 is then opened by intent
        // to check the joined league.
        assertTrue(join.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        Activity details = open(LaunchActivityUtils.getLeaderboardDetailsIntent(app(), 702));
        assertTrue(texts(details).contains("41 members"));
    }

    @Test
    public void createLeagueChecksItsNameThenKeepsTheLeague() {
        JoinLeaderBoardActivity join = openJoinScreen(leagues());
        join.findViewById(R.id.joinLeaguesCreate).performClick();
        settle();
        EditText name = (EditText) join.findViewById(R.id.createLeagueNameEdit);
        // Two spaces give the too-short error, so a name made only of whitespace is refused.
        name.setText("  ");
        join.findViewById(R.id.createLeagueNext).performClick();
        settle();
        assertEquals(join.getString(R.string.error_leaderboard_name_too_short), name.getError().toString());

        name.setText("Office League");
        join.findViewById(R.id.createLeagueChooseTaxonomy).performClick();
        settle();
        // getWrappedList gives the ListView inside the sticky-header list, whose children are
        // WrapperViews around the real rows.
        ListView leagues = ((StickyListHeadersListView) join.findViewById(R.id.ptrStickyListWithButtonBarList)).getWrappedList();
        assertTrue(texts(leagues).contains("Premier Cup"));
        ((WrapperView) leagues.getChildAt(0)).getItem().performClick();
        settle();
        join.findViewById(R.id.joinPublicDone).performClick();
        settle();
        // The second createLeagueNext click comes after the name and the first row of the list
        // have been chosen, and it is the one that must lead to the ready text.
        join.findViewById(R.id.createLeagueNext).performClick();
        settle();

        assertTrue(texts(join).contains("Your league Office League is ready"));
        // A new leagues screen is opened by intent, so the new league must be in the list that
        // this screen loads.
        LeaderBoardActivity list = open(LeaderBoardActivity.getClassIntent(app()));
        assertTrue(texts(list.findViewById(android.R.id.list)).contains("Office League"));
    }

    @Test
    public void pullingTheLeaguesToChooseDownShowsEachLeagueOnce() {
        JoinLeaderBoardActivity join = openJoinScreen(leagues());
        join.findViewById(R.id.joinLeaguesCreate).performClick();
        settle();
        ((EditText) join.findViewById(R.id.createLeagueNameEdit)).setText("Office League");
        join.findViewById(R.id.createLeagueChooseTaxonomy).performClick();
        settle();
        ListView leagues = ((StickyListHeadersListView) join.findViewById(R.id.ptrStickyListWithButtonBarList)).getWrappedList();
        // The count before the pull. A refresh that added the same leagues again would make the
        // count larger.
        int shown = leagues.getCount();

        View pull = join.findViewById(R.id.ptr_layout);
        // A drag from y = 10 down to the layout's full height, in one short move and one long
        // move, then release.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 60, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, pull.getHeight(), 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, pull.getHeight(), 0));
        settle();
        assertEquals(shown, leagues.getCount());
    }

    @Test
    public void howToPlayAndRulesShowTheirText() {
        LeaderBoardActivity leagues = leagues();
        shadowOf(leagues).clickMenuItem(R.id.leaderboard_menu_how_to_play);
        Activity howTo = open(next());
        assertEquals(howTo.getString(R.string.how_to_play_title), howTo.getTitle().toString());
        assertTrue(texts(howTo).contains(howTo.getString(R.string.how_to_play_text)));

        // The rules item is clicked on the same leagues screen, which Robolectric leaves open
        // under the how-to screen.
        shadowOf(leagues).clickMenuItem(R.id.leaderboard_menu_rules);
        Activity rules = open(next());
        assertTrue(texts(rules).contains(rules.getString(R.string.leaderboard_rules_text)));
    }
}
