/*
 * Builds the /user/following query for one user id, with an optional page and the options value
 * taken from RequestFields.VERIFIED.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class UserFollowingRequestBuilder extends GetBaseRequestBuilder {
    public UserFollowingRequestBuilder(Integer id, Integer page) {
        // id must be non-null because toString is called on it; only page is optional.
        params.add(new BasicNameValuePair("id", id.toString()));
        if (page != null)
            params.add(new BasicNameValuePair("page", page.toString()));

        addUserPermission();

        url += "/user/following";
    }

    public static UserFollowingRequestBuilder newBuilder(Integer id, Integer page) {
        return new UserFollowingRequestBuilder(id, page);
    }

    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }
}
