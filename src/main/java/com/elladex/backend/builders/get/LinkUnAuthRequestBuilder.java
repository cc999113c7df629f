/*
 * Builds the POST request that unlinks an OAuth provider from the user account, sending the
 * provider name as given under the provider key.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.builders.post.PostBaseRequestBuilder;

import org.apache.http.message.BasicNameValuePair;

public class LinkUnAuthRequestBuilder extends PostBaseRequestBuilder {

    public static LinkUnAuthRequestBuilder newBuilder(String provider) {
        return new LinkUnAuthRequestBuilder(provider);
    }

    public LinkUnAuthRequestBuilder(String provider) {
        params.add(new BasicNameValuePair("provider", provider));
        url += "/user/unlink_oauth";
    }
}
