package com.elladex.android.predictions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.main.euro2016bracket.CustomView.ConfirmView;
import com.elladex.android.main.euro2016bracket.CustomView.TeamGroupStageView;
import com.elladex.android.main.euro2016bracket.CustomView.TeamKnockoutView;
import com.elladex.android.main.euro2016bracket.model.models.TeamEuro2016;
import com.elladex.android.model.models.competition.Participant;
import com.elladex.android.utils.ContentPathUtils;
import com.elladex.android.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Euro 2016 bracket, after the follow-friends step of the first run: welcome, landing, the bracket of the
 * stand-in's competition, a bracket sent and shared, then opened again from its push content path.
 */
@RunWith(RobolectricTestRunner.class)
public class EuroBracketTest extends PredictionsTestBase {

    static <T extends View> List<T> children(ViewGroup parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                found.add(type.cast(parent.getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void bracketFilledInIsSentAndItsWinnerShared() {
        logIn("demo", "demo1234");
        SharedPreferenceUtils.setMandatoryFollowFriends(app(), true);
        Activity follow = open(launch());
        follow.findViewById(R.id.skipButton).performClick();
        settle();
        Activity welcome = open(next());
        welcome.findViewById(R.id.euro2016LetsGo).performClick();
        Activity landing = open(next());
        landing.findViewById(R.id.start_euro_2016).performClick();
        Activity bracket = open(next());
        ViewGroup layout = (ViewGroup) bracket.findViewById(R.id.euro2016Layout);
        assertTrue(texts(layout).contains("GROUP A\nFrance\n"));
        // Confirmed before the bracket is complete, nothing is sent: the button asks to complete it.
        ConfirmView confirm = children(layout, ConfirmView.class).get(0);
        confirm.performClick();
        settle();
        assertEquals(bracket.getString(R.string.complete_sections), texts(confirm).trim());
        assertNull(next());

        // In each group the first team is picked first and the second second; groups A to D give a third.
        List<TeamGroupStageView> rows = children(layout, TeamGroupStageView.class);
        for (int group = 0; group < 6; group++) {
            int[] ranks = group < 4 ? new int[]{R.id.rank1checkBox, R.id.rank2checkBox, R.id.rank3checkBox} : new int[]{R.id.rank1checkBox, R.id.rank2checkBox};
            for (int team = 0; team < ranks.length; team++) {
                rows.get(group * 5 + 1 + team).findViewById(ranks[team]).performClick();
            }
        }
        // The first named team of every knockout fixture goes through, round by round.
        for (TeamKnockoutView fixture : children(layout, TeamKnockoutView.class)) {
            fixture.findViewById(R.id.teamAButton).performClick();
        }
        String winner = texts(layout.findViewById(R.id.winner_name_euro_2016)).trim();
        assertEquals("Romania", winner);
        confirm.performClick();
        settle();

        Activity sharing = open(next());
        assertEquals(winner, texts(sharing.findViewById(R.id.winner_name_euro_2016)).trim());

        // The bracket kept at the stand-in comes back: the landing opens it read-only with its winner.
        landing = open(ContentPathUtils.getContentPathIntent(app(), "predictor/euro16/1", false));
        landing.findViewById(R.id.start_euro_2016).performClick();
        bracket = open(next());
        assertEquals(View.GONE, bracket.findViewById(R.id.euro2016GRoupStageLayout).getVisibility());
        assertEquals(winner, texts(bracket.findViewById(R.id.winner_name_euro_2016)).trim());
    }

    /** A group row built without a team shows no name. */
    @Test
    public void aGroupRowWithoutATeamShowsNoName() {
        TeamGroupStageView row = new TeamGroupStageView(app(), null, TeamGroupStageView.VIEW_TYPE_TITLE);
        assertEquals("", texts(row).trim());
    }

    static TeamEuro2016 team(String id, String name) {
        TeamEuro2016 team = new TeamEuro2016();
        team.id = id;
        team.name = name;
        return team;
    }

    static Participant position(String id) {
        Participant position = new Participant();
        position.id = id;
        return position;
    }

    /** A tap on a team's name picks it in a bracket being filled in, and changes nothing in one that is read-only. */
    @Test
    public void aTeamNameTapPicksOnlyInAnEditableFixture() {
        final List<TeamEuro2016> picked = new ArrayList<>();
        TeamKnockoutView.OnKnockoutListener listener = new TeamKnockoutView.OnKnockoutListener() {
            @Override
            public void knockoutTeamSelected(TeamEuro2016 team, TeamKnockoutView teamView) {
                picked.add(team);
            }

            @Override
            public void knockoutViewFixtureTeamChanged(TeamEuro2016 team, TeamKnockoutView teamView) {
            }

            @Override
            public void knockoutWinnerTeamSelected(TeamEuro2016 team) {
            }
        };
        for (boolean editable : new boolean[]{true, false}) {
            picked.clear();
            TeamKnockoutView fixture = new TeamKnockoutView(app(), editable);
            fixture.setPositions(Arrays.asList(position("1"), position("2")));
            fixture.setListener(listener);
            fixture.updateFixtures(new TeamEuro2016[]{team("1", "France"), team("2", "Romania")});
            fixture.findViewById(R.id.teamBText).performClick();
            assertEquals(editable, fixture.findViewById(R.id.teamBText).isSelected());
            assertEquals(editable ? 1 : 0, picked.size());
        }
    }
}
