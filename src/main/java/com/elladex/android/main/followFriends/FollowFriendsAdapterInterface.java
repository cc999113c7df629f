/*
 * Callbacks from FollowFriendsAdapter for row selections, select-all toggles and the total count.
 */
package com.elladex.android.main.followFriends;

public interface FollowFriendsAdapterInterface {

    /**
     * FollowFriendsAdapter always passes false here for single-row taps.
     */
    void friendWasSelected(int facebookId, boolean throughSelectAll);

    void friendWasRemoved(int facebookId, boolean throughUnselectAll);

    void selectAllButtonClicked();

    void unSelectAllButtonClicked();

    int getCount();
}
