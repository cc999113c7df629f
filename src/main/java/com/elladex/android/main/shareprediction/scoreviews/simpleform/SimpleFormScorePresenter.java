/*
 * Turns an Event with home and away participants into view calls for a two-sided score card. init
 * sets the sport background from the event template, then fills names, scores and avatars. For
 * American sports the two sides are swapped in every slot, so the away participant appears in the
 * home position and the home participant in the away position.
 */
package com.elladex.android.main.shareprediction.scoreviews.simpleform;

import com.elladex.android.model.models.competition.Avatar;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.SharePredictionUtils;

public class SimpleFormScorePresenter {

    SimpleFormScoreMvp.View mView;
    Event mEvent;

    public SimpleFormScorePresenter(SimpleFormScoreMvp.View v, Event e) {
        mEvent = e;
        mView = v;
    }

    public void init() {
        setBottomCardSportBackground();
        showFixtureInformation();
    }

    protected void setBottomCardSportBackground() {
        // A null template skips the lookup. A result of -1 means no background is set, so the
        // layout's own stays.
        if (mEvent != null && mEvent.getTemplate() != null) {
            int id = SharePredictionUtils.getBottomCardSportBackground(mEvent.getTemplate());
            if (id != -1) {
                mView.setBottomCardSportBackground(id);
            }
        }
    }

    protected void showFixtureInformation() {
        if (mEvent != null) {
            boolean isAmericanSport = mEvent.isAmericanSport();
            Participant homeParticipant = EventUtils.getHomeParticipant(mEvent);
            Participant awayParticipant = EventUtils.getAwayParticipant(mEvent);

            // If either participant is missing, nothing is shown at all, not even the other side's
            // name.
            if (homeParticipant != null && awayParticipant != null) {
                String homeName = homeParticipant.getName();
                String awayName = awayParticipant.getName();

                // Example: home A and away B in an American sport put B in the home slot and A in
                // the away slot; otherwise the slots follow the participants.
                mView.setHomeTeamName(isAmericanSport ? awayName : homeName);
                mView.setAwayTeamName(isAmericanSport ? homeName : awayName);

                // Scores are shown only when both sides have stats; otherwise the score views keep
                // their layout text.
                if (homeParticipant.getStats() != null && awayParticipant.getStats() != null) {
                    int homeScore = homeParticipant.getStats().getScore();
                    int awayScore = awayParticipant.getStats().getScore();

                    Integer homePenaltyScore = homeParticipant.getStats().getPenaltyScore();
                    Integer awayPenaltyScore = awayParticipant.getStats().getPenaltyScore();

                    String homeScoreText = String.valueOf(homeScore);
                    String awayScoreText = String.valueOf(awayScore);

                    // Penalty scores are appended in brackets only for football and only when both
                    // sides have one. For example, scores 1 and 1 with penalties 4 and 3 give "1
                    // (4)" and "1 (3)".
                    if (mEvent.isFootball() && homePenaltyScore != null
                            && awayPenaltyScore != null) {
                        homeScoreText = homeScore + " (" + homePenaltyScore + ")";
                        awayScoreText = awayScore + " (" + awayPenaltyScore + ")";
                    }

                    mView.setHomeTeamScore(isAmericanSport ? awayScoreText : homeScoreText);
                    mView.setAwayTeamScore(isAmericanSport ? homeScoreText : awayScoreText);
                }

                // Add team avatars
                if (homeParticipant.getCompetitors() != null && !homeParticipant.getCompetitors()
                        .isEmpty() && homeParticipant.getCompetitors().get(0) != null
                        && awayParticipant.getCompetitors() != null && !awayParticipant
                        .getCompetitors()
                        .isEmpty() && awayParticipant.getCompetitors().get(0) != null) {
                    // Each side's avatar comes from its first competitor. Both sides need a
                    // non-null first competitor before either avatar is set.
                    Avatar homeAvatar = homeParticipant.getCompetitors().get(0).getAvatar();
                    Avatar awayAvatar = awayParticipant.getCompetitors().get(0).getAvatar();

                    // Avatars are set independently, so a side without a URL leaves its slot
                    // unchanged while the other still loads. The same American-sport swap sends
                    // the home avatar to the away slot.
                    if (homeAvatar != null && homeAvatar.getUrl() != null) {
                        if (isAmericanSport) {
                            mView.setAwayTeamAvatar(homeAvatar.getUrl());
                        } else {
                            mView.setHomeTeamAvatar(homeAvatar.getUrl());
                        }
                    }

                    if (awayAvatar != null && awayAvatar.getUrl() != null) {
                        if (isAmericanSport) {
                            mView.setHomeTeamAvatar(awayAvatar.getUrl());
                        } else {
                            mView.setAwayTeamAvatar(awayAvatar.getUrl());
                        }
                    }
                }
            }
        }
    }
}
