/*
 * Builds the GET request that fetches a single leaderboard by its numeric id, adding the verified
 * options value before the path.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class LeaderBoardRequestBuilder extends GetBaseRequestBuilder {
    public static LeaderBoardRequestBuilder newBuilder(int leaderBoardId) {
        return new LeaderBoardRequestBuilder(leaderBoardId);
    }

    public LeaderBoardRequestBuilder(int leaderBoardId) {
        params.add(new BasicNameValuePair("id", String.valueOf(leaderBoardId)));
        addUserPermission();
        url += "/leaderboard/get";

    }

    /**
     * Adds options with RequestFields.VERIFIED, the same value the other leaderboard builders
     * send.
     */
    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }

}
