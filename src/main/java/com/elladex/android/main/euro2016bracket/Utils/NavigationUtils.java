/*
 * Keeps two boolean flags, both starting false, on one shared instance that is created on the
 * first getInstance call and reused afterwards; callers set a flag through its setter and read it
 * back later through the matching getter.
 */
package com.elladex.android.main.euro2016bracket.Utils;

public class NavigationUtils {

    private static NavigationUtils sNavigationUtils;

    private NavigationUtils() {
    }

    /**
     * Creates the instance lazily, so every later call returns the same object and the flags it
     * holds.
     */
    public static NavigationUtils getInstance() {
        if (sNavigationUtils == null) {
            sNavigationUtils = new NavigationUtils();
        }
        return sNavigationUtils;
    }

    private boolean mCloseFromJoinLeaderBoardActivity = false;
    private boolean mUserSubmittedPredictions = false;

    public void setCloseFromJoinLeaderBoardActivity(boolean close){
        this.mCloseFromJoinLeaderBoardActivity = close;
    }

    public boolean getCloseFromJoinLeaderBoardActivity() {
        return this.mCloseFromJoinLeaderBoardActivity;
    }

    public void setUserSubmittedPredictions(boolean submitted){
        this.mUserSubmittedPredictions = submitted;
    }

    public boolean getUserSubmittedPredictions() {
        return this.mUserSubmittedPredictions;
    }

}
