package com.elladex.android.main.adverts;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;
import com.elladex.android.main.advertisements.ElladexNativeAd;
import com.elladex.android.main.navolution.seeall.ads.BasicAdListRowHolder;
import com.elladex.android.utils.AdsUtils;

/**
 * @description: Loads ads received from Facebook
 */
public class FacebookAdFetcher implements AdFetcher {
    // Container for ad to live in
    private FrameLayout mAdContainer;

    // View to contain ad
    private View mAdView;

    // Native Facebook Ad
    private NativeAd mNativeAd;

    // Inflater for creating the ad view
    private LayoutInflater mInflater;

    // Current context
    private Context mContext;

    // Type of ad being populated
    private String mType;

    // Layout in which to populate
    @LayoutRes
    private int mLayout;

    // Sync object for locking
    private final Object mSyncObject = new Object();

    /**
     * Constructor
     * @param type Type of ad being populated (media or image)
     * @param context Context to use
     * @param nativeAd Native Facebook ad
     * @param layout Layout in which the ad will be inflated into
     */
    public FacebookAdFetcher(String type, Context context, NativeAd nativeAd, @LayoutRes int layout) {
        // The inflater is only set when a context is given, so inflating later with a null context
        // fails.
        if (context != null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        mType = type;
        mNativeAd = nativeAd;
        mContext = context;
        mLayout = layout;
    }

    @Override
    public void loadAd(RecyclerView.ViewHolder holder, ElladexNativeAd.AdTracking adVisibleState) {
        // The lock serialises loads on this fetcher, since each load reuses and re-parents the one
        // shared ad view.
        synchronized (mSyncObject) {
            // Reuse the existing view or inflate a new one
            mAdView = inflateAdView();

            // Type of component used to populate ad
            if (mType.equals(Type.MEDIA.name())) {
                // The type string is compared with the enum constant's name, so it must be exactly
                // "MEDIA" to get the media layout; any other value, including "IMAGE", takes the
                // image path.
                AdsUtils.populateFacebookMediaViewAd(mNativeAd, mAdView);
            } else {
                AdsUtils.populateFacebookImageAd(mNativeAd, mAdView);
            }

            // Visual representation of ad in app
            addAdView(holder);
        }
    }

    /**
     * Display ad in app
     * @param holder Holder in which to display ad
     */
    private void addAdView(RecyclerView.ViewHolder holder) {
        // The holder must be a BasicAdListRowHolder, otherwise this cast throws.
        mAdContainer = ((BasicAdListRowHolder) holder).getAdContainer();

        // The same view is reused across holders, so it must be detached from its old parent
        // before it can be added again. Every child of that old parent is removed, not just this
        // view.
        if (mAdView.getParent() != null) {
            ((ViewGroup)mAdView.getParent()).removeAllViews();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdView.setBackgroundColor(Color.WHITE);
        mAdContainer.addView(mAdView, params);
        mAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the existing ad view, inflating it first if needed
     * @return the ad view, or null if there is no native ad
     */
    private View inflateAdView() {
        View adView  = null;

        // With no native ad this returns null and clears the cached view, so the populate and add
        // steps that follow would get a null view.
        if (mNativeAd != null) {
            // Inflate the view if necessary
            if (mAdView != null) {
                adView = mAdView;
            } else {
                // The view is inflated with no parent, so the layout params come only from
                // addAdView.
                mAdView = mInflater.inflate(mLayout, null);
                adView = mAdView;
            }
        }

        return adView;
    }

    /**
     * Type of view
     */
    public static enum Type {
        /**
         * Media view
         */
        MEDIA,
        /**
         * Image view
         */
        IMAGE
    }

}
