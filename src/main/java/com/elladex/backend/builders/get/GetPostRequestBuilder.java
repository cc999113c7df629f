/*
 * Builds a GET to /post/get for one post by id; a null id throws NullPointerException at
 * toString().
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for getting one post entry
 *
 */
public class GetPostRequestBuilder extends GetBaseRequestBuilder {

    public GetPostRequestBuilder(String id) {
        params.add(new BasicNameValuePair("id", id.toString()));
        url += "/post/get";
    }

    public static GetPostRequestBuilder newBuilder(String id) {
        return new GetPostRequestBuilder(id);
    }

}
