/*
 * Names the kinds of carousel card and maps text or integer codes to them. Any input that matches
 * no card falls back to UNKNOWN.
 */
package com.elladex.backend.models.enums;

public enum CarouselCardTypeEnum {
    GENERIC, PREDICTION, LEADERBOARD_SHARE, ADVERT, UNKNOWN;

    /**
     * Matches constant names while ignoring case, so "advert" gives ADVERT. Null or any other text
     * gives UNKNOWN, because equalsIgnoreCase returns false for null.
     */
    public static CarouselCardTypeEnum fromString(String type)
    {
        return GENERIC.name().equalsIgnoreCase(type) ? GENERIC :
                PREDICTION.name().equalsIgnoreCase(type) ? PREDICTION :
                LEADERBOARD_SHARE.name().equalsIgnoreCase(type) ? LEADERBOARD_SHARE :
                ADVERT.name().equalsIgnoreCase(type) ? ADVERT :
                UNKNOWN;
    }

    /**
     * Codes 0 to 3 map to the cards in declaration order. Any other value, such as 4 or -1, gives
     * UNKNOWN.
     */
    public static CarouselCardTypeEnum fromInt(int type)
    {
        CarouselCardTypeEnum ccte;

        switch (type)
        {
            case 0 :
                ccte = GENERIC;
                break;
            case 1:
                ccte = PREDICTION;
                break;
            case 2:
                ccte = LEADERBOARD_SHARE;
                break;
            case 3:
                ccte = ADVERT;
                break;
            default:
                ccte = UNKNOWN;
        }

        return ccte;
    }
}
