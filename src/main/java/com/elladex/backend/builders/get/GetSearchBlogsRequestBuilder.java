/*
 * Builds a GET to /news/search for blog results by query and page.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class GetSearchBlogsRequestBuilder extends GetBaseRequestBuilder{


    public GetSearchBlogsRequestBuilder(String query,Integer page) {
        params.add(new BasicNameValuePair("query", query));
        // page is unboxed by Integer.toString, so a null page throws NullPointerException.
        params.add(new BasicNameValuePair("page",Integer.toString(page)));
        // Blogs are searched as news, with a fixed "type":"user" options object.
        params.add(new BasicNameValuePair("options", "{\"type\":\"user\"}"));
        url += "/news/search";
    }

    public static GetSearchBlogsRequestBuilder newBuilder(String query,Integer page) {
        return new GetSearchBlogsRequestBuilder(query,page);
    }
}
