package com.elladex.android.main.advertisements;

import com.facebook.ads.AdError;

/**
 * Callbacks that report load success, a Facebook AdError failure, or a click on an EllaDexAd.
 */
public interface ElladexAdListener {

    void onAdLoaded(EllaDexAd ad);

    void onError(EllaDexAd ad, AdError error);

    void onAdClicked(EllaDexAd ad);
}
