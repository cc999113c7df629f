/*
 * Thin wrapper that turns Euro2016BracketRequestsInterface into a Retrofit proxy using the
 * mRetrofit field inherited from WebApiBase. The constructor builds that proxy first, and each
 * public method then passes its arguments straight to it and returns the resulting Observable
 * without subscribing.
 */
package com.elladex.android.main.euro2016bracket.api.webapi;

import com.elladex.android.main.euro2016bracket.api.request.Euro2016BracketRequestsInterface;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.models.competition.Competition;

import rx.Observable;

public class Euro2016BracketWebApi extends WebApiBase{
    private Euro2016BracketRequestsInterface mRequestsService;

    /**
     * The superclass constructor runs before this body, so the proxy is built from whatever
     * mRetrofit WebApiBase has set up by then.
     */
    public Euro2016BracketWebApi(){
        getRequestsService();

    }

    public Observable<Competition.CompetitionList> getEuro2016BracketCompetitionId(){
        return mRequestsService.getEuro2016BracketCompetitionId();
    }

    public Observable<Void> postEuro2016BracketPredictions(Prediction prediction){
        return mRequestsService.postEuro2016BracketPredictions(prediction);
    }

    public Observable<Prediction> getEuro2016BracketPrediction(String id){
        return mRequestsService.getEuro2016BracketPrediction(id);
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(Euro2016BracketRequestsInterface.class);
    }
}
