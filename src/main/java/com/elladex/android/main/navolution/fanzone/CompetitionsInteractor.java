/*
 * Fetches competition data through TablesWebApi and CompetitionWebApi. The methods that take a
 * Subscriber run the request on the io scheduler and deliver results on the Android main thread,
 * so the subscriber can update views in its callbacks. getCompetitionData(String) returns the
 * Observable with no schedulers applied, leaving threading and subscription to the caller. Each
 * instance creates its own web API clients.
 */
package com.elladex.android.main.navolution.fanzone;

import com.elladex.android.model.api.webapi.competition.CompetitionWebApi;
import com.elladex.android.model.api.webapi.tables.TablesWebApi;
import com.elladex.android.model.models.competition.Competition;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompetitionsInteractor {

    private TablesWebApi mTablesWebApi;

    private CompetitionWebApi mCompetitionWebApi;

    public static final String TAG = CompetitionsInteractor.class.getCanonicalName();

    public CompetitionsInteractor() {
        mTablesWebApi = new TablesWebApi();
        mCompetitionWebApi = new CompetitionWebApi();
    }

    public void getFanzonesCompetitions(Subscriber subscriber, int fanZoneId) {
        // The fanzone competition list comes from the tables API, not from CompetitionWebApi.
        Observable<Competition.CompetitionList> tablesObservable = mTablesWebApi.getFanzonesCompetitions(fanZoneId);
        tablesObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    public Observable<Competition> getCompetitionData(String competitionId){
        return mCompetitionWebApi.getCompetitionData(competitionId);
    }

    public void getCompetitionData(Subscriber subscriber, String competitionId){
        Observable<Competition> competitionObservable = mCompetitionWebApi.getCompetitionData(competitionId);
        competitionObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
