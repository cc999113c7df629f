/*
 * Retrofit GET declarations returning competition lists for a fanzone or an event as Observables.
 */
package com.elladex.android.model.api.webapi.tables.request;

import com.elladex.android.model.models.competition.Competition;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface TablesRequestsInterface {

    /**
     * A leading slash makes Retrofit resolve from the host root, so any path on the base URL is
     * dropped.
     */
    @GET("/api/fanzones/{id}/competitions")
    Observable<Competition.CompetitionList> getFanzonesCompetitions(@Path("id") int id);

    @GET("/api/events/{eventId}/competitions")
    Observable<Competition.CompetitionList> getEventCompetitions(@Path("eventId") int eventId);
}
