package com.elladex.android.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.R;
import com.elladex.android.main.advertisements.ElladexNativeAd;
import com.elladex.backend.BackendApplication;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

/**
 * Fills native ad rows and gives the position reported with an ad's analytics.
 */
public class AdsUtils {

    /**
     * The 1-based row of the ad in its list. Feeds start with a header row, so there the adapter
     * position is already 1-based; a chat has none.
     */
    public static int getAdPosition(ElladexNativeAd.AdTracking.Location location, int adapterPosition) {
        // In a feed, adapter position 3 is the third row, because position 0 is the header. In a
        // chat, position 2 gives 3.
        return location == ElladexNativeAd.AdTracking.Location.FEED ? adapterPosition : adapterPosition + 1;
    }

    /**
     * Debug builds ask Facebook for test ads on this device.
     */
    public static void setFacebookTestAds() {
        if (EllaDexApplication.getInstance().isDebug()) {
            // Only debug builds register the device for test ads, so release builds receive real
            // ads.
            AdSettings.addTestDevice(BackendApplication.getDeviceId_2());
        }
    }

    /**
     * Title, body, call to action, icon and cover image of a Facebook ad into the ad row.
     */
    public static void populateFacebookImageAd(NativeAd nativeAd, View adView) {
        populateFacebookAdTexts(nativeAd, adView);
        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), (ImageView) adView.findViewById(R.id.native_ad_cover_image));
        // Registers the whole row with the ad for clicks and impressions, once its views are
        // filled.
        nativeAd.registerViewForInteraction(adView);
    }

    /**
     * As populateFacebookImageAd, with the ad's media (image or video) in the row's MediaView.
     */
    public static void populateFacebookMediaViewAd(NativeAd nativeAd, View adView) {
        populateFacebookAdTexts(nativeAd, adView);
        ((MediaView) adView.findViewById(R.id.native_ad_media)).setNativeAd(nativeAd);
        nativeAd.registerViewForInteraction(adView);
    }

    /**
     * Shared by both row kinds. The row layout must contain the title, body, call to action and
     * icon ids, or setText fails on a missing view.
     */
    private static void populateFacebookAdTexts(NativeAd nativeAd, View adView) {
        ((TextView) adView.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdTitle());
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBody());
        ((Button) adView.findViewById(R.id.native_ad_call_to_action)).setText(nativeAd.getAdCallToAction());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), (ImageView) adView.findViewById(R.id.native_ad_icon));
    }
}
