/*
 * Builds a GET to /news/get for one news entry by id; the id must be non-null because toString()
 * is called on it.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for getting one news entry
 *
 */
public class GetNewsRequestBuilder extends GetBaseRequestBuilder {

    public GetNewsRequestBuilder(String id) {
        params.add(new BasicNameValuePair("id", id.toString()));
        url += "/news/get";
    }

    public static GetNewsRequestBuilder newBuilder(String id) {
        return new GetNewsRequestBuilder(id);
    }

}
