/*
 * Fills a basketball event header from one Event. loadData stores it, passes the home participant
 * first and the away participant second to the inherited setters, and picks a header state from
 * the status. It sets no goalscorers. Both overridden collapsed-state methods hide the
 * competition, place and date, and team names, and each ends with headerChangingState(false).
 */
package com.elladex.android.main.event.headers.rugby;

import com.elladex.android.main.event.headers.EventHeaderInteractor;
import com.elladex.android.main.event.headers.generic.EventHeaderBasePresenter;
import com.elladex.android.main.event.headers.generic.GenericEventHeaderMvp;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.EventUtils;

public class BasketballEventHeaderPresenter extends EventHeaderBasePresenter {

    public BasketballEventHeaderPresenter(GenericEventHeaderMvp.View view,
                                          EventHeaderInteractor interactor, int eventId) {
        super(view, interactor, eventId);
    }

    @Override
    public void loadData(Event event) {
        mEvent = event;

        mView.setEvent(event);

        Participant homeParticipant = EventUtils.getHomeParticipant(mEvent);
        Participant awayParticipant = EventUtils.getAwayParticipant(mEvent);

        setStatus();
        setMatchClock(event);
        setScores(homeParticipant,awayParticipant);
        setAvatars(homeParticipant,awayParticipant);
        setCardIndicators(homeParticipant, awayParticipant);
        setTeamNames(homeParticipant, awayParticipant);
        setPenaltiesText(homeParticipant, awayParticipant);
        setAggregateText(homeParticipant, awayParticipant);
        setSummaryText();
        setDateAndLocationText(mEvent.getStartTime(), mEvent.getLocation());
        setCompetitionText(mEvent.getTournament());


        // Pre-match, postponed and abandoned events use the pre-game layout, and live events
        // collapse unless mExpandedManually is set. In every other case only CONCLUDED expands the
        // header, and any other status leaves it as it was.
        if (mEvent.getStatus().equals("PRE_MATCH") ||
                mEvent.getStatus().equals("POSTPONED") ||
                mEvent.getStatus().equals("ABANDONED")) {
            preGameStatusAndHeaderCollapsed();
        } else {
            if (mEvent.isLive() && !mExpandedManually) {
                liveGameStatusAndHeaderCollapsed();
            } else if (mEvent.getStatus().equals("CONCLUDED")) {
                postGameStatusAndHeaderExpanded();
            }
        }
    }

    @Override
    public void preGameStatusAndHeaderCollapsed() {
        mView.hideCompetition();
        mView.hidePlaceAndDate();
        // When the summary is non-empty it is shown as postponed text for all three pre-game
        // statuses, not only POSTPONED.
        if (!mEvent.getSummary().isEmpty()) {
            mView.showPostponedText(mEvent.getSummary());
        }
        mView.hideTeamNames();
        mView.headerChangingState(false);
    }

    @Override
    public void liveGameStatusAndHeaderCollapsed() {
        // The live layout shows the score row but, like the pre-game layout, hides the names, the
        // place and date, and the competition.
        mView.showTeamsScore();
        mView.hideTeamNames();
        mView.hidePlaceAndDate();
        mView.hideCompetition();
        mView.headerChangingState(false);
    }
}
