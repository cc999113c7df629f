/*
 * Contract the bracket views call when the user changes group ranks or knockout picks; the
 * presenter recomputes the round arrays and exposes the team list it works on.
 */
package com.elladex.android.main.euro2016bracket;

import com.elladex.android.main.euro2016bracket.CustomView.TeamGroupStageView;
import com.elladex.android.main.euro2016bracket.CustomView.TeamKnockoutView;
import com.elladex.android.main.euro2016bracket.model.models.TeamEuro2016;

public interface Euro2016BracketPresenterInterface {
    void groupStageUpdate(int position, TeamGroupStageView[] teamGroupViewsList);

    void knockoutTeamSelectedUpdate(TeamEuro2016 teamEuro2016, TeamKnockoutView teamKnockoutView);

    void knockoutViewFixtureTeamChangedUpdate(TeamEuro2016 team, TeamKnockoutView teamKnockoutView);

    /**
     * knockoutRounds holds round constants such as Constants.KNOCKOUT_ROUND_8_TEAMS, and each
     * listed round is recomputed with the team.
     */
    void updateGroupTeams(int[] knockoutRounds, TeamEuro2016 teamEuro2016);

    TeamEuro2016[] getEuro2016TeamsList();
}
