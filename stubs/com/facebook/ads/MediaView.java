// Stand-in for the Audience Network SDK's MediaView (the served SDK does not load in the JVM): an
// empty frame where the ad's image or video would play.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing, unlike the SDK.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
