/*
 * Builds the paged GET request that searches qualified taxonomies for leaderboard competitions,
 * sending the query text with page and count.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class LeaderBoardCompetitionsSearchRequestBuilder extends GetBaseRequestBuilder {

    public static LeaderBoardCompetitionsSearchRequestBuilder newBuilder(String query,
                                                                         Integer page,
                                                                         Integer count) {
        return new LeaderBoardCompetitionsSearchRequestBuilder(query, page, count);
    }

    public LeaderBoardCompetitionsSearchRequestBuilder(String query,
                                                       Integer page,
                                                       Integer count) {
        params.add(new BasicNameValuePair("query", query));
        // page and count are boxed Integers with toString called on them directly, so both must be
        // non-null. query is passed through as is.
        params.add(new BasicNameValuePair("page", page.toString()));
        params.add(new BasicNameValuePair("count", count.toString()));
        url += "/leaderboard/search_qualified_taxonomies";
    }
}
