/*
 * String constants for option statuses and option types, compared against these exact values.
 */
package com.elladex.android.utils;

public class OptionUtils
{
    public static final String STATUS_WIN = "win";
    public static final String STATUS_LOSE = "lose";

    public static final String TYPE_HOME = "H";
    public static final String TYPE_AWAY = "A";
    public static final String TYPE_BOTH_DNF = "D";
}
