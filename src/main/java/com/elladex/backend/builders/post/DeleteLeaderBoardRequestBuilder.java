/*
 * Builds a POST request to the leaderboard delete path, sending the numeric leaderboard id as
 * decimal text under "id", so 42 goes out as "42".
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class DeleteLeaderBoardRequestBuilder extends PostBaseRequestBuilder {

    public DeleteLeaderBoardRequestBuilder(int leaderBoardId) {
        params.add(new BasicNameValuePair("id", String.valueOf(leaderBoardId)));
        url += "/leaderboard/delete";
    }

    public static DeleteLeaderBoardRequestBuilder newBuilder(int leaderBoardId){
        return new DeleteLeaderBoardRequestBuilder(leaderBoardId);
    }

}
