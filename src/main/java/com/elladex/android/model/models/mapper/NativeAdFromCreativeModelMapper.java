/*
 * Builds an ElladexNativeAd from an ad Creative. It copies the text fields and turns the
 * creative's logo and main image into icon and cover Image objects, each carrying a url, width and
 * height.
 */
package com.elladex.android.model.models.mapper;

import com.elladex.android.main.advertisements.ElladexNativeAd;
import com.elladex.android.model.models.advertisements.Creative;
import com.elladex.android.model.models.mapper.base.Mapper;

public class NativeAdFromCreativeModelMapper implements Mapper<ElladexNativeAd, Creative> {

    @Override
    public ElladexNativeAd dataToModel(Creative creative) {
        ElladexNativeAd nativeAd = new ElladexNativeAd();
        nativeAd.setAdCallToAction(creative.callToAction);
        nativeAd.setUrl(creative.url);
        nativeAd.setTitle(creative.title);
        nativeAd.setBody(creative.body);
        // creative.logo and creative.image must both be non-null here, because their getters are
        // called directly.
        nativeAd.setIcon(new ElladexNativeAd.Image(creative.logo.getUrl(), creative.logo.getWidth(), creative.logo.getHeight()));
        nativeAd.setCoverImage(new ElladexNativeAd.Image(creative.image.getUrl(), creative.image.getWidth(), creative.image.getHeight()));

        return nativeAd;
    }

}
