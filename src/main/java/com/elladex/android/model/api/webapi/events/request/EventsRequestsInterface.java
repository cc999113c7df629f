/*
 * Declares the Retrofit requests for event lists and single events, taken either from user feed
 * and fanzone resources or from URLs the server supplies. Paths begin with a slash, so Retrofit
 * resolves them against the host root rather than under any path in the base URL. Search,
 * single-event and paging methods return one-shot Calls, while feed and fanzone lists return lazy
 * Observables.
 */
package com.elladex.android.model.api.webapi.events.request;

import com.elladex.android.model.models.events.Event;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Interface for events requests
 */
public interface EventsRequestsInterface {

    /**
     * The fixed isLive flag stays in the path, and the search text is appended as q.
     */
    @GET("/api/events?isLive=true")
    Call<Event.EventList> getUserEventsSearch(@Query("q") String search);

    @GET
    Call<Event> getEventByHref(@Url String href);

    /**
     * This variant sends no limit, so the page size is left to the server; Retrofit drops a null
     * filter or isLive from the query.
     */
    @GET("/api/feeds/{id}/events")
    Observable<Event.EventList> getUserEventsDefault(@Path("id") int userId, @Query("filter") String filter, @Query("isLive") String isLive);

    @GET("/api/feeds/{id}/events")
    Observable<Event.EventList> getUserEvents(@Path("id") int userId, @Query("limit") int limit, @Query("filter") String filter, @Query("isLive") String isLive);

    @GET("/api/fanzones/{id}/events")
    Observable<Event.EventList> getFanzoneEventsDefaultLimit(@Path("id") int fanzoneId, @Query("filter") String filter, @Query("isLive") String isLive);

    @GET("/api/fanzones/{id}/events")
    Observable<Event.EventList> getFanzoneEvents(@Path("id") int fanzoneId, @Query("limit") int limit, @Query("filter") String filter, @Query("isLive") String isLive);

    @GET
    Call<Event.EventList> getEventsPaginate(@Url String url);
}
