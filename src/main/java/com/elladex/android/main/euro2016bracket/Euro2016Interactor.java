/*
 * Loads bracket data over the network with RxJava. getEuro2016BracketCompetitionData chains two
 * calls: it fetches the competition list, then the full data for the first competition in it.
 * getEuro2016BracketPrediction fetches one prediction by id. Both run on the IO scheduler and
 * deliver results to the given subscriber on the Android main thread.
 */
package com.elladex.android.main.euro2016bracket;

import com.elladex.android.main.euro2016bracket.api.webapi.Euro2016BracketWebApi;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.model.api.webapi.competition.CompetitionWebApi;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.CompetitionDataException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//Interactor to Fetch data from web apis
public class Euro2016Interactor {

    public static final String TAG = Euro2016Interactor.class.getCanonicalName();

    private Euro2016BracketWebApi mEuro2016BracketWebApi;
    private CompetitionWebApi mCompetitionWebApi;

    /**
     * Each interactor builds its own pair of web API clients.
     */
    public Euro2016Interactor() {
        mEuro2016BracketWebApi = new Euro2016BracketWebApi();
        mCompetitionWebApi = new CompetitionWebApi();
    }

    /**
     * Only the competition at index 0 is loaded; a list of three competitions fetches just the
     * first. A null or empty list becomes a CompetitionDataException delivered to the subscriber's
     * onError.
     */
    public void getEuro2016BracketCompetitionData(final Subscriber subscriber) {

        Observable<Competition.CompetitionList> euro2016BracketCompetitionObservable =
                mEuro2016BracketWebApi.getEuro2016BracketCompetitionId();

        euro2016BracketCompetitionObservable.flatMap(new Func1<Competition.CompetitionList, Observable<Competition>>() {
            @Override
            public Observable<Competition> call(Competition.CompetitionList competitionList) {
                Observable<Competition> competition = null;
                if (competitionList != null && competitionList.size() > 0) {
                    if (competitionList.get(0) != null) {
                        competition = mCompetitionWebApi.getCompetitionData(competitionList.get(0).id);
                    }
                } else {
                    competition = Observable.error(new CompetitionDataException());
                }
                return competition;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * predictionId is passed straight to the web API, and errors reach the subscriber's onError.
     */
    public void getEuro2016BracketPrediction(final Subscriber subscriber, String predictionId) {
        Observable<Prediction> euro2016BracketPredictionObservable =
                mEuro2016BracketWebApi.getEuro2016BracketPrediction(predictionId);
        euro2016BracketPredictionObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void stopApiWork() {

    }
}
