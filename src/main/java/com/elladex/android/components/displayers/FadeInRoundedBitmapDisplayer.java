package com.elladex.android.components.displayers;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the bitmap cut to a circle and fades it in over the given milliseconds when it was not in
 * the memory cache.
 */
public class FadeInRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

    /**
     * Larger than half of any avatar, so the corners meet in a circle.
     */
    private static final int CIRCLE_CORNER_RADIUS = 1000;

    private final int mDurationMillis;

    public FadeInRoundedBitmapDisplayer(int durationMillis) {
        // The corner radius is the same for every instance; only the fade length varies.
        super(CIRCLE_CORNER_RADIUS);
        mDurationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The rounded drawable is set first; the fade then animates the view that holds it.
        super.display(bitmap, imageAware, loadedFrom);
        // Images from the memory cache show at once, so scrolling back over loaded rows does not
        // replay the fade.
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), mDurationMillis);
        }
    }
}
