/*
 * Retrofit declarations of the EURO 2016 bracket HTTP calls, each returning an RxJava Observable
 * that performs the request when subscribed. Paths are relative to the base URL of the Retrofit
 * instance that creates the proxy.
 */
package com.elladex.android.main.euro2016bracket.api.request;

import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.model.models.competition.Competition;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface Euro2016BracketRequestsInterface {
    /**
     * Finds the bracket competition by listing competitions filtered to the euro2016 type.
     */
    @GET("competitions?type=euro2016")
    Observable<Competition.CompetitionList> getEuro2016BracketCompetitionId();

    /**
     * Sends the prediction as the request body; Void means any response body is ignored.
     */
    @POST("predictions")
    Observable<Void> postEuro2016BracketPredictions(@Body Prediction prediction);

    @GET("predictions/{id}")
    Observable<Prediction> getEuro2016BracketPrediction(@Path("id") String id);

    @GET("competitions/{id}")
    Observable<Competition> getCompetitionData(@Path("id") String id);
}
