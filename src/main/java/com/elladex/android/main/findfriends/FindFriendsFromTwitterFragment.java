/*
 * Lists the Twitter friends the server finds, but only for a user with a linked Twitter account.
 * Without one, it only shows a message asking the user to connect, and this tab offers no way to
 * connect.
 */
package com.elladex.android.main.findfriends;

import com.android.volley.Response;
import com.elladex.android.R;
import com.elladex.backend.builders.get.GetUserProfileFromSocialRequestBuilder;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

/**
 * Twitter friends who are on Elladex; it needs a linked Twitter account.
 */
public class FindFriendsFromTwitterFragment extends FindFriendsListFragment {

    @Override
    protected void load() {
        if (UserProfileModel.getInstance().isLinkedToSocial("twitter") == null) {
            showMessage(R.string.find_friends_connect_twitter);
            return;
        }
        // The answer goes to showUsers and failures go to the shared error listener; the tag lets
        // onDestroyView cancel the request.
        GetUserProfileFromSocialRequestBuilder.newBuilder("twitter", null, null)
                .setResponseListener(new Response.Listener<FindFriendsContainerResponse>() {
                    @Override
                    public void onResponse(FindFriendsContainerResponse response) {
                        showUsers(response.userData);
                    }
                }, FindFriendsContainerResponse.class)
                .setErrorListener(errorListener)
                .setTag(volleyTag)
                .build()
                .execute();
    }
}
