/*
 * Builds the paged GET request for a leaderboard version table. It is filtered by a caller-given
 * type string and a leaderboard id, and carries the verified options value.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class LeaderBoardVersionRequestBuilder extends GetBaseRequestBuilder {

    public static LeaderBoardVersionRequestBuilder newBuilder(int pageToload,
                                                              String filter,
                                                              int count,
                                                              int id) {
        return new LeaderBoardVersionRequestBuilder(pageToload, filter, count, id);
    }

    public LeaderBoardVersionRequestBuilder(int pageToload,
                                            String filter,
                                            int count,
                                            int id) {
        params.add(new BasicNameValuePair("page", String.valueOf(pageToload)));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        // filter is passed through unchanged as the type parameter; nothing here checks its value
        // or whether it is null.
        params.add(new BasicNameValuePair("type", filter));
        params.add(new BasicNameValuePair("leaderboard_id", String.valueOf(id)));
        addUserPermission();
        url += "/leaderboardversion/table";
    }

    /**
     * Adds options with RequestFields.VERIFIED after the other four parameters and before the path
     * is appended.
     */
    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }
}
