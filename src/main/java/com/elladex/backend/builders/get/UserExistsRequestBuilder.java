/*
 * Builds the /user/exists query either by email or by a third-party oauth uid and provider. The
 * constructors are private, so the two static factories are the only way in.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class UserExistsRequestBuilder extends GetBaseRequestBuilder {

    private UserExistsRequestBuilder(String email) {
        params.add(new BasicNameValuePair("email", email));
        url += "/user/exists";
    }

    /**
     * Both variants hit the same path, and only the parameter set tells them apart.
     */
    private UserExistsRequestBuilder(String uid, String grantType) {
        params.add(new BasicNameValuePair("oauth_uid", uid));
        params.add(new BasicNameValuePair("oauth_provider", grantType));
        url += "/user/exists";
    }

    public static UserExistsRequestBuilder newBuilder(String email) {
        return new UserExistsRequestBuilder(email);
    }

    public static UserExistsRequestBuilder newThirdPartyBuilder(String uid, String grantType) {
        return new UserExistsRequestBuilder(uid, grantType);
    }
}
