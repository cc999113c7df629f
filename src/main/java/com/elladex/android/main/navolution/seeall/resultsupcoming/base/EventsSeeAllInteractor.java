/*
 * Fetches event lists through EventsSeeAllWebApi and passes each result to an EventsCallback
 * supplied by the caller. Each method builds a Retrofit Call, enqueues it and returns at once.
 * Later the callback gets the Response or the Throwable unchanged. The only state kept is the web
 * API instance created in the constructor.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import com.elladex.android.model.api.webapi.events.EventsSeeAllWebApi;
import com.elladex.android.model.models.events.Event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsSeeAllInteractor implements EventsSeeAllBaseInteractor {

    public static final String TAG = EventsSeeAllInteractor.class.getCanonicalName();


    private EventsSeeAllWebApi mEventsWebApi;

    public EventsSeeAllInteractor() {
        // Each interactor creates its own web API instance.
        mEventsWebApi = new EventsSeeAllWebApi();
    }


    @Override
    public void getUserEvents(int idUser, int limit, String sort, String startAfter, String startBefore, final EventsCallback callback) {
        Call<Event.EventList> getUserEvents = mEventsWebApi.getUserEvents(idUser, limit, sort, startAfter, startBefore);
        // enqueue runs the request asynchronously; on Android, Retrofit delivers onResponse and
        // onFailure on the main thread by default.
        getUserEvents.enqueue(new Callback<Event.EventList>() {
            @Override
            public void onResponse(Call<Event.EventList> call, Response<Event.EventList> response) {
                // Retrofit calls onResponse for any HTTP reply, including 4xx and 5xx, so the
                // callback has to check response.isSuccessful() and allow for a null body.
                callback.onGetEventsResponse(response);
            }

            @Override
            public void onFailure(Call<Event.EventList> call, Throwable t) {
                // onFailure covers network errors and errors converting the response body, not
                // HTTP error statuses.
                callback.onGetEventsFailure(t);

            }
        });

    }

    @Override
    public void getFanzoneEvents(int idFanzone, int limit, String sort, String startAfter, String startBefore, final EventsCallback callback) {
        Call<Event.EventList> getFanzoneEvents = mEventsWebApi.getFanzoneEvents(idFanzone, limit, sort, startAfter, startBefore);
        getFanzoneEvents.enqueue(new Callback<Event.EventList>() {
            @Override
            public void onResponse(Call<Event.EventList> call, Response<Event.EventList> response) {
                callback.onGetEventsResponse(response);
            }

            @Override
            public void onFailure(Call<Event.EventList> call, Throwable t) {
                callback.onGetEventsFailure(t);
            }
        });
    }


    @Override
    public void getEventsPaginate(String next, final EventsCallback callback) {
        // Paging uses only the next-page URL from the caller, not the id, limit, sort or date
        // filters; the result is reported the same way as in the other two methods.
        Call<Event.EventList> getEventsPaginate = mEventsWebApi.getEventsPaginate(next);
        getEventsPaginate.enqueue(new Callback<Event.EventList>() {
            @Override
            public void onResponse(Call<Event.EventList> call, Response<Event.EventList> response) {
                callback.onGetEventsResponse(response);
            }

            @Override
            public void onFailure(Call<Event.EventList> call, Throwable t) {
                callback.onGetEventsFailure(t);
            }
        });
    }


}
