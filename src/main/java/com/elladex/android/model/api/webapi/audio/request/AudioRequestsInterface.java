/*
 * Retrofit endpoints for audio clips: the POST goes to the fixed clips path, while the GET and PUT
 * take their whole URL from the caller.
 */
package com.elladex.android.model.api.webapi.audio.request;

import com.elladex.android.model.models.audio.AudioClipFormat;
import com.elladex.android.model.models.audio.Clip;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface AudioRequestsInterface {

    @POST("clips")
    Call<Void> postAudioClipFormat(@Body AudioClipFormat clipFormat);

    @GET
    Call<Clip> getUploadUrl(@Url String url);


    @Multipart
    @PUT
    Call<ResponseBody> putAudioClip(@Url String fullPath, @Part MultipartBody.Part file);


}
