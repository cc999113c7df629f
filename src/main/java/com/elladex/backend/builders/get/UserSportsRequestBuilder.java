/*
 * Builds the /user/sports query, optionally for one user id.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class UserSportsRequestBuilder extends GetBaseRequestBuilder {
    public UserSportsRequestBuilder(Integer userId) {
        // With a null userId no id is sent, and the inherited params check flag is turned off
        // instead.
        if (userId != null) params.add(new BasicNameValuePair("id", userId.toString()));
        else setCheckParamsFlag(false);

        url += "/user/sports";
    }

    public static UserSportsRequestBuilder newBuilder(Integer userId) {
        return new UserSportsRequestBuilder(userId);
    }
}
