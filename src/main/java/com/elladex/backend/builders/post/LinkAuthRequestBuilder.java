/*
 * Turns a UserResponse's OAuth fields into the params for linking a social account and appends
 * "/user/link_oauth" to the inherited url. newBuilder only calls the constructor.
 */
package com.elladex.backend.builders.post;

import com.elladex.backend.models.responses.UserResponse;

import org.apache.http.message.BasicNameValuePair;

public class LinkAuthRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Links a social account to the logged-in user; unlinking is LinkUnAuthRequestBuilder.
     */
    public LinkAuthRequestBuilder(UserResponse user) {
        params.add(new BasicNameValuePair("oauth_provider", user.oauth_provider));
        params.add(new BasicNameValuePair("oauth_uid", user.oauth_uid));
        params.add(new BasicNameValuePair("oauth_token", user.oauth_token));
        // Provider, uid and token above are added even when null; these three optional fields go
        // through addParamIfNotNull instead.
        addParamIfNotNull("oauth_secret", user.oauth_secret);
        addParamIfNotNull("oauth_username", user.oauth_username);
        addParamIfNotNull("oauth_image", user.oauth_image);

        url += "/user/link_oauth";
    }

    public static LinkAuthRequestBuilder newBuilder(UserResponse user) {
        return new LinkAuthRequestBuilder(user);
    }

}
