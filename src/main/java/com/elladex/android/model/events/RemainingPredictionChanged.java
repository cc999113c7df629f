/*
 * Carries one LeaderBoardPredictionResponse; the no-argument constructor leaves it null, so
 * getItem callers must handle null.
 */
package com.elladex.android.model.events;

import com.elladex.backend.models.responses.leaderboards.LeaderBoardPredictionResponse;

public class RemainingPredictionChanged {

    private LeaderBoardPredictionResponse event;

    public RemainingPredictionChanged() {
    }

    /**
     * The argument is the prediction element to remove.
     */
    public RemainingPredictionChanged(LeaderBoardPredictionResponse elementToRemove) {
        this.event = elementToRemove;
    }

    public LeaderBoardPredictionResponse getItem() {
        return event;
    }

}
