/*
 * Wraps the chat image endpoints: the constructor builds a Retrofit proxy of the request interface
 * once, and each method forwards to it and returns the Call unexecuted.
 */
package com.elladex.android.model.api.webapi.imageschat;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.imageschat.request.ImageChatRequestsInterface;
import com.elladex.android.model.models.images.Image;
import com.elladex.android.model.models.images.ImagePlaceHolder;

import retrofit2.Call;

public class ImageChatWebApi extends WebApiBase{

    private ImageChatRequestsInterface mRequestsService;

    public ImageChatWebApi(){
        // This runs after the superclass constructor, so it relies on mRetrofit already being set
        // there; both public methods use the proxy it assigns.
        getRequestsService();
    }

    @Override
    protected void getRequestsService(){
        mRequestsService = mRetrofit.create(ImageChatRequestsInterface.class);
    }

    public Call<Void> postPlaceHolderImage(ImagePlaceHolder imagePlaceHolder){
        return mRequestsService.postPlaceHolderImage(imagePlaceHolder);
    }

    public Call<Image> getUploadImageUrl(String url) {
        return mRequestsService.getUploadImageUrl(url);
    }
}
