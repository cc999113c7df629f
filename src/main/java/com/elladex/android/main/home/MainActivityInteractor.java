/*
 * Two independent API calls that fetch the home-screen badge counts and report each back to the
 * presenter passed in. Each request is built, tagged, queued and answered later on its listener,
 * and the two calls do not depend on each other's order. On success the count goes to the matching
 * presenter callback. On failure only a fixed error constant is logged and the presenter is not
 * told.
 */
package com.elladex.android.main.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.ApplicationErrorConstants;
import com.elladex.backend.builders.get.LeaderBoardPredictionsRequestBuilder;
import com.elladex.backend.builders.get.NotificationCountRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.leaderboards.carousel.CarouselResponse;

/**
 * Asks the API for the counts shown as badges on the home screen: the user's unread
 * notifications and the predictions still open to make. A failed request only logs, so the badge
 * keeps its last value.
 */
public class MainActivityInteractor implements MainActivityMvp.Interactor {

    /**
     * Tag set on both requests, so they can be cancelled together through the Volley queue by this
     * one name.
     */
    public static final String TAG = MainActivityInteractor.class.getSimpleName();

    @Override
    public void getRemainingPredictionCount(final MainActivityPresenter presenter) {
        // A carousel of no cards still carries the prediction counts.
        LeaderBoardPredictionsRequestBuilder
                .newBuilder(0)
                .setResponseListener(new Response.Listener<CarouselResponse>() {
                    @Override
                    public void onResponse(CarouselResponse carouselResponse) {
                        // Only the remaining figure of predictionsCounts is passed on; the rest of
                        // the carousel response is ignored.
                        presenter.onGetRemainingPredictionCountSuccessful(carouselResponse.predictionsCounts.remaining);
                    }
                }, CarouselResponse.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(ApplicationErrorConstants.ERROR_GETTING_REMAINING_PREDICTIONS);
                    }
                })
                .setTag(TAG)
                .build()
                .execute();
    }

    @Override
    public void getUnreadNotificationsCount(final MainActivityPresenter presenter) {
        NotificationCountRequestBuilder
                .newBuilder()
                .setResponseListener(new Response.Listener<Integer>() {
                    @Override
                    public void onResponse(Integer count) {
                        // The count arrives already parsed as an Integer because Integer.class was
                        // given as the response type.
                        presenter.onGetUnreadNotificationsCountSuccessful(count);
                    }
                }, Integer.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(ApplicationErrorConstants.ERROR_GETTING_UNREAD_NOTIFICATIONS);
                    }
                })
                .setTag(TAG)
                .build()
                .execute();
    }
}
