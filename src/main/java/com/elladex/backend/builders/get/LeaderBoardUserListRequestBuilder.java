/*
 * Builds the paged GET request for the user list endpoint, filtered by one leaderboard id.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class LeaderBoardUserListRequestBuilder extends GetBaseRequestBuilder {

    public static LeaderBoardUserListRequestBuilder newBuilder(int pageToLoad,
                                                               int count, int id) {
        return new LeaderBoardUserListRequestBuilder(pageToLoad, count, id);
    }

    public LeaderBoardUserListRequestBuilder(int pageToload,
                                             int count,
                                             int id) {
        params.add(new BasicNameValuePair("page", String.valueOf(pageToload)));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        // The parameter name is plural, but this builder always fills it with exactly one id as
        // its decimal string, so 12 is sent as "12".
        params.add(new BasicNameValuePair("leaderboard_ids", String.valueOf(id)));
        url += "/user/list";
    }
}
