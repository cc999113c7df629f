/*
 * Field-less message whose type alone signals that a card dismissal began.
 */
package com.elladex.android.model.events;

public class StartedCardDismissEvent {

    public StartedCardDismissEvent() {
    }
}
