/*
 * Builds the /taxonomy/users query for one taxonomy, with optional page and count and an options
 * value taken from RequestFields.VERIFIED.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class TaxonomyUsersRequestBuilder extends GetBaseRequestBuilder {
    public TaxonomyUsersRequestBuilder(Integer taxonomyId, Integer page, Integer count) {
        // taxonomyId is required here, because calling toString on a null id throws
        // NullPointerException.
        params.add(new BasicNameValuePair("id", taxonomyId.toString()));
        if (page != null)
            params.add(new BasicNameValuePair("page", page.toString()));
        if (count != null)
            params.add(new BasicNameValuePair("count", count.toString()));

        addUserPermission();

        url += "/taxonomy/users";
    }

    public static TaxonomyUsersRequestBuilder newBuilder(Integer taxonomyId, Integer page, Integer count) {
        return new TaxonomyUsersRequestBuilder(taxonomyId, page, count);
    }

    /**
     * Appends the options parameter; the constructor calls it once, after the paging parameters.
     */
    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }
}
