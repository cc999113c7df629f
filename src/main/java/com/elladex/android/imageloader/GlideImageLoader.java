/*
 * Implements ElladexImageLoader by building one Glide request per call from the injected
 * RequestManager and sending the result into the given ImageView. Each method chains load, an
 * optional centerCrop, an optional circular transform, placeholder and error drawables, and a
 * crossFade transition unless it is a WithoutEffects variant. The RequestManager is the only
 * state, and it is shared by every call.
 */
package com.elladex.android.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.elladex.android.utils.ImageUtils;

public class GlideImageLoader implements ElladexImageLoader {

    /**
     * Set once in the constructor, and every request in this class is built from it.
     */
    private RequestManager mRequestManager;

    public GlideImageLoader(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    @Override
    public void load(String url, ImageView imageView) {
        mRequestManager.load(url).into(imageView);
    }

    @Override
    public void load(String url, ImageView imageView, Drawable placeholder) {
        mRequestManager.load(url).placeholder(placeholder).into(imageView);
    }

    @Override
    public void loadCenterCrop(String url, ImageView imageView, Drawable placeholder,
                               Drawable error) {

        // The placeholder shows while the image loads, the error drawable replaces it if the
        // request fails, and crossFade fades the loaded image in over the placeholder.
        mRequestManager
                .load(url)
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .crossFade()
                .into(imageView);
    }

    @Override
    public void loadCircularCenterCrop(String url, ImageView imageView, Drawable placeholder,
                               Drawable error) {

        // The circular transform is built from the target view's context, so imageView must be
        // non-null before the request is made.
        mRequestManager
                .load(url)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(imageView.getContext()))
                .placeholder(placeholder)
                .error(error)
                .crossFade()
                .into(imageView);
    }

    @Override
    public void loadCenterCropWithoutEffects(String url, ImageView imageView, Drawable placeholder,
                                             Drawable error) {

        // Same request as loadCenterCrop but without crossFade, so the loaded image appears with
        // no fade.
        mRequestManager
                .load(url)
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .into(imageView);
    }

    @Override
    public void loadCircularCenterCropWithoutEffects(String url, ImageView imageView, Drawable placeholder,
                                                     Drawable error) {

        mRequestManager
                .load(url)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(imageView.getContext()))
                .placeholder(placeholder)
                .error(error)
                .into(imageView);
    }
}
