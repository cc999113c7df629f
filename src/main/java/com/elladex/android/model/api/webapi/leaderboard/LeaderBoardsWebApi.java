/*
 * Fetches a single leaderboard by id through a Retrofit proxy that the constructor creates from
 * the leaderboard request interface.
 */
package com.elladex.android.model.api.webapi.leaderboard;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.leaderboard.request.LeaderBoardsRequestsInterface;
import com.elladex.android.model.models.leaderboard.LeaderBoard;

import retrofit2.Call;

public class LeaderBoardsWebApi extends WebApiBase {

    private LeaderBoardsRequestsInterface mRequestsService;

    public LeaderBoardsWebApi() {
        // This must run before getLeaderBoard, which would otherwise dereference a null proxy; it
        // relies on mRetrofit being ready once the superclass constructor returns.
        getRequestsService();
    }

    public Call<LeaderBoard> getLeaderBoard(int leaderboardId) {
        return mRequestsService.getLeaderBoard(leaderboardId);
    }

    @Override
    public void getRequestsService() {
        mRequestsService = mRetrofit.create(LeaderBoardsRequestsInterface.class);
    }
}
