/*
 * Fetches advertising campaigns for a fanzone or an event as RxJava Observables. The constructor
 * builds one Retrofit proxy from AdsRequestInterface, and both query methods pass their arguments
 * to it unchanged.
 */
package com.elladex.android.model.api.webapi.advertisments;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.advertisments.request.AdsRequestInterface;
import com.elladex.android.model.models.advertisements.Campaign;

import java.util.ArrayList;

import rx.Observable;

public class AdsWebApi extends WebApiBase {

    AdsRequestInterface mRequestsService;

    public AdsWebApi () {
        // Must run before either query method; until it does, mRequestsService is null.
        getRequestsService();
    }

    public Observable<ArrayList<Campaign>> getFanzoneCampaigns(int fanzoneId, boolean active) {
        return mRequestsService.getFanzoneCampaigns(fanzoneId, active);
    }

    public Observable<ArrayList<Campaign>> getEventCampaigns(int eventId, boolean active) {
        return mRequestsService.getEventCampaigns(eventId, active);
    }

    @Override
    public void getRequestsService() {
        mRequestsService = mRetrofit.create(AdsRequestInterface.class);
    }
}
