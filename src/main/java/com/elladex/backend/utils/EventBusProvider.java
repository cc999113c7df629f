package com.elladex.backend.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one Otto bus of the process; events may be posted from any thread.
 */
public final class EventBusProvider {

    /**
     * Otto delivers on the posting thread, so subscribers may run off the main thread.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private EventBusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
