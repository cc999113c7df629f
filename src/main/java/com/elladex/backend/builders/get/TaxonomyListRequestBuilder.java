/*
 * Builds the /taxonomy/list query for one page, with fixed view, limit, can_follow and
 * promote_social values.
 */
package com.elladex.backend.builders.get;

import android.support.annotation.NonNull;

import org.apache.http.message.BasicNameValuePair;

public class TaxonomyListRequestBuilder extends GetBaseRequestBuilder {

    private final static String SLUG_VIEW_VALUE = "taxonomy-signup";

    public TaxonomyListRequestBuilder(String page) {
        params.add(new BasicNameValuePair("view", SLUG_VIEW_VALUE));
        // The page size is fixed at 24, so callers page through the list by changing only the page
        // string.
        params.add(new BasicNameValuePair("limit", "24"));
        params.add(new BasicNameValuePair("can_follow", "true"));
        params.add(new BasicNameValuePair("promote_social", "facebook"));
        params.add(new BasicNameValuePair("page", page));
        url += "/taxonomy/list";
    }

    public static TaxonomyListRequestBuilder newBuilder(@NonNull String page) {
        return new TaxonomyListRequestBuilder(page);
    }
}
