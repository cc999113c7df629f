/*
 * Provides event list and lookup calls backed by an EventsRequestsInterface proxy that the
 * constructor builds once; each method forwards its arguments unchanged. Search, pagination and
 * href lookup return Calls, which are sent only when executed or enqueued, while the user and
 * fanzone lists return Observables. The list reads come in pairs, one with an explicit limit and
 * one without.
 */
package com.elladex.android.model.api.webapi.events;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.events.request.EventsRequestsInterface;
import com.elladex.android.model.models.events.Event;

import retrofit2.Call;

import rx.Observable;

public class EventsWebApi extends WebApiBase {

    /**
     * These are the strings "true" and "false", which match the String isLive parameter of the
     * list methods.
     */
    public static final String FANZONE_EVENTS_LIVE = "true";
    public static final String FANZONE_EVENTS_NOT_LIVE = "false";
    public static final String FILTER_SUMMARY = "summary";

    private EventsRequestsInterface mRequestsService;

    public EventsWebApi() {
        getRequestsService();
    }

    /**
     * searchString is handed over unchanged, with no trimming or empty check here.
     */
    public Call<Event.EventList> getUserEventsSearch(String searchString) {
        return mRequestsService.getUserEventsSearch(searchString);
    }

    /**
     * filter and isLive go through to the request interface unchanged.
     */
    public Observable<Event.EventList> getUserEvents(int userIdToGet, int limit, String filter, String isLive) {
        return mRequestsService.getUserEvents(userIdToGet, limit, filter, isLive);
    }

    /**
     * Same as getUserEvents without a limit, so the service decides the default page size.
     */
    public Observable<Event.EventList> getUserEventsDefault(int userIdToGet, String filter, String isLive) {
        return mRequestsService.getUserEventsDefault(userIdToGet, filter, isLive);
    }

    public Observable<Event.EventList> getFanzoneEvents(int fanzoneId, int limit, String filter, String isLive) {
        return mRequestsService.getFanzoneEvents(fanzoneId, limit, filter, isLive);
    }

    /**
     * Same as getFanzoneEvents without a limit argument.
     */
    public Observable<Event.EventList> getFanzoneEventsDefaultLimit(int fanzoneId, String filter, String isLive) {
        return mRequestsService.getFanzoneEventsDefaultLimit(fanzoneId, filter, isLive);
    }

    public Call<Event.EventList> getEventsPaginate(String next) {
        return mRequestsService.getEventsPaginate(next);
    }

    /**
     * href is passed as given, and the request interface decides how it maps onto the request URL.
     */
    public Call<Event> getEventByHref(String href) {
        return mRequestsService.getEventByHref(href);
    }

    @Override
    public void getRequestsService() {
        mRequestsService = mRetrofit.create(EventsRequestsInterface.class);
    }
}
