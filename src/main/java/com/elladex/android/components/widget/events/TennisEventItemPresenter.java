/*
 * Fills a tennis row, singles or doubles, from an Event. init takes each side's set list, and
 * through setCompetitorsMainInfo its name and avatar. For live or ended events it then works out
 * which side took each set and hands both set lists with those flags to TennisEventItemView. The
 * base init runs afterwards, and only when participants exist. Scores are shown as per-set lists
 * at init, so updateScores does nothing.
 */
package com.elladex.android.components.widget.events;

import com.elladex.android.model.models.competition.Avatar;
import com.elladex.android.model.models.events.Competitor;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.model.models.events.Set;
import com.elladex.android.utils.EventUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TennisEventItemPresenter extends EventItemPresenter {

    public TennisEventItemPresenter(TennisEventItemView view, Event event,
                                    TaxonomyBaseResponse taxonomy) {
        super(view, event, taxonomy);
    }

    @Override
    public void init() {
        setTitleAndDate();

        final List<Participant> participants = mEvent.participants;
        List<Set> homeParticipantSets = new ArrayList<>();
        List<Set> awayParticipantSets = new ArrayList<>();

        // If several participants are home, or several are away, the last one's sets and name are
        // the ones kept.
        if (participants != null) {
            for (Participant participant : participants) {
                if (participant.isHome()) {
                    // home
                    homeParticipantSets = participant.stats.sets;
                    final List<Competitor> competitors = participant.competitors;
                    setCompetitorsMainInfo(participant, competitors, true);
                } else {
                    // away
                    awayParticipantSets = participant.stats.sets;
                    final List<Competitor> competitors = participant.competitors;
                    setCompetitorsMainInfo(participant, competitors, false);
                }
            }

            // participants final scores
            if (mEvent.isLive() || mEvent.isEnded()) {
                // setParticipantsSets also requires the status string to be exactly LIVE or
                // CONCLUDED and both set lists to be non-null.
                setParticipantsSets(homeParticipantSets, awayParticipantSets);
            }

            super.init();
        }
    }

    @Override
    protected void updateScores() {
        // not used for tennis
    }

    @Override
    protected void updateStatus() {
        final boolean live = mEvent.getStatus().equals("LIVE");
        final boolean isStatusNonPlaying = EventUtils.isInNonLiveStatus(mEvent);
        mView.setStatus(mEvent, live, isStatusNonPlaying, false);
    }

    /**
     * Picks a side's display name and avatar. Two or more competitors form a pair named from the
     * first two, with the taxonomy avatar. Exactly one competitor uses its own name and avatar,
     * and none falls back to the participant's name.
     */
    private void setCompetitorsMainInfo(final Participant participant,
                                        final List<Competitor> competitors, boolean isHomeParticiparant) {
        if (competitors != null && competitors.size() > 0) {
            // first competitor
            final Competitor firstCompetitor = competitors.get(0);
            String name = firstCompetitor.name;
            Avatar avatar = firstCompetitor.avatar;

            // if it exists a second participant apply only taxonomy avatar and combine name
            if (competitors.size() > 1) {
                // second competitor
                final Competitor secondCompetitor = competitors.get(1);
                // Only the first two names are joined, so competitors A, B and C give "A & B".
                name = firstCompetitor.name + " & " + secondCompetitor.name;

                if (isHomeParticiparant) {
                    mHomeName = name;
                    // The taxonomy avatar URL is written straight to the field rather than through
                    // setHomeAvatarUrl, which takes an Avatar, not a URL string.
                    mHomeAvatarUrl = getTaxonomyAvatarUrl();
                } else {
                    mAwayName = name;
                    mAwayAvatarUrl = getTaxonomyAvatarUrl();
                }
            } else {
                if (isHomeParticiparant) {
                    mHomeName = name;
                    setHomeAvatarUrl(avatar);
                } else {
                    mAwayName = name;
                    setAwayAvatarUrl(avatar);
                }
            }
        } else {
            // no competitors - use participant name and generic avatar
            if (isHomeParticiparant) {
                mHomeName = participant.name;
                setHomeAvatarUrl(null);
            } else {
                mAwayName = participant.name;
                setAwayAvatarUrl(null);
            }
        }
    }

    /**
     * Builds one flag per set for each side, keyed by set index in insertion order, and passes the
     * flags with the set lists to the view.
     */
    private void setParticipantsSets(List<Set> homeParticipantSets,
                                     List<Set> awayParticipantSets) {
        if ((mEvent.status.equals("LIVE") ||
                mEvent.status.equals("CONCLUDED")) &&
                homeParticipantSets != null && awayParticipantSets != null) {

            Map<Integer, Boolean> homeParticipantsSetsMap = new LinkedHashMap<>();
            Map<Integer, Boolean> awayParticipantsSetsMap = new LinkedHashMap<>();

            int homeNumWonSets = 0;
            int awayNumWonSets = 0;

            Boolean isHomeParticipantLeadingSet;
            Boolean isDraw;

            // The home list fixes the number of sets, and the away list is read at the same index,
            // so it must hold at least as many entries.
            for (int i = 0; i < homeParticipantSets.size(); i++) {
                int homeSetScore = homeParticipantSets.get(i).score;

                isHomeParticipantLeadingSet = isHomeLeadingSet(homeSetScore, i, awayParticipantSets);
                isDraw = isDraw(homeParticipantSets.get(i), awayParticipantSets.get(i));

                homeParticipantsSetsMap.put(i, isHomeParticipantLeadingSet);
                // Home is flagged when its score is higher, and away only when the scores differ
                // and home is not ahead. So 6-4 gives home true, away false; 5-7 gives home false,
                // away true; 6-6 gives both false.
                awayParticipantsSetsMap.put(i, isDraw ? false : !isHomeParticipantLeadingSet);

                // count won sets after each set
                if (isHomeParticipantLeadingSet) {
                    homeNumWonSets++;
                } else if (!isDraw) {
                    awayNumWonSets++;
                }
            }

            // show set scores
            ((TennisEventItemView) mView).
                    setHomeParticipantScore(homeParticipantSets, homeParticipantsSetsMap);
            ((TennisEventItemView) mView).
                    setAwayParticipantScore(awayParticipantSets, awayParticipantsSetsMap);
        }
    }

    private boolean isDraw(Set homeSet, Set awaySet) {
        return (homeSet.score == awaySet.score);
    }

    private boolean isHomeLeadingSet(int homeSetScore, int setIndex, List<Set> awayParticipantSets) {
        return (homeSetScore > awayParticipantSets.get(setIndex).score);
    }
}
