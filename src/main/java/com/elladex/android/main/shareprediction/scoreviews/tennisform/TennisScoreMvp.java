package com.elladex.android.main.shareprediction.scoreviews.tennisform;

import android.support.annotation.IdRes;

import java.util.List;

/**
 * Represents what the {@link TennisScorePresenter} needs to know, and what it can show on screen.
 */
public interface TennisScoreMvp {

    interface View {

        /**
         * Called only when both home and away participants exist, so names are set as a pair.
         */
        void setAwayPlayerName(String name);

        void setHomePlayerName(String name);

        void setAwayPlayerAvatar(String url);

        void setHomePlayerAvatar(String url);

        /**
         * Each list holds one score per set, in set order; the presenter always passes the home
         * and away lists with equal lengths.
         */
        void setHomeParticipantScore(List<Integer> homeScore);

        void setAwayParticipantScore(List<Integer> awayScore);

        // sets the correct sport icon according to event sport.
        void setBottomCardSportBackground(@IdRes int backgroundImageResource);
    }
}
