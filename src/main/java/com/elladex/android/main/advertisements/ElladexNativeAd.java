/*
 * Holds the text, images and click-through URL of one backend-served native ad and binds them to
 * views. The static helpers load an Image into an ImageView with Glide; the unrounded one waits
 * until the view is measured before sizing its request. registerViewForInteraction makes the whole
 * ad view open the ad URL in a browser and log the tap to Mixpanel from an AdTracking record.
 * Image is an immutable url-and-size value, and AdTracking carries the placement context that
 * decides which analytics event is sent.
 */
package com.elladex.android.main.advertisements;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.model.models.advertisements.Campaign;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ElladexNativeAd {

    private String title;
    private String body;
    private String adCallToAction;
    private String url;
    private Image icon;
    private Image coverImage;

    public ElladexNativeAd() {

    }

    /**
     * Constructor used for creating duplicate ads.
     *
     * @param original the ad to copy
     */
    public ElladexNativeAd(ElladexNativeAd original) {
        // Image references are shared, not copied. Image fields are final, so neither ad can
        // change the other's images.
        title = original.getAdTitle();
        adCallToAction = original.getAdCallToAction();
        url = original.getUrl();
        body = original.getAdBody();
        icon = original.getAdIcon();
        coverImage = original.getAdCoverImage();
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    public void setAdCallToAction(String adCallToAction) {
        this.adCallToAction = adCallToAction;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public void setCoverImage(Image coverImage) {
        this.coverImage = coverImage;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }


    public String getUrl() {
        return url;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null) {
            return;
        }

        // A width of 0 means the view has not been laid out yet, so loading waits for the next
        // pre-draw pass. The listener removes itself before retrying, so it runs only once.
        if (imageView.getWidth() == 0) {
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    downloadAndDisplayImage(image, imageView);
                    return true;
                }
            });
            return;
        }

        // The request is sized to the view's measured width and the source's original height, and
        // fitCenter scales the image to fit within those bounds.
        Glide.with(imageView.getContext())
                .load(image.getUrl())
                .fitCenter()
                .override(imageView.getWidth(), Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void downloadAndDisplayRoundedImage(Image image, ImageView imageView) {
        if (image == null || imageView == null) {
            return;
        }

        // Corner radius from a dimension resource, truncated to whole pixels.
        int imageCorner = (int) imageView.getContext().getResources().getDimension(R.dimen.chat_image_radius_corner);

        // The image is center-cropped to the view, then only its bottom corners are rounded, with
        // zero margin.
        Glide.with(imageView.getContext())
                .load(image.getUrl())
                .centerCrop()
                .bitmapTransform(new CenterCrop(imageView.getContext()),
                        new RoundedCornersTransformation(imageView.getContext(),
                                imageCorner,
                                0,
                                RoundedCornersTransformation.CornerType.BOTTOM))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    /**
     * Replaces any click listener already set on adView. The URL is read at click time, so a later
     * setUrl call changes where the click goes.
     */
    public void registerViewForInteraction(final View adView, final AdTracking adTracking) {
        adView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String url = ElladexNativeAd.this.url;
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                adView.getContext().startActivity(browserIntent);
                if (adTracking != null) {
                    // FEED taps log the list position and taxonomy. CAROUSEL and CHAT taps both
                    // log the event name and id instead.
                    if (adTracking.getLocation().equals(AdTracking.Location.FEED)) {
                        MixpanelAnalyticsProvider.trackFeedAdTapped(adTracking.getPosition(), "Fanzone", adTracking.getCampaign(), adTracking.getTaxonomy());
                    } else {
                        MixpanelAnalyticsProvider.trackEventAdTapped("Event", adTracking.getCampaign(), adTracking.getEventName(), adTracking.getEventId());
                    }
                }
            }
        });
    }

    /**
     * Ad image with its url and source dimensions.
     */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Analytics context for a tap: the placement, the campaign, and either feed taxonomy or event
     * details. The constructor does not set position, so it stays 0 until setPosition is called.
     */
    public static class AdTracking {

        public enum Location {
            FEED,
            CAROUSEL,
            CHAT
        }

        Location location;
        Campaign campaign;
        TaxonomyBaseResponse taxonomy;
        String eventName;
        int eventId;
        int position;

        public AdTracking(Location location, Campaign campaign, TaxonomyBaseResponse taxonomy, String eventName, int eventId) {
            this.location = location;
            this.campaign = campaign;
            this.taxonomy = taxonomy;
            this.eventName = eventName;
            this.eventId = eventId;
        }

        public TaxonomyBaseResponse getTaxonomy() {
            return taxonomy;
        }

        public int getPosition() {
            return position;
        }

        public Location getLocation() {
            return location;
        }

        public Campaign getCampaign() {
            return campaign;
        }

        public String getEventName() {
            return eventName;
        }

        public int getEventId() {
            return eventId;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
