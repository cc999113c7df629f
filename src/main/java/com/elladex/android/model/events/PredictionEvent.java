/*
 * Carries one public flag saying whether a prediction was made successfully; it defaults to false.
 */
package com.elladex.android.model.events;

public class PredictionEvent {
    public boolean successfullyMade;

}
