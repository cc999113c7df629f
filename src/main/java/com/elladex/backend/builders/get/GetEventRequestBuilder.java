/*
 * Builds a GET to /event/get for one event id.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for getting one event
 *
 */
public class GetEventRequestBuilder extends GetBaseRequestBuilder{
    public GetEventRequestBuilder(String id) {
        // id.toString() throws NullPointerException for a null id, so a non-null id is a
        // precondition.
        params.add(new BasicNameValuePair("id", id.toString()));
        url += "/event/get";
    }

    public static GetEventRequestBuilder newBuilder(String id) {
        return new GetEventRequestBuilder(id);
    }
}
