/*
 * Wraps an AdFetcher as a list row: the row reports the ordinal of ViewType.AD as its item type,
 * and populating it passes the holder and tracking callback straight to the fetcher.
 */
package com.elladex.android.main.adverts;

import android.support.v7.widget.RecyclerView;

import com.elladex.android.main.advertisements.ElladexNativeAd;
import com.elladex.android.main.navolution.seeall.ListItem;

public class NativeAdvert implements ListItem {
    private AdFetcher mFetcher;

    public NativeAdvert(AdFetcher fetcher) {
        mFetcher = fetcher;
    }

    public void populateAd(RecyclerView.ViewHolder holder, ElladexNativeAd.AdTracking adVisibleState) {
        mFetcher.loadAd(holder, adVisibleState);
    }

    @Override
    public int getItemType() {
        return ViewType.AD.ordinal();
    }
}
