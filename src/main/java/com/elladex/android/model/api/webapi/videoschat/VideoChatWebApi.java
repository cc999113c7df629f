/*
 * Forwards video chat requests to a Retrofit-built VideoChatRequestsInterface: a body-less POST
 * that creates a placeholder video, and two GETs against caller-supplied URLs returning a Video or
 * a chat Message.
 */
package com.elladex.android.model.api.webapi.videoschat;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.videoschat.request.VideoChatRequestsInterface;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.models.video.Video;

import retrofit2.Call;

public class VideoChatWebApi extends WebApiBase {

    /**
     * Assigned by getRequestsService in the constructor; null before that.
     */
    private VideoChatRequestsInterface mRequestsService;

    public VideoChatWebApi() {
        getRequestsService();
    }

    @Override
    protected void getRequestsService() {
        this.mRequestsService = mRetrofit.create(VideoChatRequestsInterface.class);
    }

    public Call<Void> postPlaceHolderVideo() {
        return mRequestsService.postPlaceHolderVideo();
    }

    /**
     * The url is used whole, so it must be absolute or relative to the base URL.
     */
    public Call<Video> getUploadVideoUrl(String url) {
        return mRequestsService.getUploadVideoUrl(url);
    }

    public Call<Message> getChatActivityModelUrl(String url) {
        return mRequestsService.getChatActivityModelUrl(url);
    }
}
