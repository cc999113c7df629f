/*
 * Lists the sports the code recognises and maps sport names from text to them. Matching ignores
 * case, accepts hyphens in multi-word names and accepts spaces or hyphens in Formula 1. Anything
 * else falls back to UNKNOWN.
 */
package com.elladex.backend.models.enums;

public enum SportTypeEnum {
    BASKETBALL,
    FOOTBALL,
    UNKNOWN,
    TENNIS,
    GOLF,
    ICE_HOCKEY,
    RUGBY_UNION,
    RUGBY_LEAGUE,
    CRICKET,
    AMERICAN_FOOTBALL,
    FORMULA1,
    MOTORSPORT;

    /**
     * Calls equalsIgnoreCase on the argument itself, so null input throws NullPointerException.
     * For multi-word names, hyphens become underscores before matching, so "ice-hockey" and
     * "Rugby-League" match. "ice hockey" with a space matches nothing and gives UNKNOWN. For
     * Formula 1, spaces or hyphens are removed instead, so "Formula 1" and "formula-1" both become
     * "Formula1" and give FORMULA1. Checks run top to bottom, and the first match wins.
     */
    public static SportTypeEnum fromString(String string) {
        return (string.equalsIgnoreCase(BASKETBALL.name())) ? BASKETBALL :
                (string.equalsIgnoreCase(FOOTBALL.name())) ? FOOTBALL :
                        (string.replace("-", "_").equalsIgnoreCase(ICE_HOCKEY.name())) ? ICE_HOCKEY :
                                (string.equalsIgnoreCase(TENNIS.name())) ? TENNIS :
                                        (string.replace("-", "_").equalsIgnoreCase(ICE_HOCKEY.name())) ? ICE_HOCKEY :
                                                (string.replace("-", "_").equalsIgnoreCase(RUGBY_UNION.name())) ? RUGBY_UNION :
                                                        (string.replace("-", "_").equalsIgnoreCase(RUGBY_LEAGUE.name())) ? RUGBY_LEAGUE :
                                                                (string.equalsIgnoreCase(CRICKET.name())) ? CRICKET :
                                                                        (string.replace("-", "_").equalsIgnoreCase(AMERICAN_FOOTBALL.name())) ? AMERICAN_FOOTBALL :
                                                                                (string.replace(" ", "").equalsIgnoreCase(FORMULA1.name()) || string.replace("-", "").equalsIgnoreCase(FORMULA1.name())) ? FORMULA1 :
                                                                                        (string.equalsIgnoreCase(MOTORSPORT.name())) ? MOTORSPORT :
                                                                                                (string.equalsIgnoreCase(GOLF.name())) ? GOLF :
                                                                                                        UNKNOWN;
    }
}
