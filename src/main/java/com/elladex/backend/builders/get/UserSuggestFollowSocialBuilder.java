/*
 * Builds a GET request to the user follow-suggestion endpoint. It adds paging values and a fixed
 * options field to the inherited params list, then appends the path to the inherited base url.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class UserSuggestFollowSocialBuilder extends GetBaseRequestBuilder {

    public UserSuggestFollowSocialBuilder(int page, int count, String options) {

        // Page and count are sent as decimal text, so page 2 and count 20 go out as "2" and "20".
        params.add(new BasicNameValuePair("page", Integer.toString(page)));
        params.add(new BasicNameValuePair("count", Integer.toString(count)));

        addUserPermission();

        url += "/user/suggest_follow_social";

    }

    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }

    public static UserSuggestFollowSocialBuilder newBuilder(int page, int count, String options) {
        return new UserSuggestFollowSocialBuilder(page, count, options);
    }

}
