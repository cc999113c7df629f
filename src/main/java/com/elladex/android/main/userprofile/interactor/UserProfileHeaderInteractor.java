/*
 * Wraps the server calls behind a user profile header: mute, unmute, follow, unfollow and loading
 * the user's photos and videos. Each method builds a request through its builder and attaches an
 * error listener and a typed response listener, each forwarding to the matching callback. It then
 * tags the request and runs it at once. Tags are shared by kind of call, so each stop method
 * cancels, through VolleySingleton, every pending request of that kind.
 */
package com.elladex.android.main.userprofile.interactor;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.backend.builders.get.MuteOrUnmuteUserRequestBuilder;
import com.elladex.backend.builders.get.UserPhotosVideosRequestBuilder;
import com.elladex.backend.builders.post.FollowUserRequestBuilder;
import com.elladex.backend.models.responses.FollowUserResponse;
import com.elladex.backend.models.responses.MuteResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.network.VolleySingleton;

import java.util.Arrays;
import java.util.List;

public class UserProfileHeaderInteractor {

    /**
     * Each tag is prefixed with this class's name so it differs from tags used by other classes.
     */
    private final static String VOLLEY_MUTE_TAG = UserProfileHeaderInteractor.class.getName() + ".VOLLEY_MUTE_TAG";
    private final static String VOLLEY_FOLLOW_PEOPLE_TAG = UserProfileHeaderInteractor.class.getName() + ".VOLLEY_FOLLOW_PEOPLE_TAG";
    private final static String VOLLEY_LOAD_PHOTOS_TAG = UserProfileHeaderInteractor.class.getName() + ".VOLLEY_LOAD_PHOTOS_TAG";

    public void muteUser(int userId, final MuteCallback muteCallback) {
        // The boolean picks the action: true mutes, and unMuteUser passes false.
        MuteOrUnmuteUserRequestBuilder.newBuilder(userId, true)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        muteCallback.onMuteError(volleyError);
                    }
                })
                .setResponseListener(new Response.Listener<MuteResponse>() {
                    @Override
                    public void onResponse(MuteResponse muteResponse) {
                        muteCallback.onMuteSuccess(muteResponse);
                    }
                }, MuteResponse.class)
                .setTag(VOLLEY_MUTE_TAG)
                .build()
                .execute();
    }

    /**
     * Uses the same builder and the same tag as muteUser, so stopMuteUnMuteApiCalls cancels both
     * kinds of request.
     */
    public void unMuteUser(int userId, final UnMuteCallback unMuteCallback) {
        MuteOrUnmuteUserRequestBuilder.newBuilder(userId, false)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        unMuteCallback.onUnMuteError(volleyError);
                    }
                })
                .setResponseListener(new Response.Listener<MuteResponse>() {
                    @Override
                    public void onResponse(MuteResponse muteResponse) {
                        unMuteCallback.onUnMuteSuccess(muteResponse);
                    }
                }, MuteResponse.class)
                .setTag(VOLLEY_MUTE_TAG)
                .build()
                .execute();
    }

    public void followUser(int userId, final FollowPeopleCallback callback) {
        // The user id is sent as a string; true follows, and unFollowUser passes false.
        FollowUserRequestBuilder.newBuilder(String.valueOf(userId), true)
                .setResponseListener(new Response.Listener<FollowUserResponse>() {
                    @Override
                    public void onResponse(FollowUserResponse response) {
                        callback.onFollowSuccess(response);
                    }
                }, FollowUserResponse.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFollowError(error);
                    }
                })
                .setTag(VOLLEY_FOLLOW_PEOPLE_TAG)
                .build()
                .execute();
    }

    /**
     * Shares its tag with followUser, so stopFollowUnfollowApiCalls cancels both follow and
     * unfollow requests.
     */
    public void unFollowUser(int userId, final UnFollowPeopleCallback callback) {
        FollowUserRequestBuilder.newBuilder(String.valueOf(userId), false)
                .setResponseListener(new Response.Listener<FollowUserResponse>() {
                    @Override
                    public void onResponse(FollowUserResponse response) {
                        callback.onUnFollowSuccess(response);
                    }
                }, FollowUserResponse.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onUnFollowError(error);
                    }
                })
                .setTag(VOLLEY_FOLLOW_PEOPLE_TAG)
                .build()
                .execute();
    }

    public void loadPhotos(int userId, final PhotosCallback callback) {
        // Only the user id is given; the builder's other two arguments are passed as null.
        UserPhotosVideosRequestBuilder.newBuilder(userId, null, null)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.onLoadPhotosError(volleyError);
                    }
                })
                .setResponseListener(new Response.Listener<PostResponse[]>() {
                    @Override
                    public void onResponse(PostResponse[] postResponses) {
                        // Arrays.asList wraps the array in a fixed-size list, so a callback that
                        // adds or removes posts must copy it first.
                        callback.onLoadPhotosSuccess(Arrays.asList(postResponses));
                    }
                }, PostResponse[].class)
                .setTag(VOLLEY_LOAD_PHOTOS_TAG)
                .build()
                .execute();
    }

    /**
     * Volley delivers neither a response nor an error for a request cancelled here, so the
     * callbacks of those requests are not called.
     */
    public void stopMuteUnMuteApiCalls() {
        VolleySingleton.getInstance().cancelAll(VOLLEY_MUTE_TAG);
    }

    /**
     * Cancels pending follow and unfollow requests together, since they share a tag.
     */
    public void stopFollowUnfollowApiCalls() {
        VolleySingleton.getInstance().cancelAll(VOLLEY_FOLLOW_PEOPLE_TAG);
    }

    /**
     * Cancels every pending photo load started by this class, whatever user it was for.
     */
    public void stopLoadPhotos() {
        VolleySingleton.getInstance().cancelAll(VOLLEY_LOAD_PHOTOS_TAG);
    }

    /**
     * For each request, the callback gets either its success method with the parsed response or
     * its error method with the VolleyError.
     */
    public interface MuteCallback {
        public void onMuteSuccess(MuteResponse response);
        public void onMuteError(VolleyError volleyError);
    }

    public interface UnMuteCallback {
        public void onUnMuteSuccess(MuteResponse response);
        public void onUnMuteError(VolleyError volleyError);
    }

    public interface FollowPeopleCallback {
        public void onFollowSuccess(FollowUserResponse response);
        public void onFollowError(VolleyError volleyError);
    }

    public interface UnFollowPeopleCallback {
        public void onUnFollowSuccess(FollowUserResponse response);
        public void onUnFollowError(VolleyError volleyError);
    }

    public interface PhotosCallback {
        public void onLoadPhotosSuccess(List<PostResponse> posts);
        public void onLoadPhotosError(VolleyError volleyError);
    }
}
