/*
 * Builds the /user/posts query for a user id and a page number.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class UserPostsRequestBuilder extends GetBaseRequestBuilder {
    public UserPostsRequestBuilder(String user_id, Integer page) {

        params.add(new BasicNameValuePair("id", user_id));
        // page is required, since toString is called on it with no null check before.
        params.add(new BasicNameValuePair("page", page.toString()));

        url += "/user/posts";
    }

    public static UserPostsRequestBuilder newBuilder(String userId, Integer page) {
        return new UserPostsRequestBuilder(userId, page);
    }
}
