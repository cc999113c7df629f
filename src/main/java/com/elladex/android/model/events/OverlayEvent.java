/*
 * Carries one private boolean overlay state fixed at construction.
 */
package com.elladex.android.model.events;

public class OverlayEvent {
    private boolean state;

    public OverlayEvent(boolean state) {
        this.state = state;
    }
}
