/*
 * Builds a GET to /user/registered_social_network_friends for one provider name, with count and
 * page each sent only when non-null.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for getting registered friends from a social network
 *
 */

public class GetUserProfileFromSocialRequestBuilder extends GetBaseRequestBuilder {

    public GetUserProfileFromSocialRequestBuilder( String providerName ,Integer count,Integer page) {
        // provider is always added, even when providerName is null.
        params.add(new BasicNameValuePair("provider", providerName));
        if (count != null){
            params.add(new BasicNameValuePair("count", String.valueOf(count)));
        }
        if (page != null){
            params.add(new BasicNameValuePair("page", String.valueOf(page)));
        }

        url += "/user/registered_social_network_friends";
    }

    public static GetUserProfileFromSocialRequestBuilder newBuilder(String providerName, Integer count,Integer page) {
        return new GetUserProfileFromSocialRequestBuilder(providerName, count,page);
    }

}
