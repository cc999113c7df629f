package com.elladex.backend.builders.post;

import com.elladex.backend.models.responses.UserResponse;

import org.apache.http.message.BasicNameValuePair;

public class UserThirdPartyRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Asks for an access token with a social account: the provider is the grant type, and the
     * provider's user id and token prove the account.
     */
    public UserThirdPartyRequestBuilder(UserResponse user) {
        // The provider name goes as grant_type, so it must be one the token endpoint accepts. uid
        // and token are always added, even when null.
        params.add(new BasicNameValuePair("grant_type", user.oauth_provider));
        params.add(new BasicNameValuePair("oauth_uid", user.oauth_uid));
        params.add(new BasicNameValuePair("oauth_token", user.oauth_token));
        addParamIfNotNull("oauth_secret", user.oauth_secret);
        // The email is sent only when the social account supplied one.
        addParamIfNotNull("email_address", user.email_address);

        url += "/auth/token";
    }

    public static UserThirdPartyRequestBuilder newBuilder(UserResponse user) {
        return new UserThirdPartyRequestBuilder(user);
    }

}
