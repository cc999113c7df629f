/*
 * Immutable message carrying the position of the selected page.
 */
package com.elladex.android.model.events;

public class PageSelectedEvent {

    private final int position;

    public PageSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
