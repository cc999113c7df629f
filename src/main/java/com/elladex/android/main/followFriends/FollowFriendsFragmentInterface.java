/*
 * Callbacks the follow-friends presenter uses to drive its view: progress dialog, skip path and
 * mandatory flag.
 */
package com.elladex.android.main.followFriends;

public interface FollowFriendsFragmentInterface {
    void hideProgressDialog();
    void showProgressDialog();
    void onSkipButtonClicked();
    void setMandatoryController(boolean mandatory);
}
