/*
 * Fills a head-to-head event row with a home side and an away side from an Event. init walks the
 * participants once to pick each side's name, avatar, score and red cards, pushes the scores to a
 * FaceToFaceSportEventView, then runs the base presenter's init. Names and avatars go into the
 * inherited mHomeName/mAwayName and avatar fields before super.init() is called. For American
 * sports the two score slots are swapped in both init and updateScores, so both paths place scores
 * the same way.
 */
package com.elladex.android.components.widget.events;

import com.elladex.android.model.models.events.Competitor;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.EventUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

public class FaceToFaceSportEventItemPresenter extends EventItemPresenter {

    public FaceToFaceSportEventItemPresenter(FaceToFaceSportEventView view, Event event,
                                             TaxonomyBaseResponse taxonomy) {
        super(view, event, taxonomy);
    }

    @Override
    public void init() {
        setTitleAndDate();

        final List<Participant> participants = mEvent.participants;
        // Scores start at 0 and stay 0 when a side is absent or has no stats or score.
        int homeScore = 0;
        int awayScore = 0;

        if (participants != null) {
            // Each participant goes to exactly one side: isHome() true means home, anything else
            // means away. If two participants land on the same side, the later one's values
            // overwrite the earlier one's.
            for (Participant participant : participants) {
                if (participant.isHome()) {
                    // home
                    if (participant.stats != null && participant.stats.score != null) {
                        homeScore = participant.stats.score;
                    }
                    final List<Competitor> competitors = participant.competitors;
                    // The first competitor's name and avatar are preferred. With no competitors
                    // the participant's own name is used and a null avatar is passed to the
                    // setter.
                    if (competitors != null && competitors.size() > 0) {
                        final Competitor competitor = competitors.get(0);
                        mHomeName = competitor.name;
                        setHomeAvatarUrl(competitor.avatar);
                    } else {
                        mHomeName = participant.name;
                        setHomeAvatarUrl(null);
                    }

                    // red cards -- only for football (soccer)
                    if (mEvent.isFootball() && participant.hasRedCards()) {
                        ((FaceToFaceSportEventView) mView).showHomeRedCard();

                        // One red card shows only the card marker; a count such as 3 also shows
                        // the number 3 next to it.
                        if (participant.stats.redCards > 1) {
                            ((FaceToFaceSportEventView) mView).showHomeRedCardNumber(participant.stats.redCards);
                        }
                    }
                } else {
                    // away
                    if (participant.stats != null && participant.stats.score != null) {
                        awayScore = participant.stats.score;
                    }
                    final List<Competitor> competitors = participant.competitors;
                    if (competitors != null && competitors.size() > 0) {
                        final Competitor competitor = competitors.get(0);
                        mAwayName = competitor.name;
                        setAwayAvatarUrl(competitor.avatar);
                    } else {
                        mAwayName = participant.name;
                        setAwayAvatarUrl(null);
                    }

                    // red cards -- only for football (soccer)
                    if (mEvent.isFootball() && participant.hasRedCards()) {
                        ((FaceToFaceSportEventView) mView).showAwayRedCard();

                        // Same rule as the home side: the number appears only from two red cards
                        // upward.
                        if (participant.stats.redCards > 1) {
                            ((FaceToFaceSportEventView) mView).showAwayRedCardNumber(participant.stats.redCards);
                        }
                    }
                }
            }

            // Scores are shown for live or ended events, and for any other status except
            // PRE_MATCH. A PRE_MATCH event that is neither live nor ended leaves its score views
            // untouched.
            if (mEvent.isLive() || mEvent.isEnded() ||
                    (!mEvent.isLive() && !mEvent.isEnded() && !mEvent.status.equals("PRE_MATCH"))) {

                // For American sports the home participant's score goes to the away slot and the
                // reverse. Home 21 and away 14 calls setHomeParticipantScore(14) and
                // setAwayParticipantScore(21).
                if (mEvent.isAmericanSport()) {
                    ((FaceToFaceSportEventView) mView).setHomeParticipantScore(awayScore);
                    ((FaceToFaceSportEventView) mView).setAwayParticipantScore(homeScore);
                } else {
                    ((FaceToFaceSportEventView) mView).setHomeParticipantScore(homeScore);
                    ((FaceToFaceSportEventView) mView).setAwayParticipantScore(awayScore);
                }
            }

            // The base init runs only when the participant list is non-null; with a null list
            // nothing beyond title and date is set.
            super.init();
        }
    }

    @Override
    protected void updateScores() {
        // Re-applies scores straight from each participant's stats with the same American-sport
        // swap as init, so a refresh puts each score in the slot init used.
        for (Participant participant : mEvent.participants) {
            if (participant.isHome()) {
                // home
                if (mEvent.isAmericanSport()) {
                    ((FaceToFaceSportEventView) mView).setAwayParticipantScore(participant.stats.score);
                } else {
                    ((FaceToFaceSportEventView) mView).setHomeParticipantScore(participant.stats.score);
                }
            } else {
                // away
                if (mEvent.isAmericanSport()) {
                    ((FaceToFaceSportEventView) mView).setHomeParticipantScore(participant.stats.score);
                } else {
                    ((FaceToFaceSportEventView) mView).setAwayParticipantScore(participant.stats.score);
                }
            }
        }
    }

    @Override
    protected void updateStatus() {
        // Live means an exact match on the LIVE status string. The match clock flag is true only
        // for American football with a non-null matchClock.
        final boolean live = mEvent.getStatus().equals("LIVE");
        final boolean isStatusNonPlaying = EventUtils.isInNonLiveStatus(mEvent);
        final boolean showMatchClock = mEvent.isAmericanFootball() && mEvent.matchClock != null;
        mView.setStatus(mEvent, live, isStatusNonPlaying, showMatchClock);
    }

    private boolean isHomeWinning(int homeScore, int awayScore) {
        if (homeScore > awayScore) {
            return true;
        }

        return false;
    }

    private boolean isAwayWinning(int homeScore, int awayScore) {
        if (awayScore > homeScore) {
            return true;
        }

        return false;
    }
}
