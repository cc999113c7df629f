/*
 * Links and unlinks social network accounts through backend request builders executed with Volley.
 * On a confirmed link or any successful unlink, it updates UserProfileModel and then calls the
 * matching success method of the listener. Network errors, and link replies other than TRUE, go to
 * the failure method. Callers supply one of the two listener interfaces to learn the outcome.
 */
package com.elladex.android.utils;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.backend.builders.get.LinkUnAuthRequestBuilder;
import com.elladex.backend.builders.post.LinkAuthRequestBuilder;
import com.elladex.backend.models.responses.SocialNetworkResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

public class SocialUtils {

    public static void linkAccount(final UserResponse userResponse, final SocialUtils.LinkOAuthListener listener){
        // This fills a missing oauth_username from the first and last names, for example "Ana" and
        // "Lee" becomes "Ana Lee". It changes the caller's object before the builder gets it, so
        // the stored profile entry uses the same name.
        if (userResponse.oauth_username == null && userResponse.first_name != null && userResponse.last_name != null){
            userResponse.oauth_username = userResponse.first_name + " " + userResponse.last_name;
        }
        LinkAuthRequestBuilder.newBuilder(userResponse)
            .setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    listener.linkOAuthFailure(userResponse.oauth_provider, volleyError);
                }
            })
            .setTag("SocialUtilsLink")
            .setResponseListener(new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    // A false or null reply counts as a failure and is reported with a VolleyError
                    // made here. The profile is left unchanged.
                    if (!Boolean.TRUE.equals(response)) {
                        listener.linkOAuthFailure(userResponse.oauth_provider, new VolleyError("Link not confirmed"));
                        return;
                    }
                    // The network is added to the profile only after the backend confirms the
                    // link, using the OAuth fields from the same userResponse.
                    UserProfileModel.getInstance().addSocialNetworkVO(new SocialNetworkResponse(
                            userResponse.oauth_provider,
                            userResponse.oauth_uid,
                            userResponse.oauth_username,
                            userResponse.oauth_image,
                            userResponse.oauth_token,
                            userResponse.oauth_secret,
                            "true"));

                    listener.linkOAuthSuccess(userResponse.oauth_provider);
                }
            }, Boolean.class)
            .build()
            .execute();
    }

    public static void unlinkAccount(final String provider, final UnlinkOAuthListener listener, final Activity activity){
        LinkUnAuthRequestBuilder.newBuilder(provider)
            .setTag("SocialUtilsUnlink")
            .setResponseListener(new Response.Listener<SocialNetworkResponse>() {
                @Override
                public void onResponse(SocialNetworkResponse response) {
                    // The response body is not read; the profile entry is removed by provider name
                    // alone.
                    UserProfileModel.getInstance().unlinkSocialNetworkVO(provider);
                    listener.unlinkOAuthSuccess(provider);
                }
            }, SocialNetworkResponse.class)
            .setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.unlinkOAuthFailure(provider, error);
                }
            })
            .build()
            .execute();
    }

    /**
     * Gets the outcome of linkAccount, with the provider string identifying which network it
     * concerns.
     */
    public interface LinkOAuthListener{
        void linkOAuthSuccess(String provider);
        void linkOAuthFailure(String provider, VolleyError error);
    }

    /**
     * Gets the outcome of unlinkAccount, with the same provider string the caller passed in.
     */
    public interface UnlinkOAuthListener{
        void unlinkOAuthSuccess(String provider);
        void unlinkOAuthFailure(String provider, VolleyError error);
    }

}
