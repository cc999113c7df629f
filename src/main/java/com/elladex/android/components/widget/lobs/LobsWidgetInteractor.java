/*
 * Fetches lists of lobs for a user or for a fanzone from LobsWidgetWebApi. Each request runs on
 * RxJava's io scheduler and delivers its results to the given Subscriber on the Android main
 * thread. The returned Subscription is not kept, so any cancelling has to go through the
 * subscriber itself.
 */
package com.elladex.android.components.widget.lobs;

import com.elladex.android.model.api.webapi.lobs.LobsWidgetWebApi;
import com.elladex.android.model.models.lob.Lobs;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LobsWidgetInteractor {
    private static final String TAG = LobsWidgetInteractor.class.getCanonicalName();

    private LobsWidgetWebApi mLobsWebApi;

    public LobsWidgetInteractor() {
        mLobsWebApi = new LobsWidgetWebApi();
    }

    /**
     * sortByTag and recordCount go to the web API unchanged; the same scheduling applies to
     * getFanzoneLobs.
     */
    public void getUserLobs(Subscriber subscriber, int userId, String sortByTag, int recordCount) {
        Observable<List<Lobs>> getUserLobs = mLobsWebApi.getUserLobs(userId, sortByTag, recordCount);

        getUserLobs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
    public void getFanzoneLobs(Subscriber subscriber, int taxonomyId, String sortByTag, int recordCount) {
        Observable<List<Lobs>> fanzoneLobs = mLobsWebApi.getFanzoneLobs(taxonomyId, sortByTag, recordCount);

        fanzoneLobs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
}
