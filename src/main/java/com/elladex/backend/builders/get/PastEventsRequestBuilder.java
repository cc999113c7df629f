/*
 * Builds the GET request for past events. Every filter is optional, and only the non-null ones are
 * added as parameters.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class PastEventsRequestBuilder extends GetBaseRequestBuilder {


    public static PastEventsRequestBuilder newBuilder(String sportIds,
                                                      String excludeTaxonomyIds,
                                                      Boolean mySports,
                                                      Integer count,
                                                      Integer page) {
        return new PastEventsRequestBuilder(sportIds, excludeTaxonomyIds, mySports, count, page);
    }

    public PastEventsRequestBuilder(String sportIds,
                                    String excludeTaxonomyIds,
                                    Boolean mySports,
                                    Integer count,
                                    Integer pageToLoad) {
        // sportIds and excludeTaxonomyIds arrive as ready-made strings and are passed through
        // unchanged, with no joining or checking here.
        if (sportIds != null) {
            params.add(new BasicNameValuePair("sport_ids", sportIds));
        }
        if (excludeTaxonomyIds != null) {
            params.add(new BasicNameValuePair("exclude_taxonomy_ids", excludeTaxonomyIds));
        }
        // my_sports is sent as "1" only when mySports is true. False and null both leave it out,
        // so the request never carries an explicit zero for it.
        if (mySports != null && mySports) params.add(new BasicNameValuePair("my_sports", "1"));
        if (count != null) params.add(new BasicNameValuePair("count", count.toString()));
        if (pageToLoad != null)
            params.add(new BasicNameValuePair("page", String.valueOf(pageToLoad)));

        url += "/event/past";
    }

}
