/*
 * Retrofit declarations for creating a placeholder video and fetching a Video or Message from a
 * full URL.
 */
package com.elladex.android.model.api.webapi.videoschat.request;

import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.models.video.Video;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VideoChatRequestsInterface {

    /**
     * No body is sent, and Void discards the response body.
     */
    @POST("videos")
    Call<Void> postPlaceHolderVideo();

    @GET
    Call<Video> getUploadVideoUrl(@Url String url);

    @GET
    Call<Message> getChatActivityModelUrl(@Url String url);
}
