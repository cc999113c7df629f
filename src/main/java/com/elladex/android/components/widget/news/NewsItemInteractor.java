/*
 * Sends like, unlike and share requests for a news item through the backend request builders and
 * reports each outcome to a NewsItemCallback. Each method builds one request, attaches a success
 * listener that forwards the typed response and an error listener that forwards the VolleyError,
 * tags it, and then builds and executes it at once. Results arrive asynchronously through the
 * callback. The interactor keeps no state of its own between calls.
 */
package com.elladex.android.components.widget.news;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.backend.builders.get.EventLikeTypePostRequestBuilder;
import com.elladex.backend.builders.post.EventUnlikeTypeRequestBuilder;
import com.elladex.backend.builders.post.ShareNewsRequestBuilder;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.responses.LikeDetailsResponse;
import com.elladex.backend.models.responses.LikeOrUnlikeResponse;
import com.elladex.backend.models.responses.ShareResponse;

public class NewsItemInteractor {

    /**
     * Each action gets its own tag, built from this base plus a suffix, such as VOLLEY_TAG +
     * "LikeNews". Volley tags identify requests so that a request queue can cancel all requests of
     * one kind together.
     */
    private static final String VOLLEY_TAG = "NewsItemInteractor";
    private static final String VOLLEY_TAG_LIKE_NEWS = VOLLEY_TAG + "LikeNews";
    private static final String VOLLEY_TAG_UNLIKE_NEWS = VOLLEY_TAG + "UnLikeNews";
    private static final String VOLLEY_SHARE_TAG = VOLLEY_TAG + "ShareNews";


    /**
     * Share outcomes have their own error method, but like and unlike both report failures through
     * onLikeErrorResponse.
     */
    public interface NewsItemCallback {

        void onLikeErrorResponse(VolleyError error);

        void onLikeSuccesfull(LikeDetailsResponse result);

        void onUnlikeSuccesfull(LikeOrUnlikeResponse result);

        void onShareErrorResponse(VolleyError error);

        void onShareSuccesfull(ShareResponse result);

    }

    public void like(int newsId, final NewsItemCallback newsItemCallback){
        // The content type is sent as the enum's ordinal, so the value depends on the declaration
        // order of ContentTypeEnum. Reordering its constants changes what is sent.
        EventLikeTypePostRequestBuilder.newBuilder(ContentTypeEnum.NEWS.ordinal(), newsId)
                .setResponseListener(new Response.Listener<LikeDetailsResponse>() {
                    @Override
                    public void onResponse(LikeDetailsResponse response) {
                        newsItemCallback.onLikeSuccesfull(response);
                    }
                }, LikeDetailsResponse.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        newsItemCallback.onLikeErrorResponse(error);
                    }
                }).setTag(VOLLEY_TAG_LIKE_NEWS).build().execute();
    }

    public void unlike(int newsId, final NewsItemCallback newsItemCallback){
        EventUnlikeTypeRequestBuilder.newBuilder(ContentTypeEnum.NEWS.ordinal(),newsId).setResponseListener(
                new Response.Listener<LikeOrUnlikeResponse>() {
                    @Override
                    public void onResponse(LikeOrUnlikeResponse response) {
                        newsItemCallback.onUnlikeSuccesfull(response);
                    }
                }, LikeOrUnlikeResponse.class).setErrorListener(
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike failures go to the like error callback, so the implementer cannot
                        // tell them apart from like failures by the method called.
                        newsItemCallback.onLikeErrorResponse(error);
                    }
                }).setTag(VOLLEY_TAG_UNLIKE_NEWS).build().execute();
    }

    /**
     * The news id is taken as a String here, while like and unlike take an int.
     */
    public void share(String newsId, final NewsItemCallback newsItemCallback){
        ShareNewsRequestBuilder.newBuilder(newsId,true).setResponseListener(
                new Response.Listener<ShareResponse>() {
                    @Override
                    public void onResponse(ShareResponse response) {
                        newsItemCallback.onShareSuccesfull(response);
                    }
                }, ShareResponse.class).setErrorListener(
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        newsItemCallback.onShareErrorResponse(error);
                    }
                }).setTag(VOLLEY_SHARE_TAG).build().execute();
    }
}
