package com.elladex.android.main.adverts;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.main.advertisements.ElladexNativeAd;
import com.elladex.android.main.navolution.seeall.ads.BasicAdListRowHolder;

public class ElladexAdFetcher implements AdFetcher {
    // Container for ad to live in
    private FrameLayout mAdContainer;

    // View to contain ad
    private View mAdView;

    // Native Elladex Ad
    private ElladexNativeAd mNativeAd;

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
     *
     * @param context  Context to use
     * @param nativeAd Native Elladex ad
     * @param layout   Layout in which the ad will be inflated into
     */
    public ElladexAdFetcher(Context context, ElladexNativeAd nativeAd, @LayoutRes int layout) {
        if (context != null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        mNativeAd = nativeAd;
        mContext = context;
        mLayout = layout;
    }

    @Override
    public void loadAd(RecyclerView.ViewHolder holder, ElladexNativeAd.AdTracking adVisibleState) {
        // The lock serialises loads on this fetcher, since each load shares one ad view and
        // rebinds it to a new holder.
        synchronized (mSyncObject) {
            // Reuse the existing view or inflate a new one
            mAdView = inflateAdView();

            // Populating before the view is attached means the content and interaction
            // registration are in place before the view is shown.
            populateImageAd(adVisibleState);

            // Visual representation of ad in app
            addAdView(holder);
        }
    }

    /**
     * Populate view as static image for Elladex ad
     *
     * @param adVisibleState Tracking for interaction with the ad
     */
    private void populateImageAd(ElladexNativeAd.AdTracking adVisibleState) {
        // Every view except the body is dereferenced without a check, so the layout must contain
        // the icon, title, cover image and call-to-action ids.
        ImageView icon = (ImageView) mAdView.findViewById(R.id.native_ad_icon);
        TextView title = (TextView) mAdView.findViewById(R.id.native_ad_title);
        TextView body = (TextView) mAdView.findViewById(R.id.native_ad_body);
        ImageView coverImage = (ImageView) mAdView.findViewById(R.id.native_ad_cover_image);
        Button callToAction = (Button) mAdView.findViewById(R.id.native_ad_call_to_action);

        callToAction.setText(mNativeAd.getAdCallToAction());
        callToAction.setVisibility(View.VISIBLE);
        title.setText(mNativeAd.getAdTitle());

        // The body view may be absent from the layout
        if (body != null) {
            body.setText(mNativeAd.getAdBody());
        }

        // Download and display icon
        ElladexNativeAd.Image adIcon = mNativeAd.getAdIcon();
        ElladexNativeAd.downloadAndDisplayImage(adIcon, icon);

        // Download and display cover image
        ElladexNativeAd.Image adCoverImage = mNativeAd.getAdCoverImage();
        ElladexNativeAd.downloadAndDisplayImage(adCoverImage, coverImage);

        // Registering last ties interaction tracking to the fully populated view and to this
        // load's tracking callback.
        mNativeAd.registerViewForInteraction(mAdView, adVisibleState);
    }

    /**
     * Display ad in app
     *
     * @param holder Holder in which to display ad
     */
    private void addAdView(RecyclerView.ViewHolder holder) {
        // The holder must be a BasicAdListRowHolder, otherwise this cast throws.
        mAdContainer = ((BasicAdListRowHolder) holder).getAdContainer();

        // The cached view may still sit in a previously bound container. Adding a view that
        // already has a parent throws, so every child of that parent is cleared first.
        if (mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeAllViews();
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
     *
     * @return the ad view, or null if there is no native ad
     */
    private View inflateAdView() {
        View adView = null;

        // With no native ad this returns null, and populateImageAd would then fail on the null
        // view.
        if (mNativeAd != null) {
            // Inflate the view if necessary
            if (mAdView != null) {
                adView = mAdView;
            } else {
                mAdView = mInflater.inflate(mLayout, null);
                adView = mAdView;
            }
        }

        return adView;
    }
}
