/*
 * Contract through which the golf presenter pushes competition title, winner text and a background
 * resource into its view.
 */
package com.elladex.android.main.shareprediction.scoreviews.golfform;

import android.support.annotation.IdRes;

public interface GolfScoreMvp {

    interface View {
        void setCompetitionTitleText(String text);
        void setWinnerText(String text);
        void setBottomCardSportBackground(@IdRes int id);
    }
}
