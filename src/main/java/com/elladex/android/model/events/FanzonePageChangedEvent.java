/*
 * Immutable message carrying the position of the fanzone page that became current.
 */
package com.elladex.android.model.events;

public class FanzonePageChangedEvent {

    private final int position;

    public FanzonePageChangedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
