/*
 * Builds a GET to /taxonomy/get for one taxonomy by id; id.toString() means a null id throws
 * NullPointerException.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for getting a taxonomy(by id)
 *
 */
public class GetTaxonomyRequestBuilder extends GetBaseRequestBuilder{

    public GetTaxonomyRequestBuilder(String id) {
        params.add(new BasicNameValuePair("id", id.toString()));
        url += "/taxonomy/get";
    }

    public static GetTaxonomyRequestBuilder newBuilder(String id) {
        return new GetTaxonomyRequestBuilder(id);
    }

}
