/*
 * Callbacks to the presenter: the suggested-users request result or error, and the two button taps
 * forwarded by the fragment.
 */
package com.elladex.android.main.findInviteFriends;

import com.android.volley.VolleyError;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;

import java.util.List;

/**
 * Presenter part of MVP.
 */
public interface FindInviteFriendsPresenterInterface {

    void suggestedUserListReady(List<FindFriendsContainerResponse> usersList);

    void suggestedUserError(VolleyError volleyError);

    void onInviteButtonClicked();

    void onFindButtonClicked();

}
