/*
 * Fills a Formula One score card from an Event and the user's PredictionOption. init sets the
 * sport background first, then, for motorsport events only, the race title from the event name and
 * a summary derived from the option's market. Head-to-head ("H2H") markets produce an "X bt Y"
 * line or the both-DNF option's description, depending on the option type; "WIN" markets instead
 * show the winning driver through showEventWinner. Nothing is sent to the view when the value to
 * show is null or empty.
 */
package com.elladex.android.main.shareprediction.scoreviews.formulaoneform;

import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.predictionoption.Market;
import com.elladex.android.model.models.predictionoption.Option;
import com.elladex.android.model.models.predictionoption.PredictionOption;
import com.elladex.android.utils.MarketUtils;
import com.elladex.android.utils.SharePredictionUtils;

public class FormulaOneScorePresenter {
    FormulaOneScoreMvp.View mView;
    Event mEvent;
    PredictionOption mPredictionOption;

    public FormulaOneScorePresenter(FormulaOneScoreMvp.View view,
                                    Event event,
                                    PredictionOption predictionOption) {
        mEvent = event;
        mView = view;
        mPredictionOption = predictionOption;
    }

    public void init() {
        setBottomCardSportBackground();
        showFixtureInformation();
    }

    protected void setBottomCardSportBackground() {
        if (mEvent != null) {
            int resourceId = SharePredictionUtils.getBottomCardSportBackground(mEvent.getTemplate());
            // -1 means no background exists for this template, so the image view is left
            // unchanged.
            if (resourceId != -1) {
                mView.setBottomCardSportBackground(resourceId);
            }
        }
    }

    protected void showFixtureInformation() {
        if (mEvent != null && mEvent
                .isMotorsport()) {
            String raceTitle = mEvent.getName();
            if (raceTitle != null && !raceTitle.equals("")) {
                this.mView.setRaceTitleText(raceTitle);
            }

            setSummaryText();
        }
    }

    private void setSummaryText() {
        // market is null whenever the option is null, so the check below covers both.
        Market market = mPredictionOption != null ? mPredictionOption.getMarket() : null;
        if (mPredictionOption != null && market != null) {
            // The market type picks between the head-to-head summary and the winner display; any
            // other type leaves the summary untouched.
            if (market.getType().equals("H2H")) {
                Option home = MarketUtils.getHomeOption(market);
                Option away = MarketUtils.getAwayOption(market);
                Option dnf = MarketUtils.getBothDNFOption(market);
                // All three options must exist, even for "A" and "H" types, which do not use the
                // DNF option.
                if (home != null && away != null && dnf != null) {
                    String homeDriverName = home.getDescription();
                    String awayDriverName = away.getDescription();
                    String dnfName = dnf.getDescription();


                    String summaryText = "";
                    // Example: type "A" with home "P1" and away "P2" gives "P2 bt P1"; type "H"
                    // gives "P1 bt P2".
                    if (mPredictionOption.getType().equals("A") || mPredictionOption.getType().equals("H")) {
                        summaryText = mPredictionOption.getType().equals("A") ? awayDriverName + " bt " + homeDriverName : homeDriverName + " bt " + awayDriverName;
                    }
                    else if (mPredictionOption.getType().equals("D")) {
                        summaryText = dnfName != null ? dnfName : "";
                    }

                    // An empty summary, e.g. for an option type other than "A", "H" or "D", means
                    // the view is not called.
                    if (!summaryText.equals("")) {
                        this.mView.setPredictionSummaryText(summaryText);
                    }
                }
            } else if (market.getType().equals("WIN")) {
                // The winning option comes from MarketUtils and is shown only if its description
                // is non-empty.
                Option winner = MarketUtils.getFormulaOneDriverWinner(market);
                if (winner != null) {
                    String winnerName = winner.getDescription();
                    if (winnerName != null && !winnerName.equals("")) {
                        this.mView.showEventWinner(winnerName);
                    }
                }
            }
        }
    }
}
