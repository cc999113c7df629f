/*
 * Sends the user's bracket prediction to the web API and reports the outcome to a subscriber
 * supplied by the caller.
 */
package com.elladex.android.main.euro2016bracket;

import com.elladex.android.main.euro2016bracket.api.webapi.Euro2016BracketWebApi;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Euro2016BracketPredictionsInteractor {

    public static final String TAG = Euro2016BracketPredictionsInteractor.class.getCanonicalName();

    private Euro2016BracketWebApi mEuro2016BracketWebApi = new Euro2016BracketWebApi();

    public void stopApiWork() {

    }

    /**
     * The subscriber is a raw type, which the unchecked-warning suppression covers.
     */
    @SuppressWarnings("unchecked")
    public void postEuro2016BracketPredictions(Subscriber subscriber, Prediction prediction) {
        Observable<Void> euro2016BracketPredictionObservable = mEuro2016BracketWebApi.postEuro2016BracketPredictions(prediction);

        // The request runs on the IO scheduler and results are delivered on the Android main
        // thread, so the subscriber can update views.
        euro2016BracketPredictionObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
