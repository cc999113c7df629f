/*
 * Fetches lobs for the recent feed through Retrofit. It works like the popular interactor except
 * that pagination also delivers upward pages. Each method builds a call with LobsFeedWebApi,
 * enqueues it and forwards every HTTP response, error statuses included, to the LobsCallback.
 * Network or conversion failures go to onGetLobsFailure. Results of the user and taxonomy fetches
 * are always reported as paginating down.
 */
package com.elladex.android.main.navolution.seeall.lobs.recent;

import com.elladex.android.main.navolution.seeall.lobs.base.LobsBaseFeedInteractor;
import com.elladex.android.main.navolution.seeall.lobs.base.LobsBaseFeedPresenter;
import com.elladex.android.model.api.webapi.lobs.LobsFeedWebApi;
import com.elladex.android.model.models.lob.Lobs;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LobsRecentFeedInteractor implements LobsBaseFeedInteractor {

    /**
     * Each interactor creates and keeps its own web API instance.
     */
    private LobsFeedWebApi mLobsFeedWebApi;

    public LobsRecentFeedInteractor() {
        mLobsFeedWebApi = new LobsFeedWebApi();
    }

    @Override
    public void getUserLobs(int userId, String sort, int limit, final LobsCallback callback) {
        // The response is forwarded unchecked, so the callback must test it for success and for a
        // null body.
        Call<List<Lobs>> getUserLobs = mLobsFeedWebApi.getUserLobs(userId, sort,
                limit);
        getUserLobs.enqueue(new Callback<List<Lobs>>() {
            @Override
            public void onResponse(Call<List<Lobs>> call, Response<List<Lobs>> response) {
                callback.onGetLobsResponsePaginatingDown(response);
            }

            @Override
            public void onFailure(Call<List<Lobs>> call, Throwable t) {
                callback.onGetLobsFailure(t);
            }
        });
    }

    @Override
    public void getFanzoneLobs(int taxonomyId, String sort, int limit, final LobsCallback callback) {
        // Same flow as getUserLobs, keyed by taxonomy id.
        Call<List<Lobs>> getFanzoneLobs = mLobsFeedWebApi.getFanzoneLobs(taxonomyId, sort,
                limit);
        getFanzoneLobs.enqueue(new Callback<List<Lobs>>() {
            @Override
            public void onResponse(Call<List<Lobs>> call, Response<List<Lobs>> response) {
                callback.onGetLobsResponsePaginatingDown(response);
            }

            @Override
            public void onFailure(Call<List<Lobs>> call, Throwable t) {
                callback.onGetLobsFailure(t);
            }
        });
    }

    @Override
    public void getLobsPaginate(String url, final LobsCallback callback, final int direction) {
        // url is a complete pagination address, fetched as given. Failures are reported whatever
        // the direction.
        Call<List<Lobs>> getLobsPaginate = mLobsFeedWebApi.getLobsPaginate(url);
        getLobsPaginate.enqueue(new Callback<List<Lobs>>() {
            @Override
            public void onResponse(Call<List<Lobs>> call, Response<List<Lobs>> response) {
                // PAGINATE_DOWN appends older lobs below, PAGINATE_UP delivers newer lobs above; any
                // other value drops the response with no callback.
                if (direction == LobsBaseFeedPresenter.PAGINATE_DOWN) {
                    callback.onGetLobsResponsePaginatingDown(response);
                } else if (direction == LobsBaseFeedPresenter.PAGINATE_UP) {
                    callback.onGetLobsResponsePaginatingUp(response);
                }
            }

            @Override
            public void onFailure(Call<List<Lobs>> call, Throwable t) {
                callback.onGetLobsFailure(t);
            }
        });
    }
}
