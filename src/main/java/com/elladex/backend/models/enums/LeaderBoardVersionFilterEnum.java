/*
 * Lists the time ranges a leaderboard can be filtered by. Converts integer codes to constants and
 * constants to readable labels.
 */
package com.elladex.backend.models.enums;

public enum LeaderBoardVersionFilterEnum {
    ALL_TIME, THIS_WEEK, THIS_MONTH, LAST_WEEK, LAST_MONTH;

    /**
     * Codes 0 to 4 map to the ranges in declaration order. Any other value, such as 5, returns
     * null rather than a default value, so the result needs a null check before use.
     */
    public static LeaderBoardVersionFilterEnum fromInt(int x) {
        LeaderBoardVersionFilterEnum lbvfe = null;

        switch(x) {
            case 0: lbvfe = ALL_TIME;
                break;
            case 1: lbvfe = THIS_WEEK;
                break;
            case 2: lbvfe = THIS_MONTH;
                break;
            case 3: lbvfe = LAST_WEEK;
                break;
            case 4: lbvfe = LAST_MONTH;
                break;
        }

        return lbvfe;
    }

    /**
     * Returns title-case labels, so THIS_MONTH becomes "This Month". The default branch keeps the
     * switch total and falls back to the constant name.
     */
    @Override
    public String toString() {
        String s;

        switch (this) {
            case ALL_TIME: s = "All Time";
                break;
            case THIS_WEEK: s = "This Week";
                break;
            case THIS_MONTH: s = "This Month";
                break;
            case LAST_WEEK: s = "Last Week";
                break;
            case LAST_MONTH: s = "Last Month";
                break;
            default: s = super.toString();
        }

        return s;
    }
}
