/*
 * Fetches one competition by id from the competition web API. The request runs on the IO scheduler
 * and results reach the given subscriber on the Android main thread, so the subscriber can update
 * views. Each interactor creates its own web API client.
 */
package com.elladex.android.components.widget.tables;

import com.elladex.android.model.api.webapi.competition.CompetitionWebApi;
import com.elladex.android.model.models.competition.Competition;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TablesWidgetInteractor {

    public static final String TAG = TablesWidgetInteractor.class.getCanonicalName();

    private CompetitionWebApi mCompetitionWebApi;

    public TablesWidgetInteractor() {

        mCompetitionWebApi = new CompetitionWebApi();
    }

    public void getCompetitionData(Subscriber subscriber, String competitionId) {

        Observable<Competition> competitionObservable = mCompetitionWebApi.getCompetitionData(competitionId);
        competitionObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
