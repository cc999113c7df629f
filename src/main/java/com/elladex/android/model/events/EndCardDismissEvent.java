/*
 * Immutable message carrying the carousel card being dismissed and whether it was visible to the
 * user at that moment; construction also writes a debug log line with that flag.
 */
package com.elladex.android.model.events;

import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.leaderboards.carousel.BaseCarouselCardResponse;

public class EndCardDismissEvent {

    private final BaseCarouselCardResponse cardItem;
    private final boolean wasVisibleToUser;

    public EndCardDismissEvent(BaseCarouselCardResponse cardItem, boolean isVisibleToUser) {
        this.cardItem = cardItem;
        this.wasVisibleToUser = isVisibleToUser;
        Log.d("EndOutAnimationEvent wasVisibleToUser:" + this.wasVisibleToUser);
    }

    /**
     * Returns the dismissed card itself, whatever the getter's name suggests.
     */
    public BaseCarouselCardResponse getEventItem() {
        return cardItem;
    }

    public boolean wasVisibleToUser() {
        return wasVisibleToUser;
    }

}
