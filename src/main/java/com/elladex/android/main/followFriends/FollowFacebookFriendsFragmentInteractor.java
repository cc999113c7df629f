/*
 * Performs the backend work for the Facebook follow screen: linking a social account, fetching
 * suggested friends page by page, and following a set of users. Each method takes the presenter
 * and reports the outcome to it from asynchronous listeners, so nothing is returned directly.
 */
package com.elladex.android.main.followFriends;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.SocialUtils;
import com.elladex.backend.builders.get.UserSuggestFollowSocialBuilder;
import com.elladex.backend.builders.post.FollowUserRequestBuilder;
import com.elladex.backend.models.responses.SuggestSocialUserFollowResponse;
import com.elladex.backend.models.responses.UserResponse;

public class FollowFacebookFriendsFragmentInteractor {

    //region STATIC ATTRIBUTES

    public static final String VOLLEY_TAG_GET_FACEBOOK_USERS = "FollowFacebookFriendsFragmentInteractorGetFacebookFriendsList";
    /**
     * Public tags label the requests so they can be found later, for example with Volley's
     * RequestQueue.cancelAll(tag).
     */
    public static final String VOLLEY_TAG_FOLLOW_FACEBOOK_USERS = "FollowFacebookFriendsFragmentInteractorFollowFacebookUsers";
    private static final String VOLLEY_TAG = "FollowFacebookFriendsFragmentInteractor";

    //endregion

    //region BACKEND CALLS

    public void linkSocialNetworkToUser(UserResponse user, final FollowFacebookFriendsFragmentPresenter presenter) {

        // On success the presenter is told first and the success is then tracked with a null
        // error; on failure the VolleyError becomes one message, used both for the shown error and
        // for the tracking event.
        SocialUtils.linkAccount(user, new SocialUtils.LinkOAuthListener() {
            @Override public void linkOAuthSuccess(String provider) {
                presenter.onlinkOAuthSuccess();
                presenter.trackClickedToConnectOnSocialNetworks(true, null);
            }

            @Override public void linkOAuthFailure(String provider, VolleyError volleyError) {
                String error = ErrorUtils.getVolleyErrorMsg(volleyError);
                presenter.showError(error);
                presenter.trackClickedToConnectOnSocialNetworks(false, error);
            }
        });
    }

    /**
     * offset and limit select one page of suggestions; the response goes to facebookFriendsReady
     * unchanged, leaving paging decisions to the presenter.
     */
    public void getFacebookFriendsList(final FollowFacebookFriendsFragmentPresenter presenter, int offset, int limit) {

        UserSuggestFollowSocialBuilder
                .newBuilder(offset, limit, "")
                .setTag(VOLLEY_TAG_GET_FACEBOOK_USERS)
                .setResponseListener(new Response.Listener<SuggestSocialUserFollowResponse>() {

                    @Override
                    public void onResponse(SuggestSocialUserFollowResponse response) {
                        presenter.facebookFriendsReady(response);
                    }

                }, SuggestSocialUserFollowResponse.class)
                .setErrorListener(new Response.ErrorListener() {

                    // Errors are passed to the presenter so a failed page is shown to the user.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        presenter.showError(ErrorUtils.getVolleyErrorMsg(error));
                    }
                })
                .build()
                .execute();
    }

    public void followFbUsers(String csvIds, final FollowFacebookFriendsFragmentPresenter presenter) {
        // The ids arrive as one comma-separated string; on success the presenter moves on before
        // the follows are tracked.
        FollowUserRequestBuilder.newBuilder(csvIds, true)
                .setTag(VOLLEY_TAG_FOLLOW_FACEBOOK_USERS)
                .setResponseListener(new Response.Listener<Object>() {

                    @Override
                    public void onResponse(Object response) {
                        presenter.goOntoElladex();
                        presenter.trackFollowedUsers();
                    }

                }, Object.class)
                .setErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures go to the shared ErrorUtils dispatcher, and the presenter
                        // receives no callback on this path.
                        ErrorUtils.dispatchVolleyError(error);
                    }
                })
                .build()
                .execute();
    }

    //endregion
}
