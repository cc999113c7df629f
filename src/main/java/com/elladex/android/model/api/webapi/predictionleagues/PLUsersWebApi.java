/*
 * Looks up prediction league users by passing a leaderboard id and a query string to a Retrofit
 * proxy that the constructor creates.
 */
package com.elladex.android.model.api.webapi.predictionleagues;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.predictionleagues.request.PLUsersRequestsInterface;
import com.elladex.android.model.models.notifications.RelatedUsers;

import java.util.List;

import retrofit2.Call;

/**
 * Web api for accessing prediction league users.
 */
public class PLUsersWebApi extends WebApiBase {

    private static final int CHAT_MESSAGES_LIMIT = 20;
    private PLUsersRequestsInterface mRequestsService;

    public PLUsersWebApi(){
        getRequestsService();
    }

    @Override
    protected void getRequestsService(){
        mRequestsService = mRetrofit.create(PLUsersRequestsInterface.class);
    }

    /**
     * Returns the Call without running it; the caller executes or enqueues it once, because a
     * Retrofit Call cannot be reused.
     */
    public Call<List<RelatedUsers>> getPLUsers(int leaderBoardId, String query){
        return mRequestsService.getPLUsers(leaderBoardId, query);
    }
}
