package com.elladex.android.main.euro2016bracket;

import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.model.models.competition.Competition;

/**
 * Callbacks a landing view implements for the presenter: receive the competition, its predictable
 * flag and the user's prediction, show or hide a progress dialog, and show an API error, either
 * generic or by string resource id.
 */
public interface Euro2016BracketLandingInterface {

    public void updateCompetitionIsPredictable(boolean isPredictable);

    public void updateCompetition(Competition competition);

    public void updateUserPredictionData(Prediction userPredictionData);

    public void showProgressDialog();

    public void hideProgressDialog();

    public void showApiErrorMessage();

    public void showApiErrorMessage(int messageId);
}
