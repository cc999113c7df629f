/*
 * Lists the phases of a match and parses a phase from text. Input that does not parse becomes
 * PRE_MATCH.
 */
package com.elladex.backend.models.enums;

public enum PeriodEnum {
    PRE_GAME, FIXTURE, PRE_MATCH, FIRST_HALF, HALF_TIME, SECOND_HALF, EXTRA_TIME, FIRST_HALF_EXTRA, HALF_TIME_EXTRA,
    SECOND_HALF_EXTRA, FULL_TIME, PENALTY_SHOOTOUT, ABANDONED, POSTPONED;

    public static PeriodEnum fromString(String period) {
        PeriodEnum pe;

        // valueOf needs the exact constant name, case included. So "first_half", an empty string
        // or null all end up as PRE_MATCH.
        try {
            pe = valueOf(period);
        } catch (Exception e) {
            pe = PRE_MATCH;
        }

        return pe;
    }
}
