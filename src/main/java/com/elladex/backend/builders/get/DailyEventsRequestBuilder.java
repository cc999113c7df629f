/*
 * Builds a GET to /event/list_sports for events between two dates, optionally narrowed by sport
 * ids, the my-sports switch, taxonomy ids to include and taxonomy ids to exclude. Each optional
 * filter is sent only when its argument is non-null, while the date range is always sent.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * <p/>
 * Creates a request to the get all the events from a targeting list
 * The list may chosen by sport ids, taxonomy ids or my sports.
 */
public class DailyEventsRequestBuilder extends GetBaseRequestBuilder {

    public DailyEventsRequestBuilder(String fromDate, String toDate, String sportsIds, Boolean mySports, String taxonomiesIds, String excludeTaxonomyIds) {
        // Both date bounds are added unconditionally, even when null, unlike the filters below.
        params.add(new BasicNameValuePair("date_from", fromDate));
        params.add(new BasicNameValuePair("date_to", toDate));
        if (sportsIds != null) {
            params.add(new BasicNameValuePair("sport_ids", sportsIds));
        }
        if (mySports != null) {
            // Boolean.FALSE is sent as the text false rather than dropped; only null leaves
            // my_sports out.
            params.add(new BasicNameValuePair("my_sports", String.valueOf(mySports)));
        }
        if (taxonomiesIds != null) {
            params.add(new BasicNameValuePair("taxonomy_ids", taxonomiesIds));
        }
        if (excludeTaxonomyIds != null) {
            params.add(new BasicNameValuePair("exclude_taxonomy_ids", excludeTaxonomyIds));
        }
        url += "/event/list_sports";
    }

    public static DailyEventsRequestBuilder newBuilder(String fromDate, String toDate, String sportsIds, Boolean mySports, String taxonomiesIds, String excludeTaxonomyIds) {
        return new DailyEventsRequestBuilder(fromDate, toDate, sportsIds, mySports, taxonomiesIds, excludeTaxonomyIds);
    }

}
