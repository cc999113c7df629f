/*
 * Takes one Event and pushes its tennis fixture details into a TennisScoreMvp.View: the sport
 * background icon first, then player names, per-set scores and avatars. The constructor only
 * stores the view and event, and nothing is shown until init() runs both steps in that order. A
 * null event shows nothing at all. Names, scores and avatars appear only when the event is tennis
 * and both home and away participants are found.
 */
package com.elladex.android.main.shareprediction.scoreviews.tennisform;

import com.elladex.android.model.models.competition.Avatar;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.model.models.events.Set;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.SharePredictionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter that receives data to be shown by the
 * {@link TennisScoreView}.
 */
public class TennisScorePresenter {
    /**
     * Every display call goes here and is never null-checked, so the constructor needs a non-null
     * view.
     */
    TennisScoreMvp.View mView;
    /**
     * May be null; both display steps check it first and then do nothing.
     */
    Event mEvent;

    public TennisScorePresenter(TennisScoreMvp.View view, Event event) {
        this.mEvent = event;
        this.mView = view;
    }

    /**
     * Initialises the View which then renders the correct UI for this event.
     */
    public void init() {
        // The two steps read the event separately, so a non-tennis event still gets its background
        // even though showFixtureInformation shows nothing.
        setBottomCardSportBackground();
        showFixtureInformation();
    }

    /**
     * Display the bottom card sport icon according to event sport.
     */
    protected void setBottomCardSportBackground() {
        if(mEvent != null) {
            // A result of -1 means this template has no icon, and the view's background is then
            // left as the layout defines it.
            int backgroundImageResource = SharePredictionUtils.getBottomCardSportBackground(mEvent.getTemplate());
            if (backgroundImageResource != -1)
                mView.setBottomCardSportBackground(backgroundImageResource);
        }
    }

    /**
     * Parses {@link #mEvent} and displays the information in {@link #mView}.
     */
    protected void showFixtureInformation() {
        // Non-tennis events stop here, so no names, scores or avatars are set.
        if(mEvent != null && mEvent.isTennis()) {
            Participant homeParticipant, awayParticipant;
            String homePlayerName, awayPlayerName;

            homeParticipant = EventUtils.getHomeParticipant(mEvent);
            awayParticipant = EventUtils.getAwayParticipant(mEvent);


            // setting the names
            if(homeParticipant != null && awayParticipant != null) {
                // Reached only when both participants exist; if either is missing, neither name,
                // score nor avatar is shown, so one side is never shown alone.
                homePlayerName = homeParticipant.getName();
                awayPlayerName = awayParticipant.getName();

                mView.setHomePlayerName(homePlayerName);
                mView.setAwayPlayerName(awayPlayerName);

                // setting the home - away score
                if (homeParticipant.getStats() != null && awayParticipant.getStats() != null &&
                        homeParticipant.getStats().getSets() != null && awayParticipant.getStats().getSets() != null) {
                    // Scores need stats and set lists on both sides; otherwise the score rows stay
                    // empty.
                    setParticipantsSets(homeParticipant.getStats().getSets(), awayParticipant.getStats().getSets());
                }

                //setting avatars
                if(homeParticipant.getCompetitors() != null && !homeParticipant.getCompetitors().isEmpty() && homeParticipant.getCompetitors().get(0) != null &&
                        awayParticipant.getCompetitors() != null && !awayParticipant.getCompetitors().isEmpty() && awayParticipant.getCompetitors().get(0) != null) {
                    // Only the first competitor of each participant supplies an avatar, and both
                    // first entries must be non-null or neither avatar is requested.
                    Avatar homeParticipantAvatar = homeParticipant.getCompetitors().get(0).getAvatar();
                    Avatar awayParticipantAvatar = awayParticipant.getCompetitors().get(0).getAvatar();

                    // Each URL is checked on its own, so one avatar can load while the other keeps
                    // the layout's default.
                    if(homeParticipantAvatar != null && homeParticipantAvatar.getUrl() != null)
                        mView.setHomePlayerAvatar(homeParticipantAvatar.getUrl());
                    if(awayParticipantAvatar != null && awayParticipantAvatar.getUrl() != null)
                        mView.setAwayPlayerAvatar(awayParticipantAvatar.getUrl());
                }
            }
        }
    }

    /**
     * Pairs sets by index. For example, home [6, 4, 7] and away [3, 6, 5] become two lists sent to
     * the view. With unequal counts, such as 3 and 2, no scores are shown for either side.
     */
    private void setParticipantsSets(List<Set> homeParticipantSets, List<Set> awayParticipantSets) {
        if(homeParticipantSets != null && awayParticipantSets != null &&
                homeParticipantSets.size() == awayParticipantSets.size()) {

            int homeSetPoint, awaySetPoint;
            List<Integer> homeSetsList = new ArrayList<>(),
                    awaySetsList = new ArrayList<>();

            for(int i=0; i<homeParticipantSets.size(); i++) {
                Set homeSet, awaySet;

                homeSet = homeParticipantSets.get(i);
                awaySet = awayParticipantSets.get(i);

                homeSetPoint = homeSet.getScore();
                awaySetPoint = awaySet.getScore();

                homeSetsList.add(homeSetPoint);
                awaySetsList.add(awaySetPoint);
            }

            // Home is sent before away. If both sides have zero sets, empty lists are sent and the
            // view adds nothing.
            mView.setHomeParticipantScore(homeSetsList);
            mView.setAwayParticipantScore(awaySetsList);
        }
    }
}
