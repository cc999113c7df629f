/*
 * Retrofit GET endpoints for campaign lists: the id fills {id} and active becomes a query
 * parameter.
 */
package com.elladex.android.model.api.webapi.advertisments.request;

import com.elladex.android.model.models.advertisements.Campaign;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface AdsRequestInterface {

    /**
     * For example, fanzoneId 12 with active false requests fanzones/12/campaigns?active=false.
     */
    @GET("fanzones/{id}/campaigns")
    Observable<ArrayList<Campaign>> getFanzoneCampaigns(@Path("id") int fanzoneId, @Query("active") boolean active);

    @GET("events/{id}/campaigns")
    Observable<ArrayList<Campaign>> getEventCampaigns(@Path("id") int eventId, @Query("active") boolean active);
}
