/*
 * Wraps AdsWebApi campaign requests so the network work runs on an I/O thread and fails after a
 * ten-second timeout. Results reach the caller's Subscriber on the Android main thread. Both
 * methods build the same chain and differ only in which web API call supplies the campaign list.
 */
package com.elladex.android.main.advertisements;

import com.elladex.android.model.api.webapi.advertisments.AdsWebApi;
import com.elladex.android.model.models.advertisements.Campaign;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdsManagerInteractor {

    public static final String TAG = AdsManagerInteractor.class.getCanonicalName();

    private AdsWebApi mAdsWebApi;
    /**
     * Seconds. timeout() uses it to signal onError with a timeout if the next emission does not
     * arrive within this time.
     */
    private static final int CONNECTION_TIMEOUT = 10;

    public AdsManagerInteractor(){
        mAdsWebApi = new AdsWebApi();
    }

    public void getFanzoneCampaigns(Subscriber observer, int fanzoneId, boolean activeOnly){
        Observable<ArrayList<Campaign>> campaigns = mAdsWebApi.getFanzoneCampaigns(fanzoneId, activeOnly);
        campaigns.subscribeOn(Schedulers.io()).timeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void getEventCampaigns(Subscriber observer, int eventId, boolean activeOnly){
        Observable<ArrayList<Campaign>> campaigns = mAdsWebApi.getEventCampaigns(eventId, activeOnly);
        campaigns.subscribeOn(Schedulers.io()).timeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

}
