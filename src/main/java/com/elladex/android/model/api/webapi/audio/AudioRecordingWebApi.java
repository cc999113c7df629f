/*
 * Handles audio clips: posting a clip format, getting a Clip from a URL, and PUTting audio as a
 * multipart part. Each method forwards to an AudioRequestsInterface proxy that the constructor
 * builds, and returns an unexecuted Retrofit Call.
 */
package com.elladex.android.model.api.webapi.audio;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.audio.request.AudioRequestsInterface;
import com.elladex.android.model.models.audio.AudioClipFormat;
import com.elladex.android.model.models.audio.Clip;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class AudioRecordingWebApi extends WebApiBase {

    private AudioRequestsInterface mRequestsService;

    public AudioRecordingWebApi() {
        getRequestsService();
    }

    public Call<Void> postAudioClipFormat(AudioClipFormat post) {
        return mRequestsService.postAudioClipFormat(post);
    }

    public Call<Clip> getUploadUrl(String urlPath) {
        return mRequestsService.getUploadUrl(urlPath);
    }

    /**
     * Unlike AmazonWebApi.putAudioClip, this sends a multipart part rather than a raw body.
     */
    public Call<ResponseBody> putAudioClip(String urlPath, MultipartBody.Part audioClip) {
        return mRequestsService.putAudioClip(urlPath, audioClip);
    }



    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(AudioRequestsInterface.class);
    }
}
