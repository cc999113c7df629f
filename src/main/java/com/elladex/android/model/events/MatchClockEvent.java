package com.elladex.android.model.events;

/**
 * Marker event with no data, used as a match clock signal.
 */
public class MatchClockEvent {
    public MatchClockEvent() {

    }
}
