/*
 * Builds the /user/suggest_follow request with optional paging, and always sends with_followers as
 * "0".
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class SuggestFriendRequestBuilder extends GetBaseRequestBuilder {
    public SuggestFriendRequestBuilder(Integer page, Integer count) {
        // A null page or count is left out of params rather than sent as text, so each can be
        // omitted on its own.
        if (page != null) {
            params.add(new BasicNameValuePair("page", page.toString()));
        }
        if (count != null) {
            params.add(new BasicNameValuePair("count", count.toString()));
        }
        params.add(new BasicNameValuePair("with_followers", "0"));
        url += "/user/suggest_follow";
    }

    public static SuggestFriendRequestBuilder newBuilder(Integer page, Integer count) {
        return new SuggestFriendRequestBuilder(page, count);
    }
}
