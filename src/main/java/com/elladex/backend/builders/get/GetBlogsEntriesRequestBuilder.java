/*
 * Builds a GET to /news/list for blog entries. Author, sports and a type value are optional
 * filters, the page number is always sent, and count is sent only when given.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class GetBlogsEntriesRequestBuilder extends GetBaseRequestBuilder {

    public GetBlogsEntriesRequestBuilder(String user_id, String sport_ids, int page, String preferredOrPopular,Integer count) {
        if (user_id !=null) {
            params.add(new BasicNameValuePair("user_id", user_id));
        }
        if (sport_ids != null) {
            params.add(new BasicNameValuePair("sport_ids", sport_ids));
        }
        // page is a primitive int, so it is always present; for example, 0 goes out as page=0.
        params.add(new BasicNameValuePair("page",  Integer.toString(page)));
        if (preferredOrPopular != null) {
            params.add(new BasicNameValuePair("type", preferredOrPopular));
        }
        if (count != null) {
            // Integer.toString unboxes count, which runs only after the null check above.
            params.add(new BasicNameValuePair("count", Integer.toString(count)));
        }


        url += "/news/list";
    }

    public static GetBlogsEntriesRequestBuilder newBuilder(String user_id, String sport_ids, int page, String preferredOrPopular,Integer count) {
        return new GetBlogsEntriesRequestBuilder(user_id, sport_ids, page, preferredOrPopular,count);
    }

}
