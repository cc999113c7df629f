/*
 * Builds a GET to /taxonomy/feed for one taxonomy's feed, paged either by a last-seen id or by
 * page number.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class FanzoneHomeFeedRequestBuilder extends GetBaseRequestBuilder {

    private FanzoneHomeFeedRequestBuilder(String taxonomy_id, Integer last_id, int page, Integer count) {
        if (taxonomy_id != null) {
            params.add(new BasicNameValuePair("id", taxonomy_id));
        }
        if (count != null) {
            params.add(new BasicNameValuePair("count", Integer.toString(count)));
        }
        // last_id takes priority and the page argument is then ignored. For example, last_id null
        // with page 2 sends page=2, while last_id 57 sends last_id=57 and no page.
        if (last_id != null) {
            params.add(new BasicNameValuePair("last_id", last_id.toString()));
        } else {
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
        }
        url += "/taxonomy/feed";
    }

    public static FanzoneHomeFeedRequestBuilder newBuilder(String taxonomy_id, Integer last_id, int page, Integer count) {
        return new FanzoneHomeFeedRequestBuilder(taxonomy_id, last_id, page, count);
    }
}
