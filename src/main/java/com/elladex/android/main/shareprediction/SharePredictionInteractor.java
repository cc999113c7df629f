/*
 * Runs the two network requests that the share screen's presenter needs: it fetches an event by
 * its href through Retrofit and asks for a media id of type "image" through a Volley request
 * builder. Each method starts its request and returns at once, and the outcome comes later, as
 * success or error, on the callback passed in.
 */
package com.elladex.android.main.shareprediction;

import com.android.volley.VolleyError;
import com.elladex.android.model.api.webapi.events.EventsWebApi;
import com.elladex.android.model.models.events.Event;
import com.elladex.backend.builders.get.GetMediaIdRequestBuilder;
import com.elladex.backend.models.responses.MediaIdResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharePredictionInteractor implements
        SharePredictionMvp.Interactor {

    /**
     * The Volley request is tagged with this class's canonical name, so requests from this class
     * carry one shared tag.
     */
    private static final String TAG = SharePredictionInteractor.class.getCanonicalName();
    private EventsWebApi mWebApi;

    public SharePredictionInteractor() {
        // One web API object per interactor, reused for every event lookup.
        mWebApi = new EventsWebApi();
    }

    @Override
    public void getPredictionEvent(
            String predictionHref, final GetPredictionEventCallback callback) {
        Call<Event> getPredictionEvent = mWebApi.getEventByHref(predictionHref);
        getPredictionEvent.enqueue(new Callback<Event>() {
            @Override
            public void onResponse(Call<Event> call, Response<Event> response) {
                // Retrofit calls onResponse for any HTTP response, error status codes included, so
                // the callback gets the raw Response to check. Only transport failures reach
                // onFailure.
                callback.onGetPredictionEventSuccessful(response);
            }

            @Override
            public void onFailure(Call<Event> call, Throwable t) {
                callback.onGetPredictionEventError(t);
            }
        });

    }

    @Override
    public void getMediaId(final GetMediaIdCallback callback) {
        // Tag and both listeners are set on the builder before build and execute send the request;
        // the response is parsed into MediaIdResponse.
        GetMediaIdRequestBuilder.newBuilder("image")
                .setTag(TAG)
                .setErrorListener(new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.onGetMediaIdCallbackError(volleyError);
                    }
                })
                .setResponseListener(new com.android.volley.Response.Listener<MediaIdResponse>() {
                    @Override
                    public void onResponse(MediaIdResponse response) {
                        callback.onGetMediaIdCallbackSuccessful(response);
                    }
                }, MediaIdResponse.class)
                .build()
                .execute();
    }

}
