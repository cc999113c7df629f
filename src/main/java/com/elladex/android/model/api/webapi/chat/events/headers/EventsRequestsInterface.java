/*
 * Declares two Retrofit GET endpoints keyed by event id, so eventId 42 requests events/42 and
 * events/42/participants; Retrofit builds the implementation from these annotations.
 */
package com.elladex.android.model.api.webapi.chat.events.headers;

import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface EventsRequestsInterface {

    //GETs
    @GET("events/{id}")
    Observable<Event> getEvent(@Path("id") int eventId);

    @GET("events/{id}/participants")
    Observable<ArrayList<Participant>> getEventParticipants(@Path("id") int eventId);

}
