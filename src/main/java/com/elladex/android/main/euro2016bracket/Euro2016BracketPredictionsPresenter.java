/*
 * Keeps the state of a Euro 2016 bracket prediction and turns user input from the group-stage and
 * knockout views into recomputed round arrays, which it pushes back to the view. Group-stage
 * changes go through groupStageUpdate. It rebuilds the last 16 from the group ranks, then cascades
 * through the last 8, last 4 and final arrays, dropping teams that can no longer be reached.
 * Knockout picks go through knockoutTeamSelectedUpdate and knockoutViewFixtureTeamChangedUpdate,
 * and every round change funnels into updateGroupTeams, which shares the round fields with them.
 * setTeamsEuro2016List must run before any update, and sendPrediction turns the current state into
 * a Prediction posted through the interactor.
 */
package com.elladex.android.main.euro2016bracket;

import com.elladex.android.main.euro2016bracket.CustomView.TeamGroupStageView;
import com.elladex.android.main.euro2016bracket.CustomView.TeamKnockoutView;
import com.elladex.android.main.euro2016bracket.Utils.TeamsUtils;
import com.elladex.android.main.euro2016bracket.analytics.MixpanelAnalyticsProviderEuro2016;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.euro2016bracket.model.models.TeamEuro2016;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Selection;
import com.elladex.android.model.events.UserPredictionsEvent;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.Participant;
import com.elladex.backend.utils.EventBusProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class Euro2016BracketPredictionsPresenter implements Euro2016BracketPresenterInterface {
    private Euro2016BracketViewInterface mViewListener;
    private Euro2016BracketPredictionsInteractor mEuro2016BracketInteractor;

    /**
     * Assigned only in updateGroupTeams, from mGroups3rdRank and the team list, so it stays null
     * until a last-16 update has run.
     */
    private TeamEuro2016[][] mLast16teams;
    /**
     * The later rounds start as arrays from initRoundTeams with 4, 2 and 1, so they are non-null
     * before the first update and can be compared and shown straight away.
     */
    private TeamEuro2016[][] mLast8teams = TeamsUtils.initRoundTeams(4);  // initialize own list of knockout rounds
    private TeamEuro2016[][] mLast4teams = TeamsUtils.initRoundTeams(2);
    private TeamEuro2016[][] mLastFinalteams = TeamsUtils.initRoundTeams(1);
    /**
     * Indexed the same way as the group-stage view array passed to groupStageUpdate, since the
     * same position is used for both; it must be set before any update iterates it.
     */
    private TeamEuro2016[] mTeamsEuro2016List;
    /**
     * Distinct groups that currently have a team ranked 3rd; it is rebuilt on each group-stage
     * update and fed to the last-16 builder.
     */
    private List<String> mGroups3rdRank;

    /**
     * Kept in a field so onNext can check whether it has been unsubscribed.
     */
    private SubscriberBase<Void> mPredictionSubscriber;

    Euro2016BracketPredictionsPresenter(Euro2016BracketPredictionsInteractor euro2016BracketInteractor, Euro2016BracketViewInterface euro2016BracketViewInterface) {
        mEuro2016BracketInteractor = euro2016BracketInteractor;
        mViewListener = euro2016BracketViewInterface;
    }

    /**
     * Handles a rank change of the team at position. It resets any clash in the same group,
     * enables or disables the 3rd-rank buttons, clears an unchecked team's fixture, and rebuilds
     * the last 16. It then cascades removals through the later rounds. The removal checks run in
     * round order because each one compares against the round the previous step may just have
     * changed.
     */
    @Override
    public void groupStageUpdate(int position, TeamGroupStageView[] teamGroupViewsList) {

        if (teamGroupViewsList != null && teamGroupViewsList.length > 0) {
            // Update the other team in the group that has to change rank
            for (TeamEuro2016 teamEuro2016Item : mTeamsEuro2016List) {
                // Only the first other team of the same group holding the same rank is reset, so
                // two teams do not keep one rank. For example, moving a team to rank 1 clears the
                // rank of the team that was 1st in that group.
                if (teamEuro2016Item != null && teamEuro2016Item.group != null && mTeamsEuro2016List[position] != null && !teamEuro2016Item.name.equals(mTeamsEuro2016List[position].name) && teamEuro2016Item.group.equals(mTeamsEuro2016List[position].group) && teamEuro2016Item.grouprank == mTeamsEuro2016List[position].grouprank) {
                    teamGroupViewsList[teamEuro2016Item.positionInTeamsList].reInitRank(-1);
                    break;
                }
            }

            // get number of third positions (if there are less than 4 then we should enable and initialize buttons, otherwise we have to disable the non-selected ones)
            int teamsRanked3rd = 0;
            // Rebuilt from scratch each time, so it holds only the groups that have a 3rd-ranked
            // team right now.
            mGroups3rdRank = new ArrayList<>();
            for (TeamEuro2016 teamEuro2016Item : mTeamsEuro2016List) {
                if (teamEuro2016Item != null && teamEuro2016Item.grouprank == 3) {
                    teamsRanked3rd++;
                    if (!mGroups3rdRank.contains(teamEuro2016Item.group)) {
                        mGroups3rdRank.add(teamEuro2016Item.group);
                    }
                }
            }

            // Below the limit every team may still be picked 3rd. At the limit only teams in
            // groups that already have a 3rd keep the option. Above the limit neither branch runs
            // and the buttons stay as they are.
            if (teamsRanked3rd < Constants.MAX_TEAMS_RANKED_3RD) {
                for (TeamEuro2016 teamEuro2016Item : mTeamsEuro2016List) {
                    teamGroupViewsList[teamEuro2016Item.positionInTeamsList].enableRank3(true);
                }
            } else if (teamsRanked3rd == Constants.MAX_TEAMS_RANKED_3RD) {
                for (TeamEuro2016 teamEuro2016Item : mTeamsEuro2016List) {
                    if (!mGroups3rdRank.contains(teamEuro2016Item.group)) {
                        teamGroupViewsList[teamEuro2016Item.positionInTeamsList].enableRank3(false);
                    }
                }
            }

            // if the team is not checked then its fixture position is reinitialized
            if (!teamGroupViewsList[position].isChecked()) {
                teamGroupViewsList[position].reInitRank(-1);
                // The fixture position is reset before the later rounds are recomputed with this
                // team, so those recomputations see it with no last-16 fixture.
                mTeamsEuro2016List[position].groupLast16FixturePosition = -1;

                // remove the team from the rounds after the last 16
                mLast8teams = TeamsUtils.getKnockoutRoundTeams(mLast8teams, mTeamsEuro2016List[position]);
                mLast4teams = TeamsUtils.getKnockoutRoundTeams(mLast4teams, mTeamsEuro2016List[position]);
                mLastFinalteams = TeamsUtils.getKnockoutRoundTeams(mLastFinalteams, mTeamsEuro2016List[position]);

                mViewListener.updateGroupTeamsViews(mLast8teams, Constants.KNOCKOUT_ROUND_8_TEAMS);
                mViewListener.updateGroupTeamsViews(mLast4teams, Constants.KNOCKOUT_ROUND_4_TEAMS);
                mViewListener.updateGroupTeamsViews(mLastFinalteams, Constants.KNOCKOUT_ROUND_2_TEAMS);
            }

            // update all collections of round teams
            updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_16_TEAMS, Constants.KNOCKOUT_ROUND_8_TEAMS, Constants.KNOCKOUT_ROUND_4_TEAMS}, mTeamsEuro2016List[position]);

            // check if any winners of rounds have to be removed because they're not available in the past rounds anymore
            // 16 --> 8, but we don't update the last16 round because the team remains in its place
            TeamEuro2016 teamEuro2016ToRemoveFrom8 = TeamsUtils.findRemovedTeam(mLast16teams, mLast8teams);
            // A team found missing from the next round has its later fixture positions reset, and
            // that round is then recomputed with it.
            if (teamEuro2016ToRemoveFrom8 != null) {
                teamEuro2016ToRemoveFrom8.reInitLastFixturesPositions();
                updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_8_TEAMS}, teamEuro2016ToRemoveFrom8);
            }
            // 8 --> 4
            TeamEuro2016 teamEuro2016ToRemoveFrom4 = TeamsUtils.findRemovedTeam(mLast8teams, mLast4teams);
            if (teamEuro2016ToRemoveFrom4 != null) {
                teamEuro2016ToRemoveFrom4.reInitLastFixturesPositions();
                updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_4_TEAMS}, teamEuro2016ToRemoveFrom4);
            }
            // 4 --> 2 (final)
            TeamEuro2016 teamEuro2016ToRemoveFrom2 = TeamsUtils.findRemovedTeam(mLast4teams, mLastFinalteams);
            if (teamEuro2016ToRemoveFrom2 != null) {
                teamEuro2016ToRemoveFrom2.reInitLastFixturesPositions();
                updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_2_TEAMS}, teamEuro2016ToRemoveFrom2);
            }

            // special case: not all four 3rd positions are selected in the group stage
            if (mGroups3rdRank.size() < Constants.MAX_TEAMS_RANKED_3RD) {
                // get the teams that have to be removed from the 16 --> 8
                List<TeamEuro2016> teamsEuro2016ToRemoveFrom8 = TeamsUtils.findRemovedTeams(mLast16teams, mLast8teams);
                // remove the teams
                if (teamsEuro2016ToRemoveFrom8 != null) {
                    // Unlike the single-team checks above, every team that findRemovedTeams
                    // reports is cleared from the last 8.
                    for (TeamEuro2016 teamEuro2016Item : teamsEuro2016ToRemoveFrom8) {
                        teamEuro2016Item.reInitLastFixturesPositions();
                        updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_8_TEAMS}, teamEuro2016Item);
                    }
                }
                // update next rounds - 4 and 2 (final)
                mViewListener.updateGroupTeamsViews(TeamsUtils.reInitRoundTeams(mLast4teams), Constants.KNOCKOUT_ROUND_4_TEAMS);
                // Only the views receive the reinitialised semi-final and final arrays; the fields
                // are not reassigned here.
                mViewListener.updateGroupTeamsViews(TeamsUtils.reInitRoundTeams(mLastFinalteams), Constants.KNOCKOUT_ROUND_2_TEAMS);
                // clear the shown winner
                mViewListener.showWinner(null);
            }

        }
        // Views are re-enabled even when the view array is null or empty and nothing was updated.
        mViewListener.enableViews(true);
    }

    /**
     * Records which fixture of the next round the picked team advances to, using the tapped view's
     * 0-based index plus one (index 2 gives position 3). It then recomputes the following rounds
     * and drops teams that fell out of them. Stages other than last 16, last 8 and last 4 change
     * nothing.
     */
    @Override
    public void knockoutTeamSelectedUpdate(TeamEuro2016 teamEuro2016, TeamKnockoutView teamKnockoutView) {

        if (teamKnockoutView.getKnockoutRoundStage() == Constants.KNOCKOUT_ROUND_16_TEAMS) {
            teamEuro2016.groupLast16FixturePosition = teamKnockoutView.getViewIndexInList() + 1;
            updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_8_TEAMS}, teamEuro2016);
            // check if there are removed teams from being available in the next rounds (4, 2)
            TeamEuro2016 teamEuro2016ToRemoveFrom4 = TeamsUtils.findRemovedTeam(mLast8teams, mLast4teams);
            if (teamEuro2016ToRemoveFrom4 != null) {
                updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_4_TEAMS}, teamEuro2016ToRemoveFrom4);
            }
            // 4 --> 2 (final)
            TeamEuro2016 teamEuro2016ToRemoveFrom2 = TeamsUtils.findRemovedTeam(mLast4teams, mLastFinalteams);
            if (teamEuro2016ToRemoveFrom2 != null) {
                updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_2_TEAMS}, teamEuro2016ToRemoveFrom2);
            }
        } else if (teamKnockoutView.getKnockoutRoundStage() == Constants.KNOCKOUT_ROUND_8_TEAMS) {
            teamEuro2016.groupLast8FixturePosition = teamKnockoutView.getViewIndexInList() + 1;
            // A last-8 pick recomputes both the semi-final and the final with this team before the
            // 4 to 2 check.
            updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_4_TEAMS, Constants.KNOCKOUT_ROUND_2_TEAMS}, teamEuro2016);
            // check if there are removed teams from being available in the next round (2)
            TeamEuro2016 teamEuro2016ToRemoveFrom2 = TeamsUtils.findRemovedTeam(mLast4teams, mLastFinalteams);
            if (teamEuro2016ToRemoveFrom2 != null) {
                updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_2_TEAMS}, teamEuro2016ToRemoveFrom2);
            }
        } else if (teamKnockoutView.getKnockoutRoundStage() == Constants.KNOCKOUT_ROUND_4_TEAMS) {
            teamEuro2016.groupLast4FixturePosition = teamKnockoutView.getViewIndexInList() + 1;
            updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_2_TEAMS}, teamEuro2016);
        }
    }

    /**
     * Recomputes only the round directly after the view's stage, with no removal cascade. The
     * shown winner is cleared for every stage, including stages that match no branch.
     */
    @Override
    public void knockoutViewFixtureTeamChangedUpdate(TeamEuro2016 team, TeamKnockoutView teamKnockoutView) {
        if (teamKnockoutView.getKnockoutRoundStage() == Constants.KNOCKOUT_ROUND_16_TEAMS) {
            updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_8_TEAMS}, team);
        } else if (teamKnockoutView.getKnockoutRoundStage() == Constants.KNOCKOUT_ROUND_8_TEAMS) {
            updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_4_TEAMS}, team);
        } else if (teamKnockoutView.getKnockoutRoundStage() == Constants.KNOCKOUT_ROUND_4_TEAMS) {
            updateGroupTeams(new int[]{Constants.KNOCKOUT_ROUND_2_TEAMS}, team);
        }
        mViewListener.showWinner(null);
    }

    /**
     * Rounds are handled in the fixed order 16, 8, 4, final, whatever their order in
     * knockoutRounds, and values matching no round are ignored. The last-16 round ignores
     * teamEuro2016 and needs mGroups3rdRank. The other rounds are recomputed from their current
     * array with the given team, and each result is pushed to the view.
     */
    @Override
    public void updateGroupTeams(int[] knockoutRounds, TeamEuro2016 teamEuro2016) {
        // the last 16 round is rebuilt from the groups' ranks, including the 3rd ranked teams
        if (ArrayUtils.contains(knockoutRounds, Constants.KNOCKOUT_ROUND_16_TEAMS)) {
            mLast16teams = TeamsUtils.getKnockoutRounds(mGroups3rdRank, mTeamsEuro2016List);
            mViewListener.updateGroupTeamsViews(mLast16teams, Constants.KNOCKOUT_ROUND_16_TEAMS);
        }
        if (ArrayUtils.contains(knockoutRounds, Constants.KNOCKOUT_ROUND_8_TEAMS)) {
            mLast8teams = TeamsUtils.getKnockoutRoundTeams(mLast8teams, teamEuro2016);
            mViewListener.updateGroupTeamsViews(mLast8teams, Constants.KNOCKOUT_ROUND_8_TEAMS);
        }
        if (ArrayUtils.contains(knockoutRounds, Constants.KNOCKOUT_ROUND_4_TEAMS)) {
            mLast4teams = TeamsUtils.getKnockoutRoundTeams(mLast4teams, teamEuro2016);
            mViewListener.updateGroupTeamsViews(mLast4teams, Constants.KNOCKOUT_ROUND_4_TEAMS);
        }
        if (ArrayUtils.contains(knockoutRounds, Constants.KNOCKOUT_ROUND_2_TEAMS)) {
            mLastFinalteams = TeamsUtils.getKnockoutRoundTeams(mLastFinalteams, teamEuro2016);
            mViewListener.updateGroupTeamsViews(mLastFinalteams, Constants.KNOCKOUT_ROUND_2_TEAMS);
        }
    }

    public void stopWork() {
        mEuro2016BracketInteractor.stopApiWork();
    }

    /**
     * Replaces the final-round array outright without pushing it to the view.
     */
    public void setLastFinalteams(TeamEuro2016[][] lastFinalteams) {
        mLastFinalteams = lastFinalteams;
    }

    public void setTeamsEuro2016List(TeamEuro2016[] teamsEuro2016List) {
        mTeamsEuro2016List = teamsEuro2016List;
    }

    @Override
    public TeamEuro2016[] getEuro2016TeamsList() {
        return mTeamsEuro2016List;
    }

    /**
     * Shows progress, builds a Prediction for the view's competition id and posts it. winner is
     * used only for analytics after success and may be null.
     */
    public void sendPrediction(final String winner) {
        mViewListener.showProgressDialog();

        Prediction prediction = new Prediction();
        Competition competition = new Competition();
        competition.id = mViewListener.getCompetitionnId();
        prediction.competition = competition;
        List<Selection> selections = new ArrayList<>();
        for (TeamEuro2016 teamEuro2016Item : mTeamsEuro2016List) {
            // Only teams with a non-zero outcome become group-stage selections, keyed by
            // positionInGroup as text. For example, positionInGroup 2 with outcome 1 gives
            // participant id "2" and outcome "1".
            if (teamEuro2016Item.outcome != 0) {
                Participant position = new Participant();
                position.id = String.valueOf(teamEuro2016Item.positionInGroup);
                Selection selectionGroupRound = new Selection();
                selectionGroupRound.outcome = String.valueOf(teamEuro2016Item.outcome);
                selectionGroupRound.position = position;
                selections.add(selectionGroupRound);
            }
        }
        // Knockout selections come from the view and are appended after all group selections.
        selections.addAll(mViewListener.getKnockoutRoundsOutcomes());

        prediction.selections = selections;

        mPredictionSubscriber = new SubscriberBase<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mViewListener.hideProgressDialog();
                mViewListener.showApiErrorMessage();
            }

            @Override
            public void onNext(Void result) {
                // add the user has prediction event to the bus
                UserPredictionsEvent userPredictionsEvent = new UserPredictionsEvent();
                userPredictionsEvent.userHasPredictions = true;
                // Tells event-bus listeners that the user now has predictions before the dialog is
                // hidden.
                EventBusProvider.getInstance().post(userPredictionsEvent);

                if (winner != null) {
                    MixpanelAnalyticsProviderEuro2016.trackConfirmWinner(winner);
                }
                mViewListener.hideProgressDialog();
                // show sharing winner page
                if (!mPredictionSubscriber.isUnsubscribed()) {
                    // Reached only while the subscriber is still subscribed, so no sharing screen
                    // opens after the view has unsubscribed it.
                    mViewListener.sharecompetitionWinner();
                }
            }
        };
        // Registered before the request starts, so the view can unsubscribe it on pause even while
        // the response is pending.
        mViewListener.getSubscribersToUnsubscribeOnPause().add(mPredictionSubscriber);
        mEuro2016BracketInteractor.postEuro2016BracketPredictions(mPredictionSubscriber, prediction);
    }

}
