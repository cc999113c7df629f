/*
 * Builds a GET to /bet/estimate_returns, either for one leaderboard id or, through the no-argument
 * form, with no parameters and the base class's check-params flag cleared.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class EstimatedWinningRequestBuilder extends GetBaseRequestBuilder {

    public EstimatedWinningRequestBuilder(String leaderboard_id) {
        params.add(new BasicNameValuePair("leaderboard_id", leaderboard_id));
        url += "/bet/estimate_returns";
    }

    public EstimatedWinningRequestBuilder() {
        // Only the parameterless form clears the flag; the id form keeps the default.
        setCheckParamsFlag(false);
        url += "/bet/estimate_returns";
    }

    public static EstimatedWinningRequestBuilder newBuilder() {
        return new EstimatedWinningRequestBuilder();
    }

    public static EstimatedWinningRequestBuilder newBuilder(String leaderBoardId) {
        return new EstimatedWinningRequestBuilder(leaderBoardId);
    }

}
