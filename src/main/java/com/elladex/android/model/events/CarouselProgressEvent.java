/*
 * Immutable message carrying one flag saying whether the carousel progress indicator should be
 * shown.
 */
package com.elladex.android.model.events;

public class CarouselProgressEvent {

    private final boolean showProgress;

    public CarouselProgressEvent(boolean showProgress) {
        this.showProgress = showProgress;

    }

    public boolean isShowProgress() {
        return showProgress;
    }
}
