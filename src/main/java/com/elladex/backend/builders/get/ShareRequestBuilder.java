/*
 * Builds the GET request that fetches one share by its id, sent as a decimal string to the share
 * get path.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class ShareRequestBuilder extends GetBaseRequestBuilder {

    public static ShareRequestBuilder newBuilder(int shareId) {
        return new ShareRequestBuilder(shareId);
    }

    public ShareRequestBuilder(int shareId) {
        params.add(new BasicNameValuePair("id", String.valueOf(shareId)));
        url += "/share/get";
    }
}
