package com.elladex.android.main.adverts;

import android.support.v7.widget.RecyclerView;

import com.elladex.android.main.advertisements.ElladexNativeAd;

/**
 * @description: Interface standard for how to fetch an ad from an advertising system
 */
public interface AdFetcher {
    /**
     * Load ad from the advertising system
     *
     * @param holder         The populating view holder
     * @param adVisibleState Callback interface for events relating to interaction with the ad
     */
    public void loadAd(RecyclerView.ViewHolder holder, ElladexNativeAd.AdTracking adVisibleState);
}
