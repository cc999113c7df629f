/*
 * Builds a GET to /user/feed_update_count, anchored by an id or a timestamp and optionally
 * filtered.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for the number of feed updates since a given id or date
 *
 */
public class FeedUpdatedCountRequestBuilder extends GetBaseRequestBuilder{

    public FeedUpdatedCountRequestBuilder(Integer lastId, Long dateFrom, String feed_filter) {
        // lastId wins over dateFrom: with both set only from_id is sent, and with both null the
        // request carries neither anchor.
        if (lastId != null) {
            params.add(new BasicNameValuePair("from_id", lastId.toString()));
        }
        else if (dateFrom != null) {
            params.add(new BasicNameValuePair("date_from", dateFrom.toString()));
        }

        if (feed_filter != null){
            params.add(new BasicNameValuePair("filter", feed_filter));
        }

        url += "/user/feed_update_count";
    }

    public static FeedUpdatedCountRequestBuilder newBuilder(Integer lastId, Long dateFrom, String feed_filter) {
        return new FeedUpdatedCountRequestBuilder(lastId, dateFrom,feed_filter);
    }
}
