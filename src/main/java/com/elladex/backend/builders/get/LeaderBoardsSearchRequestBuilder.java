/*
 * Builds the paged GET request for leaderboard text search, always sending can_join set to true.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.builders.BaseRequestBuilder;

import org.apache.http.message.BasicNameValuePair;

public class LeaderBoardsSearchRequestBuilder extends GetBaseRequestBuilder {

    /**
     * Returns the base builder type rather than this class, so callers see only what
     * BaseRequestBuilder exposes unless they cast.
     */
    public static BaseRequestBuilder newBuilder(String query,
                                                int searchPageToLoad,
                                                int count) {
        return new LeaderBoardsSearchRequestBuilder(query, searchPageToLoad, count);
    }

    public LeaderBoardsSearchRequestBuilder(String query,
                                            int searchPageToLoad,
                                            int count) {
        // The query goes under the text key, while the other search builders here send theirs
        // under query.
        params.add(new BasicNameValuePair("text", query));
        params.add(new BasicNameValuePair("page", String.valueOf(searchPageToLoad)));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        params.add(new BasicNameValuePair("can_join", "true"));
        url += "/leaderboard/search";

    }
}
