/*
 * Three PUT endpoints of the same shape: @Url supplies the target, an absolute URL replaces the
 * Retrofit base URL, and the RequestBody is sent as the raw body.
 */
package com.elladex.android.model.api.webapi.amazon.request;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface AmazonRequestsInterface {

    @PUT
    Call<ResponseBody> putUploadImage(@Url String urlPath, @Body RequestBody body);

    @PUT
    Call<ResponseBody> putAudioClip(@Url String urlPath, @Body RequestBody body);

    @PUT
    Call<ResponseBody> putUploadVideo(@Url String urlPath, @Body RequestBody body);
}
