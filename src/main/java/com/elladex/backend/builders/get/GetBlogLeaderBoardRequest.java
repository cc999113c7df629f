package com.elladex.backend.builders.get;

/**
 * Request for getting the blogger leaderboard stats
 *
 */
public class GetBlogLeaderBoardRequest extends GetBaseRequestBuilder {

    /**
     * No parameters are added; the request only appends "/news/leaderboard".
     */
    public GetBlogLeaderBoardRequest() {
        url += "/news/leaderboard";
    }

    public static GetBlogLeaderBoardRequest newBuilder() {
        return new GetBlogLeaderBoardRequest();
    }
}
