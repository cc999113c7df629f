/*
 * Defines the ways a URL can be loaded into an ImageView: plain, with a placeholder, or
 * center-cropped with placeholder and error drawables, optionally circular and optionally without
 * a fade. GlideImageLoader implements it over Glide.
 */
package com.elladex.android.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ElladexImageLoader {

    void load(String url, ImageView imageView);

    void load(String url, ImageView imageView, Drawable placeholder);

    void loadCenterCrop(String url, ImageView imageView, Drawable placeholder, Drawable error);

    void loadCircularCenterCrop(String url, ImageView imageView, Drawable placeholder, Drawable error);

    void loadCenterCropWithoutEffects(String url, ImageView imageView, Drawable placeholder, Drawable error);

    void loadCircularCenterCropWithoutEffects(String url, ImageView imageView, Drawable placeholder, Drawable error);
}
