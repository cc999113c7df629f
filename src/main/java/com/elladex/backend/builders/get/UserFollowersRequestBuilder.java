/*
 * Builds the /user/followers query for one user id, with an optional page and an options value
 * taken from RequestFields.VERIFIED.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class UserFollowersRequestBuilder extends GetBaseRequestBuilder {
    public UserFollowersRequestBuilder(Integer id, Integer page) {
        // id must be non-null because toString is called on it; a null page is simply left out.
        params.add(new BasicNameValuePair("id", id.toString()));
        if (page != null)
            params.add(new BasicNameValuePair("page", page.toString()));

        addUserPermission();

        url += "/user/followers";
    }

    public static UserFollowersRequestBuilder newBuilder(Integer id, Integer page) {
        return new UserFollowersRequestBuilder(id, page);
    }

    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }
}
