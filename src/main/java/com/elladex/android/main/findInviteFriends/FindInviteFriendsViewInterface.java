/*
 * Operations the presenter drives on the screen: appending users, showing progress or empty state,
 * navigation and analytics; the fragment implements it.
 */
package com.elladex.android.main.findInviteFriends;

import com.elladex.backend.models.responses.FindFriendsContainerResponse;

import java.util.List;

/**
 * View part of MVP.
 */
public interface FindInviteFriendsViewInterface {

    FindInviteFriendsPresenter getFindInviteFriendsPresenter();

    void loadList(List<FindFriendsContainerResponse> responseList);

    void goToInviteFriendsScreen();

    void goToFindFriendsScreen();

    void showListProgress();

    void showListEmptyState();

    void hideListProgress();

    void trackViewedSuggestedUsers();

}
