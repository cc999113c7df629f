/*
 * Gives feed screens paged access to lobs. The first page comes from the user or fanzone lobs
 * endpoint with a sort and a limit, and later pages come from a URL passed to getLobsPaginate.
 * Each method forwards to the Retrofit proxy made in the constructor and returns an unexecuted
 * Call.
 */
package com.elladex.android.model.api.webapi.lobs;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.lobs.request.LobsFeedRequestsInterface;
import com.elladex.android.model.models.lob.Lobs;

import java.util.List;

import retrofit2.Call;

public class LobsFeedWebApi extends WebApiBase {

    private LobsFeedRequestsInterface mRequestsService;

    public LobsFeedWebApi() {
        getRequestsService();
    }

    public Call<List<Lobs>> getUserLobs(int userId, String sort, int limit) {
        return mRequestsService.getUserLobs(userId, sort, limit);
    }

    public Call<List<Lobs>> getFanzoneLobs(int fanzoneId, String sort, int limit) {
        return mRequestsService.getFanzoneLobs(fanzoneId, sort, limit);
    }

    public Call<List<Lobs>> getLobsPaginate(String url) {
        return mRequestsService.getLobsPaginate(url);
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(LobsFeedRequestsInterface.class);
    }
}
