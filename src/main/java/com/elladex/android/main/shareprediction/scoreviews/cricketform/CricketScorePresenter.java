/*
 * Fills a cricket score card from an Event: init first asks SharePredictionUtils for a background
 * resource for the event's template, then, for cricket events only, pushes a title and a summary
 * to the view. The title is "home vs away" when both participants have non-empty names, and
 * otherwise the event's own name. A view call is skipped whenever its value is missing, so those
 * widgets are left untouched.
 */
package com.elladex.android.main.shareprediction.scoreviews.cricketform;

import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.SharePredictionUtils;

public class CricketScorePresenter {
    CricketScoreMvp.View mView;
    Event mEvent;

    public CricketScorePresenter(CricketScoreMvp.View view, Event event) {
        mEvent = event;
        mView = view;
    }

    public void init() {
        setBottomCardSportBackground();
        showFixtureInformation();
    }

    protected void setBottomCardSportBackground() {
        if (mEvent != null && mEvent.getTemplate() != null) {
            int resourceId = SharePredictionUtils.getBottomCardSportBackground(mEvent.getTemplate());
            // -1 means no background exists for this template, so the image view keeps whatever it
            // already shows.
            if (resourceId != -1) {
                mView.setBottomCardSportBackground(resourceId);
            }
        }
    }

    protected void showFixtureInformation() {
        if (mEvent != null && mEvent.isCricket()) {
            String gameTitleText = getGameTitleFromParticipants();
            // No usable participant names, so fall back to the event name; if that is also null,
            // no title is set at all.
            if (gameTitleText == null) {
                gameTitleText = mEvent.getName();
                if (gameTitleText != null) {
                    this.mView.setGameTitleText(gameTitleText);
                }
            } else {
                this.mView.setGameTitleText(gameTitleText);
            }

            String summaryText = mEvent.getSummary();
            if (summaryText != null) {
                mView.setSummaryText(summaryText);
            }
        }
    }

    private String getGameTitleFromParticipants() {
        Participant home = EventUtils.getHomeParticipant(mEvent);
        final Participant away = EventUtils.getAwayParticipant(mEvent);
        if (home != null && away != null) {
            final String homeName = home.getName();
            final String awayName = away.getName();
            // Both names must be non-null and non-empty, e.g. home "Lions" with away "" returns
            // null and the event name is used instead.
            if (homeName != null && !homeName.equals("")) {
                if (awayName != null && !awayName.equals("")) {
                    return homeName + " vs " + awayName;
                }
            }
        }

        return null;
    }
}
