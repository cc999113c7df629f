/*
 * Wraps a Retrofit proxy of EventsRequestsInterface so callers can fetch one event or its
 * participant list as Observables. The constructor builds the proxy once into mRequestsService,
 * and both request methods forward the event id to it unchanged.
 */
package com.elladex.android.model.api.webapi.chat.events.headers;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;

import java.util.ArrayList;

import rx.Observable;

public class EventWebApi extends WebApiBase {

    private EventsRequestsInterface mRequestsService;

    public EventWebApi() {
        // This must run in the constructor; without it mRequestsService stays null and both
        // request methods throw NullPointerException.
        getRequestsService();
    }

    public Observable<Event> getEvent(int eventId) {
        return mRequestsService.getEvent(eventId);
    }

    public Observable<ArrayList<Participant>> getEventParticipants(int eventId) {
        return mRequestsService.getEventParticipants(eventId);
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(EventsRequestsInterface.class);
    }
}
