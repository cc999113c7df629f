/*
 * Callbacks the presenter uses to drive the bracket screen: pushing recomputed round arrays,
 * showing the winner, progress and error states, and supplying the competition id, the knockout
 * selections and the subscribers to drop on pause.
 */
package com.elladex.android.main.euro2016bracket;

import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.euro2016bracket.model.models.TeamEuro2016;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Selection;

import java.util.List;

public interface Euro2016BracketViewInterface {
    void enableViews(boolean isEnable);

    /**
     * knockoutRoundStage is one of the Constants KNOCKOUT_ROUND values naming which round the
     * array holds.
     */
    void updateGroupTeamsViews(TeamEuro2016[][] lastRoundTeams, int knockoutRoundStage);

    Euro2016BracketPredictionsPresenter getEuro2016BracketPresenter();

    void showWinner(String winner);

    void showApiErrorMessage();

    void showProgressDialog();

    void hideProgressDialog();

    String getCompetitionnId();

    List<Selection> getKnockoutRoundsOutcomes();

    List<SubscriberBase> getSubscribersToUnsubscribeOnPause();

    void sharecompetitionWinner();
}
