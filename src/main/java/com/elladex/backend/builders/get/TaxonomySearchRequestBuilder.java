/*
 * Builds the /taxonomy/search query from a search string plus optional parent, level, page and
 * limit filters.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class TaxonomySearchRequestBuilder extends GetBaseRequestBuilder {
    public TaxonomySearchRequestBuilder(String query, Integer parentId, Integer level, String page, String pageLimit, boolean canFollow) {
        // query is always added, even when null; every other filter is added only when it is
        // non-null.
        params.add(new BasicNameValuePair("query", query));
        if (parentId != null)
            params.add(new BasicNameValuePair("parent_id", parentId.toString()));
        if (level != null)
            params.add(new BasicNameValuePair("level", level.toString()));
        if (page != null)
            params.add(new BasicNameValuePair("page", page.toString()));
        if (pageLimit != null)
            params.add(new BasicNameValuePair("limit", pageLimit));
        if (canFollow) params.add(new BasicNameValuePair("can_follow", "true"));
        url += "/taxonomy/search";
    }

    /**
     * Passes canFollow as false, so no can_follow parameter is sent.
     */
    public static TaxonomySearchRequestBuilder newBuilder(String query, Integer parentId, Integer level, String page, String count) {
        return new TaxonomySearchRequestBuilder(query, parentId, level, page, count, false);
    }

    /**
     * Fixes the limit at "24" and adds can_follow=true, with no parent or level filter.
     */
    public static TaxonomySearchRequestBuilder newBuilder(String query, String page) {
        return new TaxonomySearchRequestBuilder(query, null, null, page, "24", true);
    }
}
