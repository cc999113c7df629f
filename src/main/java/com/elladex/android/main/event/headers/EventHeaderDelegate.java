/*
 * Callback a header uses to report that its event changed.
 */
package com.elladex.android.main.event.headers;

import com.elladex.android.model.models.events.Event;

public interface EventHeaderDelegate {
    void didUpdateEvent(Event event);
}
