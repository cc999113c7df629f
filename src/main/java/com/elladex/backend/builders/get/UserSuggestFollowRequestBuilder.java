/*
 * Builds the /user/suggest_follow query with a required page and count and the options value taken
 * from RequestFields.VERIFIED.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class UserSuggestFollowRequestBuilder extends GetBaseRequestBuilder {
    public UserSuggestFollowRequestBuilder(int page, int count, String options) {

        // page and count are primitives, so both are always sent; page 1 and count 20 become "1"
        // and "20".
        params.add(new BasicNameValuePair("page", Integer.toString(page)));
        params.add(new BasicNameValuePair("count", Integer.toString(count)));
        addUserPermission();

        url += "/user/suggest_follow";
    }

    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }

    public static UserSuggestFollowRequestBuilder newBuilder(int page, int count, String options) {
        return new UserSuggestFollowRequestBuilder(page, count, options);
    }
}
