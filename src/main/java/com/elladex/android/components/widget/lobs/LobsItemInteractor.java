/*
 * Sends like, unlike and share requests for a lob through backend request builders, attaching a
 * success listener and an error listener to each. Every listener just forwards the response or
 * VolleyError to the caller's LobsItemCallback; the interactor keeps no state between calls. Each
 * request carries a tag built from a shared prefix, e.g. "LobsItemInteractor" plus "LikeLob", so
 * each action kind can be identified in the Volley queue. Like and unlike share one error
 * callback, while share has separate success and error callbacks.
 */
package com.elladex.android.components.widget.lobs;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.backend.builders.get.EventLikeTypePostRequestBuilder;
import com.elladex.backend.builders.post.EventUnlikeTypeRequestBuilder;
import com.elladex.backend.builders.post.PostShareRequestBuilder;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.responses.LikeDetailsResponse;
import com.elladex.backend.models.responses.LikeOrUnlikeResponse;
import com.elladex.backend.models.responses.ShareResponse;

public class LobsItemInteractor {
    private static final String VOLLEY_TAG = "LobsItemInteractor";
    private static final String VOLLEY_TAG_UNLIKE_LOB = VOLLEY_TAG+"UnLikeLob";
    private static final String VOLLEY_TAG_LIKE_LOB = VOLLEY_TAG+"LikeLob";
    private static final String VOLLEY_SHARE_TAG = VOLLEY_TAG+"ShareLob";

    public void like(int lobId, final LobsItemCallback callback) {
        // The content type is sent as POST's ordinal, so reordering ContentTypeEnum's constants
        // changes the number sent to the backend.
        EventLikeTypePostRequestBuilder.newBuilder(ContentTypeEnum.POST.ordinal(), lobId).setResponseListener(new Response.Listener<LikeDetailsResponse>() {
            @Override
            public void onResponse(LikeDetailsResponse likeResponse) {
                callback.onLikeSuccessful(likeResponse);
            }
        }, LikeDetailsResponse.class).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onLikeErrorResponse(error);
            }
        }).setTag(VOLLEY_TAG_LIKE_LOB).build()
            .execute();
    }

    public void unlike(int lobId, final LobsItemCallback callback){
        EventUnlikeTypeRequestBuilder.newBuilder(ContentTypeEnum.POST.ordinal(), lobId).setResponseListener(new Response.Listener<LikeOrUnlikeResponse>() {
            @Override
            public void onResponse(LikeOrUnlikeResponse unlikeResponse) {
                callback.onUnlikeSuccessful(unlikeResponse);
            }
        }, LikeOrUnlikeResponse.class).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike failures go to onLikeErrorResponse, the same callback as like failures,
                // so the callback cannot tell which action failed from the method alone.
                callback.onLikeErrorResponse(error);

            }
        }).setTag(VOLLEY_TAG_UNLIKE_LOB).build()
            .execute();
    }

    /**
     * lobId is parsed with Integer.valueOf; null or non-numeric text throws before any request
     * is made.
     */
    public void share(String lobId, final LobsItemCallback lobsItemCallback) {
        PostShareRequestBuilder.newBuilder(Integer.valueOf(lobId)).setResponseListener(new Response.Listener<ShareResponse>() {
            @Override
            public void onResponse(ShareResponse shareResponse) {
                lobsItemCallback.onShareSuccesfull(shareResponse);
            }
        }, ShareResponse.class).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                lobsItemCallback.onShareErrorResponse(error);
            }
        }).setTag(VOLLEY_SHARE_TAG).build().execute();
    }

    /**
     * Implemented by the caller to receive results; exactly one method fires per request, either
     * success or error.
     */
    public interface LobsItemCallback {
        void onLikeSuccessful(LikeDetailsResponse likeResponse);
        void onUnlikeSuccessful(LikeOrUnlikeResponse unlikeResponse);
        void onLikeErrorResponse(VolleyError error);
        void onShareErrorResponse(VolleyError error);
        void onShareSuccesfull(ShareResponse shareResponse);
    }
}
