/*
 * Builds a POST to /user/edit that carries only the username param, so no other profile field is
 * sent; UserEditProfileRequestBuilder uses the same path for full edits.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class UpdateUsernameRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Changes only the username of the logged-in user.
     */
    public UpdateUsernameRequestBuilder(String username) {
        params.add(new BasicNameValuePair("username", username));

        url += "/user/edit";
    }

    public static UpdateUsernameRequestBuilder newBuilder(String username) {
        return new UpdateUsernameRequestBuilder(username);
    }

}
