package com.elladex.backend.logs;

import java.util.HashSet;

/**
 * Logging settings: a level plus packages and classes whose output is muted.
 */
public interface LogConfig {

    /**
     * Return the log level user for the application
     */
    byte getLogLevel();

    /**
     * Return the list of packages that needs to be ignored
     */
    HashSet<String> getPackagesToMute();

    /**
     * Return all class that needs to be ignored
     */
    HashSet<Class<?>> getClassesToMute();

}
