/*
 * Maps a leaderboard id into the root-based leaderboards path and returns a Call that yields one
 * LeaderBoard.
 */
package com.elladex.android.model.api.webapi.leaderboard.request;

import com.elladex.android.model.models.leaderboard.LeaderBoard;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface LeaderBoardsRequestsInterface {

    @GET("/api/leaderboards/{id}")
    Call<LeaderBoard> getLeaderBoard(@Path("id") int leaderBoardId);
}
