/*
 * Lists the Facebook friends the server finds for a user whose Facebook account is linked. For any
 * other user, the empty text becomes a button that starts a Facebook login. A successful login is
 * linked to the account through SocialUtils, and then load runs again and takes the linked branch.
 * The helper that carries the login exists only after that tap.
 */
package com.elladex.android.main.findfriends;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.SocialUtils;
import com.elladex.backend.builders.get.GetUserProfileFromSocialRequestBuilder;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.FacebookHelper;

/**
 * Facebook friends who are on Elladex. A user without a linked Facebook account is asked to
 * connect it first.
 */
public class FindFriendsFromFacebookFragment extends FindFriendsListFragment implements FacebookHelper.FacebookListener {

    private FacebookHelper facebookHelper;

    @Override
    protected void load() {
        // A null answer from isLinkedToSocial counts as no linked account.
        if (UserProfileModel.getInstance().isLinkedToSocial("facebook") == null) {
            showMessage(R.string.find_friends_connect_facebook);
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    facebookHelper = new FacebookHelper(FindFriendsFromFacebookFragment.this, FindFriendsFromFacebookFragment.this);
                    facebookHelper.login();
                }
            });
            return;
        }
        // Removes the login click left over from an unlinked run, so that after linking, tapping
        // the empty text no longer starts a login.
        empty.setOnClickListener(null);
        GetUserProfileFromSocialRequestBuilder.newBuilder("facebook", null, null)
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

    /**
     * The hosting activity passes its results here, so the Facebook login can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is null until the user taps connect, so results that come before any login
        // attempt are not forwarded.
        if (facebookHelper != null) {
            facebookHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loginSuccess(UserResponse user) {
        // The spinner shows while the account is linked; showUsers or showMessage after the next
        // step hides it again.
        progress.setVisibility(View.VISIBLE);
        SocialUtils.linkAccount(user, new SocialUtils.LinkOAuthListener() {
            @Override
            public void linkOAuthSuccess(String provider) {
                load();
            }

            @Override
            public void linkOAuthFailure(String provider, VolleyError error) {
                // The error is dispatched, and then the message replaces the spinner.
                ErrorUtils.dispatchVolleyError(error);
                showMessage(R.string.facebook_connection_error);
            }
        });
    }

    @Override
    public void loginFailed() {
        showMessage(R.string.facebook_connection_error);
    }

    /**
     * Neither inProgress nor verified needs any action on this tab.
     */
    @Override
    public void inProgress() {
    }

    @Override
    public void verified() {
    }
}
