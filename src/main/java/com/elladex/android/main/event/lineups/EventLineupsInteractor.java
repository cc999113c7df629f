package com.elladex.android.main.event.lineups;

import com.elladex.android.model.api.webapi.chat.events.headers.EventWebApi;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wraps the web API calls with threading: the work runs on the io scheduler and results arrive on
 * the main thread.
 */
public class EventLineupsInteractor {
    private static final String TAG = EventLineupsInteractor.class.getCanonicalName();

    private EventWebApi mWebApi = new EventWebApi();

    // Retrieves an event from the Web API and passes it to the given subscriber
    public void getEvent(Subscriber subscriber, int eventId) {
        Observable<Event> eventObservable = mWebApi.getEvent(eventId);

        // Because of the observeOn, the subscriber may touch views directly in its callbacks.
        eventObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    // Retrieves a list of event participants from the Web API and passes it to the given subscriber
    public void getEventParticipants(Subscriber subscriber, int eventId) {
        Observable<ArrayList<Participant>> eventObservable = mWebApi.getEventParticipants(eventId);

        eventObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
}
