// Stand-in for Google Analytics v3's Logger (never served): its level is kept and nothing is logged.
package com.google.analytics.tracking.android;

public interface Logger {

    void setLogLevel(LogLevel level);

    enum LogLevel {
        /**
         * The SDK also has INFO, WARNING and ERROR.
         */
        VERBOSE
    }
}
