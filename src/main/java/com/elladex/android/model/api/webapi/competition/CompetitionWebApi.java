/*
 * Fetches competition data by string id through a proxy of Euro2016BracketRequestsInterface, which
 * the constructor creates once from the inherited mRetrofit.
 */
package com.elladex.android.model.api.webapi.competition;

import com.elladex.android.main.euro2016bracket.api.request.Euro2016BracketRequestsInterface;
import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.models.competition.Competition;

import rx.Observable;

public class CompetitionWebApi extends WebApiBase {

    private Euro2016BracketRequestsInterface mRequestsService;

    public CompetitionWebApi() {
        getRequestsService();
    }

    /**
     * competitionId is forwarded unchanged, and the request shape comes from that interface's
     * method of the same name.
     */
    public Observable<Competition> getCompetitionData(String competitionId) {
        return mRequestsService.getCompetitionData(competitionId);
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(Euro2016BracketRequestsInterface.class);
    }
}
