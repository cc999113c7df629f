/*
 * Carries one show-countdown flag; the false initializer is always overwritten by the constructor.
 */
package com.elladex.android.model.events;

public class CarouselLoadedEvent {

    boolean showCountDown = false;

    public CarouselLoadedEvent(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public boolean isShowCountDown() {
        return showCountDown;
    }
}
