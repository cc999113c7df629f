/*
 * Wraps a Retrofit-built TablesRequestsInterface so callers can fetch competition lists for a
 * fanzone or an event as RxJava Observables; the constructor builds the service once and each
 * public method only forwards its id.
 */
package com.elladex.android.model.api.webapi.tables;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.tables.request.TablesRequestsInterface;
import com.elladex.android.model.models.competition.Competition;

import rx.Observable;

public class TablesWebApi extends WebApiBase {

    /**
     * Stays null until getRequestsService runs in the constructor; both forwarding methods
     * dereference it.
     */
    private TablesRequestsInterface mRequestsService;

    public TablesWebApi() {
        getRequestsService();
    }

    public Observable<Competition.CompetitionList> getFanzonesCompetitions(int id) {
        return mRequestsService.getFanzonesCompetitions(id);
    }

    public Observable<Competition.CompetitionList> getEventCompetitions(int id) {
        return mRequestsService.getEventCompetitions(id);
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(TablesRequestsInterface.class);
    }
}
