/*
 * Mutable pair of an Event and a header-expanded flag, both set directly by the sender.
 */
package com.elladex.android.model.events;

import com.elladex.android.model.models.events.Event;

public class EventNavolutionEvent {
    public Event event;
    public boolean isHeaderExpanded;
}
