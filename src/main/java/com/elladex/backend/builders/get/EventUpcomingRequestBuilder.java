/*
 * Builds a GET to /event/upcoming where every filter and paging value is optional and is sent only
 * when supplied.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for getting upcoming events
 *
 */
public class EventUpcomingRequestBuilder extends GetBaseRequestBuilder{

    public EventUpcomingRequestBuilder(String taxonomy_id,String exclude_taxonomy_id,Boolean myEvents, Integer count,Integer page) {
        // The taxonomy id argument is sent under the key sport_ids, not under a taxonomy key.
        if (taxonomy_id != null) {
            params.add(new BasicNameValuePair("sport_ids", taxonomy_id));
        }
        if(exclude_taxonomy_id != null) {
            params.add(new BasicNameValuePair("exclude_taxonomy_ids",exclude_taxonomy_id));
        }
        // my_sports is sent as 1 only for Boolean.TRUE; false and null both leave it out, so 0 is
        // never sent.
        if( myEvents != null && myEvents ) {
            params.add(new BasicNameValuePair("my_sports", "1"));
        }
        if (count != null) {
            params.add(new BasicNameValuePair("count", count.toString()));
        }
        // count and page are independent here, so both can be sent together.
        if (page != null) {
            params.add(new BasicNameValuePair("page", String.valueOf(page)));
        }
        url += "/event/upcoming";
    }

    public static EventUpcomingRequestBuilder newBuilder(String taxonomy_id,String exclude_taxonomy_id,Boolean myEvents, Integer count,Integer page) {
        return new EventUpcomingRequestBuilder(taxonomy_id,exclude_taxonomy_id,myEvents,count,page);
    }

}
