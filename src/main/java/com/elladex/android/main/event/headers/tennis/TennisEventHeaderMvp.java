/*
 * Declares what a tennis event header view must accept from its presenter: event binding and
 * refresh, text for place, date, competition, status and summary, player names, scores and
 * avatars, and visibility switches for each header section. It also covers collapse and expand and
 * opening a player's fanzone. Pre- and post-match layouts and live layouts have separate setters,
 * so a caller addresses whichever layout is showing.
 */
package com.elladex.android.main.event.headers.tennis;

import com.elladex.android.model.models.events.Event;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface TennisEventHeaderMvp {

    interface View {

        void onEventUpdateReady(Event event);

        void setEvent(Event event);

        void resetView();

        void setPlaceAndDate(String placeAndDate);

        void setCompetition(String competition);

        void setStatus(Event event);

        void setSummary(String summary);

        /**
         * Takes the first and the second player's names, the second null in singles, while the live
         * variants below take only a single name.
         */
        void setHomePlayerName(String firstPlayerName, String secondPlayerName);
        void setAwayPlayerName(String firstPlayerName, String secondPlayerName);

        void setLiveHomePlayerName(String name);
        void setLiveAwayPlayerName(String name);

        void setHomeSetsScore(String score);
        void setAwaySetsScore(String score);

        void setLiveHomeGlobalSetsScore(String score);
        void setLiveAwayGlobalSetsScore(String score);

        void setLiveHomeCurrentSetScore(String score);
        void setLiveAwayCurrentSetScore(String score);

        /**
         * Unlike the live avatar setters, this one addresses a slot by a player index plus a home
         * or away flag, so one side can hold more than one avatar.
         */
        void setPlayerAvatar(String avatarUrl, int playerIndex, boolean playerIsHome);

        void setLiveHomePlayerAvatar(String avatarUrl);
        void setLiveAwayPlayerAvatar(String avatarUrl);

        void setDoubleAvatarsVisibility(boolean visibility);
        void setLiveAvatarsVisibility(boolean visibility);

        void setSummaryVisibility(boolean visibility);
        void setCompetitionVisibility(boolean visibility);
        void setPlaceAndDateVisibility(boolean visibility);

        void setPrePostPlayersSectionVisibility(boolean visibility);
        void setPrePostPlayerNamesSectionVisibility(boolean visibility);

        void setPrePostDoublesPlayerNamesAreaLayoutVisibility(boolean visibility);
        void setPrePostScoreVisibility(boolean visibility);

        void setLiveScoreOverviewSectionVisibility(boolean visibility);
        void setLivePostDetailedScoreVisibility(boolean visibility);

        void collapseHeader();
        void expandHeader();

        /**
         * This is a separate call from collapseHeader and expandHeader, and the flag says whether
         * the header is moving towards expanded.
         */
        void headerChangingState(boolean isExpanding);

        void launchPlayerFanzone(int playerId);

        /**
         * Takes a finished set's index and both of its scores as ints, while the other score
         * setters take ready-made strings.
         */
        void createFinishedSetForLivePostDetailedScore(int setIndex, int homeScore, int awayScore);

        void setLiveHomePlayerServiceIndicatorVisibility(boolean visibility);
        void setLiveAwayPlayerServiceIndicatorVisibility(boolean visibility);
    }

}
