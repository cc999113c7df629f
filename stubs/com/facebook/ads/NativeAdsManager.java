// Stand-in for the Audience Network SDK's NativeAdsManager (the served SDK does not load in the
// JVM, and no ad network is reached here): every placement fills with one test ad, handed to the
// listener on the main thread after the load call, as the SDK does.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final String placementId;
    private Listener listener;
    private NativeAd ad;

    /**
     * numAdsRequested is ignored; every load yields the one ad.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(EnumSet<NativeAd.MediaCacheFlag> flags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null) {
                    listener.onAdError(AdError.NO_FILL);
                } else {
                    ad = new NativeAd("Test ad " + placementId, "An Audience Network test ad", "Learn More");
                    listener.onAdsLoaded();
                }
            }
        });
    }

    public NativeAd nextNativeAd() {
        return ad;
    }
}
