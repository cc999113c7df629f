/*
 * Mutable holder of an event id and an EventBaseResponse, both set directly by the sender.
 */
package com.elladex.android.model.events;

import com.elladex.backend.models.responses.EventBaseResponse;

public class RefreshEventDetailsEvent {
    public int eventID;
    public EventBaseResponse event;
}
