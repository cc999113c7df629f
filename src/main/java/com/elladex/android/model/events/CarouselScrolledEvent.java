/*
 * Immutable message carrying one show-countdown flag, set once in the constructor and read through
 * isShowCountDown.
 */
package com.elladex.android.model.events;

public class CarouselScrolledEvent {

    private final boolean showCountDown;

    public CarouselScrolledEvent(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public boolean isShowCountDown() {
        return showCountDown;
    }
}
