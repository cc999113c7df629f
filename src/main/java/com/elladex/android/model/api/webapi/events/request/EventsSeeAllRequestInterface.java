/*
 * Declares the Retrofit calls behind the see-all event lists. They fetch feed or fanzone events
 * with a limit, a sort order and a start-time window, then follow server-given URLs for later
 * pages. Each method returns a single-use Call that the caller executes or enqueues.
 */
package com.elladex.android.model.api.webapi.events.request;

import com.elladex.android.model.models.events.Event;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface EventsSeeAllRequestInterface {

    @GET("/api/feeds/{id}/events")
    Call<Event.EventList> getUserEvents(@Path("id") int userId,
                                        @Query("limit") int limit,
                                        @Query("sort") String sort,
                                        @Query("startTimeAfter") String startTimeAfter,
                                        @Query("startTimeBefore") String startTimeBefore);

    @GET("/api/fanzones/{id}/events")
    Call<Event.EventList> getFanzoneEvents(@Path("id") int fanzoneId,
                                           @Query("limit") int limit,
                                           @Query("sort") String sort,
                                           @Query("startTimeAfter") String startTimeAfter,
                                           @Query("startTimeBefore") String startTimeBefore);
    /**
     * The url replaces the base URL, so a full next-page link from an earlier response can be
     * passed in unchanged.
     */
    @GET
    Call<Event.EventList> getEventsPaginate(@Url String url);

}
