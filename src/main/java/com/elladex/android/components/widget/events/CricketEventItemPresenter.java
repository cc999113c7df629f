/*
 * Turns an Event's participants into what a cricket row shows: home and away names and avatars,
 * innings score strings for live or concluded matches, and the match day. init splits participants
 * by isHome, taking the first competitor's name and avatar when there is one and the participant's
 * own name with a null avatar otherwise, then hands the results to the view and finally runs the
 * shared presenter init. When participants is null, only setTitleAndDate runs.
 */
package com.elladex.android.components.widget.events;

import com.elladex.android.model.models.events.Competitor;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Inning;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.CricketUtils;
import com.elladex.android.utils.EventUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CricketEventItemPresenter extends EventItemPresenter {

    public CricketEventItemPresenter(CricketEventItemView view, Event event,
                                     TaxonomyBaseResponse taxonomy) {
        super(view, event, taxonomy);
    }

    @Override
    public void init() {
        setTitleAndDate();

        List<Participant> participants = mEvent.participants;

        List<Inning> homeParticipantInnings = new ArrayList<>();
        List<Inning> awayParticipantInnings = new ArrayList<>();

        if (participants != null) {
            for (Participant participant : participants) {
                if (participant.isHome()) {
                    // With more than one participant on the same side, the last one in the list
                    // wins, both for innings and for name and avatar.
                    homeParticipantInnings = participant.stats.innings;

                    // get team name & avatars of competitors
                    final List<Competitor> competitors = participant.competitors;
                    if (competitors != null && competitors.size() > 0) {
                        Competitor competitor = competitors.get(0);
                        mHomeName = competitor.name;
                        setHomeAvatarUrl(competitor.avatar);
                    } else {
                        mHomeName = participant.name;
                        setHomeAvatarUrl(null);
                    }
                } else {
                    awayParticipantInnings = participant.stats.innings;

                    // get team name & avatars of competitors
                    final List<Competitor> competitors = participant.competitors;
                    if (competitors != null && competitors.size() > 0) {
                        Competitor competitor = competitors.get(0);
                        mAwayName = competitor.name;
                        setAwayAvatarUrl(competitor.avatar);
                    } else {
                        mAwayName = participant.name;
                        setAwayAvatarUrl(null);
                    }
                }
            }

            // Innings strings are pushed only for LIVE or CONCLUDED status; any other status adds
            // no score views.
            if (mEvent.status.equals("LIVE") || mEvent.status.equals("CONCLUDED")) { // if live or concluded, CricketEventItem has different event items
                // set innings
                ((CricketEventItemView) mView).setHomeParticipantInnings(getInningsScore(homeParticipantInnings));
                ((CricketEventItemView) mView).setAwayParticipantInnings(getInningsScore(awayParticipantInnings));
            }

            // set days
            final int day = CricketUtils.getEventDay(mEvent);
            // A day of zero or less leaves the day label untouched.
            if (day > 0) ((CricketEventItemView) mView).showDays(day);

            // The shared init runs only after both names and avatar URLs have been stored, and
            // only inside the null check on participants.
            super.init();
        }
    }

    @Override
    protected void updateStatus() {
        boolean isLive = mEvent.getStatus().equals("LIVE");
        // A half-time or full-time break makes the layout hide the live indicator.
        boolean isStatusNonPlaying = EventUtils.isInNonLiveStatus(mEvent);

        // showPeriod is always false here, so the cricket row never shows the period label beside
        // the live indicator.
        mView.setStatus(mEvent, isLive, isStatusNonPlaying, false);
    }

    @Override
    protected void updateScores() {
    }

    /**
     * Joins innings as runs, then "/wickets" and "d" if declared, with " & " between innings; a
     * 10-wicket innings shows runs alone. For (250 runs, 10 wickets) then (180 runs, 5 wickets,
     * declared) the result is "250" + " & " + "180/5d" = "250 & 180/5d". An empty list returns the
     * empty string.
     */
    private String getInningsScore(List<Inning> innings) {
        String inningsScore = "";

        int inningCount = 1;
        for (Inning inning : innings) {
            inningsScore += inning.runs;

            if (inning.wickets < 10) { // if all wickets are out, only show runs
                inningsScore += "/" + inning.wickets;
                if (inning.declared) inningsScore += "d";
            }

            // inningCount starts at 1, so the separator follows every inning except the last.
            if (inningCount < innings.size()) inningsScore += " & ";
            inningCount++;
        }

        return inningsScore;
    }
}
