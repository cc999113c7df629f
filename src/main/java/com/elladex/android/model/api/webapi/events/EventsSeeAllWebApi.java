/*
 * Builds Call objects for user and fanzone event lists and for follow-up pages, all forwarded
 * unchanged to an EventsSeeAllRequestInterface proxy made in the constructor. Each Call does
 * nothing until the caller executes or enqueues it. The public string constants are there for
 * callers building the string arguments.
 */
package com.elladex.android.model.api.webapi.events;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.events.request.EventsSeeAllRequestInterface;
import com.elladex.android.model.models.events.Event;

import retrofit2.Call;

/**
 * Event list API for the see-all screens; the first pages are built from a page size, a sort and
 * start-time bounds.
 */
public class EventsSeeAllWebApi extends WebApiBase {

    public static final String FANZONE_EVENTS_LIVE = "true";
    public static final String FANZONE_EVENTS_NOT_LIVE = "false";
    public static final String FILTER_DATE = "date";
    public static final String FILTER_MINUS_DATE = "-date";
    public static final String FILTER_STARTTIME = "startTime";
    public static final String FILTER_TOURNAMENT = "tournament";
    public static final String FILTER_SUMMARY = "summary";

    private EventsSeeAllRequestInterface mRequestsService;

    public EventsSeeAllWebApi() {
        getRequestsService();
    }

    /**
     * sort, startTimeAfter and startTimeBefore go through unchanged, so the caller sets their
     * format.
     */
    public Call<Event.EventList> getUserEvents(int userIdToGet, int limit, String sort, String startTimeAfter, String startTimeBefore) {
        return mRequestsService.getUserEvents(userIdToGet, limit, sort, startTimeAfter, startTimeBefore);
    }

    /**
     * This has the same parameters and pass-through as getUserEvents, keyed by fanzone id instead
     * of user id.
     */
    public Call<Event.EventList> getFanzoneEvents(int fanzoneId, int limit, String sort, String startTimeAfter, String startTimeBefore) {
        return mRequestsService.getFanzoneEvents(fanzoneId, limit, sort, startTimeAfter, startTimeBefore);
    }

    /**
     * next is passed as given, and its expected form is whatever the request interface declares.
     */
    public Call<Event.EventList> getEventsPaginate(String next) {
        return mRequestsService.getEventsPaginate(next);
    }

    @Override
    public void getRequestsService() {
        mRequestsService = mRetrofit.create(EventsSeeAllRequestInterface.class);
    }
}
