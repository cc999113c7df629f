/*
 * Lists the three chat kinds the app distinguishes: prediction league, event and other.
 */
package com.elladex.android.enums;

public enum ChatType {
    PREDICTION_LEAGUE,
    EVENT,
    OTHER,
}
