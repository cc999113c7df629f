/*
 * Uploads image, audio and video bodies with HTTP PUT to a URL the caller supplies. The
 * constructor builds an AmazonRequestsInterface proxy once from the mRetrofit of
 * ExternalWebApiBase, and each upload method forwards to that proxy.
 */
package com.elladex.android.model.api.webapi.amazon;

import com.elladex.android.model.api.webapi.ExternalWebApiBase;
import com.elladex.android.model.api.webapi.amazon.request.AmazonRequestsInterface;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class AmazonWebApi extends ExternalWebApiBase{

    private AmazonRequestsInterface mRequestsService;

    public AmazonWebApi() {
        getRequestsService();
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(AmazonRequestsInterface.class);
    }

    /**
     * The returned Call does nothing until the caller executes or enqueues it.
     */
    public Call<ResponseBody> putUploadImage(String urlPath, RequestBody imageBody) {
        return this.mRequestsService.putUploadImage(urlPath, imageBody);
    }

    public Call<ResponseBody> putAudioClip(String urlPath, RequestBody fileBody) {
        return this.mRequestsService.putAudioClip(urlPath, fileBody);
    }

    public Call<ResponseBody> putUploadVideo(String urlPath, RequestBody fileBody) {
        return this.mRequestsService.putUploadVideo(urlPath, fileBody);
    }

}
