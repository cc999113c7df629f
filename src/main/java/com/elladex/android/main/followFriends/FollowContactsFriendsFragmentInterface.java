/*
 * Lets the presenter drive the contacts screen without knowing about Android views: list display,
 * empty state, the go-onto-Elladex panel, two progress indicators, navigation and errors,
 * analytics events and a paging check. FollowContactsFriendsFragment implements it.
 */
package com.elladex.android.main.followFriends;

import com.elladex.backend.models.responses.UserResponse;

import java.util.List;

public interface FollowContactsFriendsFragmentInterface
{
    void showContactsFriends(List<UserResponse> friendsList);

    void showEmptyState();

    void hideEmptyState();

    boolean isEmptyStateVisible();

    void showGoToElladexLinearLayout();

    void hideGoToElladexLinearLayout();

    boolean isGoToElladexLinearLayoutVisible();

    void showScreenLoadingProgressBar();    //This will show the unique big progress bar

    void hideScreenLoadingProgressBar(); //This will hide the unique big progress bar

    /**
     * A modal dialog for loading later pages, separate from the full-screen bar above.
     */
    void showDialogProgressBar();

    void dismissDialogProgressBar();

    boolean isDialogProgressBarVisible();

    void goOntoElladex();

    void updateAdapter();

    /**
     * Returns the live list behind the grid, not a copy, so callers see appends made by
     * showContactsFriends.
     */
    List<UserResponse> getContactsUsersList();

    void showError(String errorMsg);

    void registerCallback(FollowContactsFriendsFragment.Callback callback);

    void trackPageLoadedIfReady();

    void trackPageLoaded(String state);

    void trackUserFollowed(String displayName, String id, String username);

    void trackSelectAllButtonClicked();

    void trackUnselectAllButtonClicked();

    void trackSelectAllFinished(int selectedUsersCount);

    void trackUserSelectedFollower(String displayName, String id, String username);

    void trackUserUnselectedFollower(String displayName, String id, String username);

    /**
     * Returns nothing; the fragment checks after a delay and calls presenter.keepPaginating
     * itself.
     */
    void isRecyclerViewAtBottom();

    void checkAndFollowIfNecessary();
}
