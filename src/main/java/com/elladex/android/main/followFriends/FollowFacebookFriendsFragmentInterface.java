/*
 * Defines what the presenter may ask of the Facebook follow screen: showing, filling and clearing
 * the friend list, toggling panels and progress indicators, driving Facebook login, moving on, and
 * sending analytics events.
 */
package com.elladex.android.main.followFriends;

import com.elladex.backend.models.responses.UserResponse;

import java.util.List;

public interface FollowFacebookFriendsFragmentInterface {

    //VIEWS METHODS
    void showFacebookFriends(List<UserResponse> list);

    void hideFindFriendsViews();

    void showFindFriendsViews();

    void showGoToElladexLinearLayout();

    void hideGoToElladexLinearLayout();

    void goOntoElladex();

    void selectAllUsers();

    void unselectAllUsers();

    void cleanAdapter();

    List<UserResponse> getSuggestedFbUsersList();


    void showError(String errorMsg);

    void showDialogProgressBar();

    void dismissDialogProgressBar();

    void loginOnFacebook();

    void askFriendsPermission();

    void initFacebookHelper();

    void showEmptyUsers(List<UserResponse> content);

    void showScreenLoadingProgressBar();

    void hideScreenLoadingProgressBar();

    void showEmptyState();

    void hideEmptyState();

    void initFacebookHelperNotFBSignup();

    /**
     * Must be called before goOntoElladex, showError or checkAndFollowIfNecessary, each of which
     * uses the registered callback.
     */
    void registerCallback(FollowFacebookFriendsFragment.Callback callback);

    FollowFacebookFriendsFragmentPresenter getPresenter();

    boolean isEmptyStateVisible();

    void checkAndFollowIfNecessary();

    //TRACKING
    void trackPageLoaded(String facebookHasNoPermission);

    void trackUserFollowed(String userFullName, String userId, String userLuid);

    /**
     * Resends the last state passed to trackPageLoaded, if one was stored.
     */
    void trackPageLoadedIfReady();

    void trackClickedToConnectOnSocialNetworksError(String error);

    void trackClickedToConnectOnSocialNetworksSuccess();

    void trackSelectAllButtonClicked();

    void trackUnselectAllButtonClicked();

    void trackSelectAllFinished(int count);

    void trackUserSelectedFollower(String itemFullName, String itemId, String itemLuid);

    void trackUserUnselectedFollower(String itemFullName, String itemId, String itemLuid);
}
