/*
 * Carries one public flag, false until set, saying whether the user has predictions.
 */
package com.elladex.android.model.events;

public class UserPredictionsEvent {
    public boolean userHasPredictions;

    public UserPredictionsEvent() {

    }
}
