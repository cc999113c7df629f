/*
 * Integer limits shared by the bracket code: team counts per knockout round, a cap of four
 * third-ranked teams and a title interval.
 */
package com.elladex.android.main.euro2016bracket;

public class Constants {

    public static final int KNOCKOUT_ROUND_16_TEAMS = 16;
    public static final int KNOCKOUT_ROUND_8_TEAMS = 8;
    public static final int KNOCKOUT_ROUND_4_TEAMS = 4;
    public static final int KNOCKOUT_ROUND_2_TEAMS = 2;

    public static final int MAX_TEAMS_RANKED_3RD = 4;

    public static final int GROUP_STAGE_TITLE_INTERVAL = 5;

}
