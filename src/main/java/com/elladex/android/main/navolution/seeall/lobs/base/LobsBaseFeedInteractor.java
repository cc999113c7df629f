/*
 * Declares the data source the presenter calls: first-page fetches by user or by taxonomy id with
 * a sort and count, and a fetch by page URL, all answering through LobsCallback.
 */
package com.elladex.android.main.navolution.seeall.lobs.base;

import com.elladex.android.model.models.lob.Lobs;

import java.util.List;

import retrofit2.Response;

public interface LobsBaseFeedInteractor {
    void getUserLobs(int userId, String sort, int count, LobsCallback lobsCallback);
    void getFanzoneLobs(int taxonomyId, String sort, int count, LobsCallback lobsCallback);
    void getLobsPaginate(String url, LobsCallback lobsCallback, int paginateDirection);

    interface LobsCallback {
        void onGetLobsResponsePaginatingDown(Response<List<Lobs>> response);
        void onGetLobsResponsePaginatingUp(Response<List<Lobs>> response);
        void onGetLobsFailure(Throwable t);
    }
}
