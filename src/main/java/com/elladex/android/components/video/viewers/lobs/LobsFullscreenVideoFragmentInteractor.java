/*
 * Sends like and unlike requests for a post to the backend through the request builders, with the
 * content type set to the POST ordinal. Each request reports to the presenter passed in. On
 * success it calls the liked or unliked handler and ignores the LikeDetailsResponse body. On
 * failure it turns the Volley error into a message via ErrorUtils and hands it to showError, which
 * also releases the presenter's in-flight guard.
 */
package com.elladex.android.components.video.viewers.lobs;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.EventLikeTypePostRequestBuilder;
import com.elladex.backend.builders.post.EventUnlikeTypeRequestBuilder;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.responses.LikeDetailsResponse;

public class LobsFullscreenVideoFragmentInteractor {

    /**
     * Public tag set on both the like and the unlike request.
     */
    public static final String VOLLEY_TAG_LIKE_POST = "FullscreenVideoFragmentInteractorLikePost";
    private static final String VOLLEY_TAG = "FullscreenVideoFragmentInteractor";

    public LobsFullscreenVideoFragmentInteractor() {

    }

    /**
     * Both callbacks capture the presenter, so it stays referenced until the request completes or
     * fails.
     */
    public void likeVideo(int postId, final LobsFullscreenVideoFragmentPresenter presenter) {
        EventLikeTypePostRequestBuilder.newBuilder(ContentTypeEnum.POST.ordinal(), postId)
        .setResponseListener(new Response.Listener<LikeDetailsResponse>() {
            @Override
            public void onResponse(LikeDetailsResponse likeDetailsResponse) {
                presenter.videoLikedSuccessfully();
            }
        }, LikeDetailsResponse.class)
        .setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String error = ErrorUtils.getVolleyErrorMsg(volleyError);
                presenter.showError(error);
            }
        })
        .setTag(VOLLEY_TAG_LIKE_POST)
        .build()
        .execute();
    }

    /**
     * Same steps as likeVideo with the unlike builder; it also carries the VOLLEY_TAG_LIKE_POST
     * tag, so both request kinds share one tag.
     */
    public void unlikeVideo(int postId, final LobsFullscreenVideoFragmentPresenter presenter) {
        EventUnlikeTypeRequestBuilder.newBuilder(ContentTypeEnum.POST.ordinal(), postId)
        .setResponseListener(new Response.Listener<LikeDetailsResponse>() {
            @Override
            public void onResponse(LikeDetailsResponse likeDetailsResponse) {
                presenter.videoUnlikedSuccessfully();
            }
        }, LikeDetailsResponse.class)
        .setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String error = ErrorUtils.getVolleyErrorMsg(volleyError);
                presenter.showError(error);
            }
        })
        .setTag(VOLLEY_TAG_LIKE_POST)
        .build()
        .execute();
    }

}
