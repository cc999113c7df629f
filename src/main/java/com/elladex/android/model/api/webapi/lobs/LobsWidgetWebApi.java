/*
 * Serves the lobs widget with the same user and fanzone lob queries as the feed API, but as
 * Observables, so no request is sent until something subscribes. Both methods forward to the
 * Retrofit proxy built in the constructor, and there is no pagination method.
 */
package com.elladex.android.model.api.webapi.lobs;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.lobs.request.LobsRequestsInterface;
import com.elladex.android.model.models.lob.Lobs;

import java.util.List;

import rx.Observable;

public class LobsWidgetWebApi extends WebApiBase {

    private LobsRequestsInterface mRequestsService;

    public LobsWidgetWebApi() {
        getRequestsService();
    }

    public Observable<List<Lobs>> getUserLobs(int userId, String sort, int limit) {
        return mRequestsService.getUserLobs(userId, sort, limit);
    }

    public Observable<List<Lobs>> getFanzoneLobs(int fanzoneId, String sort, int limit) {
        return mRequestsService.getFanzoneLobs(fanzoneId, sort, limit);
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(LobsRequestsInterface.class);
    }
}
