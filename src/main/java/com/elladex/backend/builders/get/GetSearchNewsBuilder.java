/*
 * Builds a GET to /news/search by query and page. It sends no options pair, which is what sets it
 * apart from the blog search builder that hits the same path.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class GetSearchNewsBuilder extends GetBaseRequestBuilder {

    public GetSearchNewsBuilder(String query, int page) {
        params.add(new BasicNameValuePair("query", query));
        params.add(new BasicNameValuePair("page", Integer.toString(page)));
        url += "/news/search";
    }

    public static GetSearchNewsBuilder newBuilder(String query, int page) {
        return new GetSearchNewsBuilder(query, page);
    }

}
