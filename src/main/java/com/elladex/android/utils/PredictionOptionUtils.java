/*
 * String codes for the three prediction options: home team, away team and draw.
 */
package com.elladex.android.utils;

public class PredictionOptionUtils
{
    public static final String PREDICTION_OPTION_HOME_TEAM = "H";
    public static final String PREDICTION_OPTION_AWAY_TEAM = "A";
    public static final String PREDICTION_OPTION_DRAW = "D";
}
