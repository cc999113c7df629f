package com.elladex.android.main.advertisements;

/**
 * Contract for an ad that can be loaded, identified by its placement, and destroyed.
 */
public interface EllaDexAd {

    void loadAd();

    String getPlacementId();

    void destroy();

}
