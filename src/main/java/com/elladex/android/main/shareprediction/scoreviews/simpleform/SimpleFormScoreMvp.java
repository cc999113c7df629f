/*
 * Contract for a two-sided score card: the presenter supplies names, score strings, avatar image
 * URLs and a background resource, each for the home or away slot.
 */
package com.elladex.android.main.shareprediction.scoreviews.simpleform;

import android.support.annotation.IdRes;

public interface SimpleFormScoreMvp {

    interface View{
        void setHomeTeamName(String name);
        void setAwayTeamName(String name);
        void setHomeTeamScore(String score);
        void setAwayTeamScore(String score);
        void setHomeTeamAvatar(String urlImage);
        void setAwayTeamAvatar(String urlImage);
        void setBottomCardSportBackground(@IdRes int id);

    }
}
