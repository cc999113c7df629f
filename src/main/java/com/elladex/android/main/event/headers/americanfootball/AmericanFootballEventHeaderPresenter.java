/*
 * Header presenter for American football events: loadData stores the event, pushes each header
 * section to the view, then picks a collapsed or expanded layout from the event's status string.
 * The status and layout methods read the stored mEvent, so loadData must assign it before calling
 * them.
 */
package com.elladex.android.main.event.headers.americanfootball;

import com.elladex.android.main.event.headers.EventHeaderInteractor;
import com.elladex.android.main.event.headers.generic.EventHeaderBasePresenter;
import com.elladex.android.main.event.headers.generic.GenericEventHeaderMvp;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.EventUtils;

public class AmericanFootballEventHeaderPresenter extends EventHeaderBasePresenter {


    public AmericanFootballEventHeaderPresenter(GenericEventHeaderMvp.View view, EventHeaderInteractor interactor, int eventId) {
        super(view, interactor, eventId);
    }



    @Override
    public void loadData(Event event) {
        // mEvent must be set first, because setStatus and the layout methods below read it, not
        // the argument.
        this.mEvent = event;
        mView.setEvent(event);

        Participant homeParticipant = EventUtils.getHomeParticipant(mEvent);
        Participant awayParticipant = EventUtils.getAwayParticipant(mEvent);


        setStatus();
        setMatchClock(event);
        setScores(awayParticipant, homeParticipant);
        setAvatars(awayParticipant, homeParticipant);
        setCardIndicators(awayParticipant, homeParticipant);
        setTeamNames(awayParticipant, homeParticipant);
        setPenaltiesText(awayParticipant, homeParticipant);
        setAggregateText(awayParticipant, homeParticipant);
        setSummaryText();
        setDateAndLocationText(mEvent.getStartTime(),
                mEvent.getLocation());
        setCompetitionText(mEvent.getTournament());

        // PRE_MATCH, POSTPONED and ABANDONED collapse into the pre-game layout; a live event
        // collapses unless mExpandedManually is set; CONCLUDED expands for post-game. Any other
        // status leaves the header state as it was.
        if (mEvent.getStatus().equals("PRE_MATCH") || mEvent.getStatus().equals("POSTPONED") || mEvent.getStatus().equals("ABANDONED")) {
            preGameStatusAndHeaderCollapsed();
        } else if (mEvent.isLive() && !mExpandedManually) {
            liveGameStatusAndHeaderCollapsed();
        } else if (mEvent.getStatus().equals("CONCLUDED")) {
            postGameStatusAndHeaderExpanded();
        }

    }

    /**
     * isLive is true only for the exact status "LIVE", and the last flag tells the view whether a
     * match clock is present.
     */
    @Override
    public void setStatus(){
        final boolean isLive = mEvent.getStatus().equals("LIVE");
        final boolean isInNonLiveStatus = EventUtils.isInNonLiveStatus(mEvent);
        mView.setStatus(mEvent, isLive, isInNonLiveStatus, mEvent.matchClock!=null);
    }


    @Override
    public void preGameStatusAndHeaderCollapsed() {
        mView.hideCompetition();
        mView.hidePlaceAndDate();

        // getSummary() must not be null here; a non-empty summary is shown through the postponed
        // text view, and an empty one shows nothing.
        if (!mEvent.getSummary().isEmpty()) {
            mView.showPostponedText(mEvent.getSummary());

        }
        mView.hideTeamNames();
        // false passed to headerChangingState, here and in the live layout, marks the header as
        // collapsed.
        mView.headerChangingState(false);
    }

    @Override
    public void liveGameStatusAndHeaderCollapsed(){
        mView.showTeamsScore();
        mView.hideTeamNames();
        mView.hidePlaceAndDate();
        mView.hideCompetition();
        mView.headerChangingState(false);
    }

}
