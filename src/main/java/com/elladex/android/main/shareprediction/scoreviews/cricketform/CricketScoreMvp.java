/*
 * View contract that CricketScorePresenter drives to fill a cricket score card's title, summary
 * and background.
 */
package com.elladex.android.main.shareprediction.scoreviews.cricketform;

import android.support.annotation.IdRes;

public interface CricketScoreMvp {
    interface View {
        void setGameTitleText(String text);
        void setSummaryText(String text);
        void setBottomCardSportBackground(@IdRes int resourceId);
    }
}
