/*
 * Builds a POST request to the leaderboard leave path, sending the int id as decimal text under
 * "id", so 5 goes out as "5".
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class LeaveLeaderBoardRequestBuilder extends PostBaseRequestBuilder {

    public LeaveLeaderBoardRequestBuilder(int leaderBoardId) {
        params.add(new BasicNameValuePair("id", String.valueOf(leaderBoardId)));
        url += "/leaderboard/leave";
    }

    public static LeaveLeaderBoardRequestBuilder newBuilder(int leaderBoardId){
        return new LeaveLeaderBoardRequestBuilder(leaderBoardId);
    }

}
