/*
 * Field-less message whose type alone signals that a prediction was made.
 */
package com.elladex.android.model.events;

public class PredictionMade {

    public PredictionMade() {
    }
}
