/*
 * Builds the paged GET request that lists qualified taxonomies for leaderboard competitions, with
 * my_leagues fixed to 1.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class LeaderBoardCompetitionsListRequestBuilder extends GetBaseRequestBuilder {

    public static LeaderBoardCompetitionsListRequestBuilder newBuilder(int pageToload,
                                                                       int count) {
        return new LeaderBoardCompetitionsListRequestBuilder(pageToload, count);
    }

    public LeaderBoardCompetitionsListRequestBuilder(int pageToload,
                                                     int count) {
        params.add(new BasicNameValuePair("page", String.valueOf(pageToload)));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        // The flag is hard-coded, so no caller can send any value other than 1 through this
        // builder.
        params.add(new BasicNameValuePair("my_leagues", "1"));
        url += "/leaderboard/get_qualified_taxonomies";

    }
}
