/*
 * Fetches event header data from EventWebApi for a given event id. Each call makes a new request,
 * runs the subscription on the io scheduler and delivers results to the subscriber on the Android
 * main thread.
 */
package com.elladex.android.main.event.headers;

import com.elladex.android.model.api.webapi.chat.events.headers.EventWebApi;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventHeaderInteractor {

    private static final String TAG = EventHeaderInteractor.class.getCanonicalName();

    private EventWebApi mWebApi;

    public EventHeaderInteractor() {
        mWebApi = new EventWebApi();
    }

    /**
     * observeOn the main thread makes onNext, onError and onCompleted safe for view updates, while
     * subscribeOn io keeps the network call off the main thread.
     */
    public void getHeaderData(Subscriber subscriber, int eventId) {
        Observable<Event> eventObservable = mWebApi.getEvent(eventId);
        eventObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public void getParticipantsData(Subscriber subscriber, int eventId) {
        Observable<ArrayList<Participant>> eventObservable = mWebApi.getEventParticipants(eventId);
        eventObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
}
