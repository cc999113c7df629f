/*
 * Declares asynchronous event queries: by user, by fanzone, or by following a next-page URL. Each
 * one reports through an EventsCallback with either the HTTP response or the failure.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import com.elladex.android.model.models.events.Event;

import retrofit2.Response;

public interface EventsSeeAllBaseInteractor {

    void getUserEvents(int idUser, int limit, String sort,
                       String startAfter, String startBefore, EventsCallback callback);

    void getFanzoneEvents(int idFanzone, int limit, String sort,
                          String startAfter, String startBefore, EventsCallback callback);

    void getEventsPaginate(String nextUrl, EventsCallback callback);


    interface EventsCallback {
        public void onGetEventsResponse(Response<Event.EventList> response);

        public void onGetEventsFailure(Throwable t);
    }

}
