/*
 * Builds a GET to /auth/verify_username carrying the username, with the base class's check-params
 * flag cleared.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class GetVerifyUsernameRequestBuilder extends GetBaseRequestBuilder {


    public GetVerifyUsernameRequestBuilder(String username) {
        setCheckParamsFlag(false);
        // username is added unconditionally, even when it is null.
        params.add(new BasicNameValuePair("username", username));
        url += "/auth/verify_username";
    }

    public static GetVerifyUsernameRequestBuilder newBuilder(String username) {
        return new GetVerifyUsernameRequestBuilder(username);
    }
}
