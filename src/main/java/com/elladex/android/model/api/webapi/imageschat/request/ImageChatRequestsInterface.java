/*
 * Declares the two chat image requests: posting a placeholder body and fetching an image from a
 * given URL.
 */
package com.elladex.android.model.api.webapi.imageschat.request;

import com.elladex.android.model.models.images.Image;
import com.elladex.android.model.models.images.ImagePlaceHolder;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Interface for chat image requests.
 */
public interface ImageChatRequestsInterface {

    /**
     * With no leading slash, images is resolved relative to the base URL's path.
     */
    @POST("images")
    Call<Void> postPlaceHolderImage(@Body ImagePlaceHolder imagePlaceHolder);

    @GET
    Call<Image> getUploadImageUrl(@Url String uploadImageUrl);
}
