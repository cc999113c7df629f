/*
 * Fetches league participants from the web API asynchronously and forwards the outcome to a
 * PLUsersCallback. getUsers builds a Retrofit call from the league id and search term and enqueues
 * it. It therefore returns before the response arrives.
 */
package com.elladex.android.components.tagging;

import com.elladex.android.model.api.webapi.predictionleagues.PLUsersWebApi;
import com.elladex.android.model.models.notifications.RelatedUsers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PLUsersInteractor {

    public static final String TAG = PLUsersInteractor.class.getCanonicalName();

    protected PLUsersWebApi mPlUsersWebApi = new PLUsersWebApi();


    /**
     * Receives either the HTTP response, whatever its status, or the throwable from a call that
     * failed.
     */
    interface PLUsersCallback{
        void onGetUsersResponse(Response<List<RelatedUsers>> response);
        void onGetUsersFailure(Throwable t);
    }

    public void getUsers(int predictionLeagueId, String searchTerm, final PLUsersCallback callback){

        mPlUsersWebApi.getPLUsers(predictionLeagueId,searchTerm);

        Call<List<RelatedUsers>> plUsersCall = mPlUsersWebApi.getPLUsers(predictionLeagueId, searchTerm);
        plUsersCall.enqueue(new Callback<List<RelatedUsers>>() {

            @Override
            public void onResponse(Call<List<RelatedUsers>> call, Response<List<RelatedUsers>> response) {
                // Retrofit calls onResponse for any HTTP status, so error statuses arrive here
                // too.
                callback.onGetUsersResponse(response);
            }

            @Override
            public void onFailure(Call<List<RelatedUsers>> call, Throwable t) {
                // Reached when no response was received, for example after a network error.
                callback.onGetUsersFailure(t);
            }
        });
    }
}
