/*
 * Fetches one page of suggested users with a tagged request, wraps each returned user in a
 * FindFriendsContainerResponse and hands the list to the presenter, or forwards the error.
 * stopApiWork cancels outstanding requests by the same tag, so the tag set on the request and the
 * one cancelled must match.
 */
package com.elladex.android.main.findInviteFriends;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.backend.builders.get.UserSuggestFollowRequestBuilder;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

public class FindInviteFriendsInteractor{

    // Tag for volley requests
    private static final String VOLLEY_TAG = "FindInviteFriendsInteractor";
    // Tag for specific volley suggested users request
    public static final String VOLLEY_TAG_GET_USERS = "FindInviteFriendsInteractorGetSuggestedUsers";

    /**
     * The page and count go straight to the request builder; the presenter passes its current page
     * and ten items per page.
     */
    public void callSuggestedUsersApi(final FindInviteFriendsPresenter presenterListener, int page, int count){
        // call API
        UserSuggestFollowRequestBuilder.newBuilder(page, count, "")
                .setTag(VOLLEY_TAG_GET_USERS)
                .setResponseListener(new Response.Listener<UserFullResponse[]>() {
                    @Override
                    public void onResponse(UserFullResponse[] response) {
                        // convert list to "FindFriendsContainerResponse" list
                        List<FindFriendsContainerResponse> result = new ArrayList<>();
                        // An empty response array yields an empty list, which the presenter treats
                        // as no new page and does not advance its page counter for.
                        for (UserFullResponse userFullResponse : response) {
                            result.add(new FindFriendsContainerResponse(userFullResponse));
                        }
                        // notify listener
                        presenterListener.suggestedUserListReady(result);
                    }

                }, UserFullResponse[].class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        presenterListener.suggestedUserError(error);

                    }
                }).build().execute();
    }

    /**
     * Cancels through the shared Volley instance by VOLLEY_TAG_GET_USERS, the tag set in
     * callSuggestedUsersApi, not by VOLLEY_TAG.
     */
    public void stopApiWork() {
        // stop api work
        VolleySingleton.getInstance().cancelAll(VOLLEY_TAG_GET_USERS);
    }
}
