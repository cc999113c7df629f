/*
 * Prepares the token request by filling the name/value params and the url field inherited from
 * PostBaseRequestBuilder; newBuilder just calls the constructor. The username and password are
 * added exactly as given.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class AuthRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Asks for an access token with the user's username and password (password grant).
     */
    public AuthRequestBuilder(String username, String password) {
        params.add(new BasicNameValuePair("grant_type", "password"));
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("password", password));

        url += "/auth/token";
    }

    public static AuthRequestBuilder newBuilder(String username, String password) {
        return new AuthRequestBuilder(username, password);
    }

}
