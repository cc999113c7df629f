/*
 * Builds the paged GET request for post search; unlike the people and global searches, it adds no
 * options value.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class SearchPostRequestBuilder extends GetBaseRequestBuilder {

    public static SearchPostRequestBuilder newBuilder(String query, int page) {
        return new SearchPostRequestBuilder(query, page);
    }

    public SearchPostRequestBuilder(String query, int page) {
        params.add(new BasicNameValuePair("query", query));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        url += "/post/search";
    }
}
