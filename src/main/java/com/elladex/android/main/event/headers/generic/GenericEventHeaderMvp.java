/*
 * Defines the view contract that the event header presenters drive. Setters receive
 * ready-formatted strings, show and hide calls toggle sections, and the add methods append one
 * line per player. headerChangingState reports whether the header is expanded, and
 * onEventUpdateReady receives each Event parsed from a PubNub message by the base presenter.
 */
package com.elladex.android.main.event.headers.generic;

import com.elladex.android.model.models.competition.Avatar;
import com.elladex.android.model.models.events.Event;

/**
 * Defines the functionality for an event header.
 */
public interface GenericEventHeaderMvp {

    interface View {
        /**
         * updateEvent calls this before it clears the presenter's maps and flags and reloads, so
         * the add methods start from an empty view.
         */
        void resetView();

        /**
         * EventHeaderBasePresenter always passes false for showPeriod.
         */
        void setStatus(Event event, boolean isLive, boolean isInNonLiveStatus, boolean showPeriod);

        void setMatchClock(boolean isRunning);

        void setCompetion(String competion);

        void setPlaceAndDate(String placeAndDate);

        void setPenalties(String penaltiesString);

        void showPenalties();

        void hidePenalties();

        void setAggregate(String aggregateString);

        void showAggregate();

        void hideAggregate();

        void setSummary(String summary);

        void showSummary();

        void hideSummary();

        void setHomeTeamName(String name);

        void setAwayTeamName(String name);

        /**
         * areRedCards is true when numCards counts red cards. It is false when yellow cards are
         * shown in the top slot because there are no red cards.
         */
        void showHomeTopCardIndicator(int numCards, boolean areRedCards);

        void hideHomeTopCardIndicator();

        /**
         * Used only when the top slot shows red cards, so that the yellow count still appears.
         */
        void showHomeBottomCardIndicator(Integer numCards);

        void hideHomeBottomCardIndicator();

        void showAwayTopCardIndicator(int numCards, boolean areRedCards);

        void hideAwayTopCardIndicator();

        void showAwayBottomCardIndicator(int numCards);

        void hideAwayBottomCardIndicator();

        void showHomeAvatar(Avatar avatar);

        void showAwayAvatar(Avatar avatar);

        void setHomeScore(String score);

        void setAwayScore(String score);

        /**
         * isExpanding is true for every expanded state and false for every collapsed one.
         */
        void headerChangingState(boolean isExpanding);

        /**
         * Receives the event summary in the pre-game collapsed state, and only when that summary
         * is not empty.
         */
        void showPostponedText(String text);

        void hideTeamNames();

        void hidePlaceAndDate();

        void hideCompetition();

        void hideGoalscorersLayout();

        void hideRedCardsLayout();

        void showPlaceAndDate();

        void showCompetition();

        void showTeamNames();

        void showGoalscorersLayout();

        void showRedCardsLayout();

        void showTeamsScore();

        /**
         * Each call carries one "name time" line for one player.
         */
        void addHomeRedCards(String text);

        void addAwayRedCards(String text);

        void addHomeGoalscorers(String text);

        void addAwayGoalscorers(String text);

        void collapseHeader();

        void expandHeader();

        void onEventUpdateReady(Event result);

        void showAllAwayGoalscorers();

        void showAllHomeGoalscorers();

        void showAllAwayRedCards();

        void showAllHomeRedCards();

        /**
         * The football presenter calls this first in loadData, before any other setter.
         */
        void setEvent(Event event);

        /**
         * The team id comes from EventUtils.getTeamId in the avatar click handlers.
         */
        void launchTeamFanzone(int teamId);
    }
}
