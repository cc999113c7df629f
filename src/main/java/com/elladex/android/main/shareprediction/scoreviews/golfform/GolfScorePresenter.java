/*
 * Reads an Event once at init and pushes its golf details into a GolfScoreMvp.View. The sport
 * background comes from the event template, then the competition name, then the first
 * participant's name as winner. Nothing is read back from the view, and null or empty values are
 * not sent, so the layout keeps its own defaults.
 */
package com.elladex.android.main.shareprediction.scoreviews.golfform;

import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.SharePredictionUtils;

public class GolfScorePresenter {

    GolfScoreMvp.View mView;
    Event mEvent;

    public GolfScorePresenter(GolfScoreMvp.View v, Event e) {
        mEvent = e;
        mView = v;
    }

    /**
     * Background goes before text. Each step checks the event for null on its own, so init with a
     * null event makes no view calls.
     */
    public void init() {
        setBottomCardSportBackground();
        showFixtureInformation();
    }

    protected void setBottomCardSportBackground() {
        if (mEvent != null) {
            int id = SharePredictionUtils.getBottomCardSportBackground(mEvent.getTemplate());
            // A result of -1 means no background for this template, so the view keeps the layout's
            // background.
            if (id != -1) {
                mView.setBottomCardSportBackground(id);
            }
        }
    }

    protected void showFixtureInformation() {
        if (mEvent != null) {
            mEvent.getTemplate();
            if ( mEvent.isGolf()) {
                if(mEvent.getName() != null && !mEvent.getName().equals("")){
                    mView.setCompetitionTitleText(mEvent.getName());
                }
                String winnerName = getWinnerPlayerName();
                if (winnerName !=null && !winnerName.equals("")) {
                    mView.setWinnerText(winnerName);
                }

            }
        }
    }

    /**
     * The winner is taken as the first entry of the participant list. A null or empty list gives
     * null, which showFixtureInformation skips.
     */
    private String getWinnerPlayerName(){
        String winnerPlayerName = null;
        if(mEvent.getParticipants()!=null && mEvent.getParticipants().size()>0){
            Participant winnerParticipant = mEvent.getParticipants().get(0);
            winnerPlayerName = winnerParticipant.getName();
        }
        return  winnerPlayerName;
    }

}
