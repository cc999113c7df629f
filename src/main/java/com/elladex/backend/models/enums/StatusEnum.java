/*
 * Lists match states and parses one from its exact constant name. Unrecognised text, wrong case or
 * null input becomes PRE_MATCH.
 */
package com.elladex.backend.models.enums;

public enum StatusEnum {
    PRE_MATCH, LIVE, HALF_TIME, CONCLUDED, ABANDONED, POSTPONED, StatusEnum;

    public static StatusEnum fromString(String o) {
        StatusEnum se;

        try {
            se = valueOf(o);
        } catch (Exception e) {
            se = PRE_MATCH;
        }

        return se;
    }
}
