/*
 * Declares, for Retrofit, one GET request that fetches the users of a leaderboard by its id, with
 * an optional search term sent as the q query parameter.
 */
package com.elladex.android.model.api.webapi.predictionleagues.request;

import com.elladex.android.model.models.notifications.RelatedUsers;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PLUsersRequestsInterface {

    @GET("leaderboards/{leaderBoardId}/users")
    Call<List<RelatedUsers>> getPLUsers(@Path("leaderBoardId") int id, @Query("q") String query);

}
