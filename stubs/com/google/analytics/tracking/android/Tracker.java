// Stand-in for Google Analytics v3's Tracker (never served): hits are accepted and not sent.
package com.google.analytics.tracking.android;

import java.util.Map;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
    }
}
