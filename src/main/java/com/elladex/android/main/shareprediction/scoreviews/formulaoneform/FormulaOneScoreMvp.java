/*
 * View contract for FormulaOneScorePresenter: race title, prediction summary, sport background,
 * and a winner display for win markets.
 */
package com.elladex.android.main.shareprediction.scoreviews.formulaoneform;

import android.support.annotation.IdRes;

public interface FormulaOneScoreMvp {
    interface View {
        void setRaceTitleText(String text);
        void setPredictionSummaryText(String text);
        void setBottomCardSportBackground(@IdRes int resourceId);
        void showEventWinner(String winnerName);
    }
}
