/*
 * Plain message object carrying one Event in a public, mutable field.
 */
package com.elladex.android.model.events;

import com.elladex.android.model.models.events.Event;

public class AlertEvent {

    public Event event;

    public AlertEvent(Event event) {
        this.event = event;
    }

}
