/*
 * Loads native ads for one feed or chat source, either from the app's own campaign backend or from
 * Facebook's NativeAdsManager. Facebook is used when backend ads are turned off or the campaign
 * points to Facebook. On the backend path, each creative of the first campaign is mapped to an
 * ElladexNativeAd with its image preloaded, then onAdsLoaded fires. On the Facebook path, this
 * class's NativeAdsManager.Listener methods relay onFacebookAdsLoaded. Callers then pull ads with
 * nextNativeAd or nextFacebookNativeAd; call setListener first, since backend results are only
 * stored when a listener is set.
 */
package com.elladex.android.main.advertisements;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.elladex.android.R;
import com.elladex.android.model.models.advertisements.Campaign;
import com.elladex.android.model.models.advertisements.Creative;
import com.elladex.android.model.models.mapper.NativeAdFromCreativeModelMapper;
import com.elladex.backend.BackendApplication;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ElladexAdsManager implements NativeAdsManager.Listener {

    private static final String TAG = ElladexAdsManager.class.getSimpleName();

    public static enum Location {
        FEED,
        CHAT,
        CAROUSEL
    }

    private Location location;
    private Context context;
    private List<ElladexNativeAd> nativeAdsList;
    private Campaign mCampaign;
    private AdsManagerInteractor interactor;
    private Listener listener;
    /**
     * Counts nextNativeAd calls and is never reset, so it drives round-robin cycling through
     * nativeAdsList.
     */
    private int adCount;
    private int sourceId;
    private NativeAdsManager facebookAdsManager;
    /**
     * When false, the campaign backend is skipped and a locally configured Facebook placement is
     * used instead.
     */
    private boolean showElladexAds;

    public interface Listener {

        void onAdError(String error);
        void onAdsLoaded();
        void onFacebookAdsLoaded();

    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    public ElladexAdsManager(Context context, int sourceId, boolean showElladexAds) {
        this.context = context;
        interactor = new AdsManagerInteractor();
        this.sourceId = sourceId;
        this.showElladexAds = showElladexAds;
    }

    /**
     * Stores the location and starts at most one request. When showElladexAds is true, CAROUSEL
     * starts no request, so no callback ever fires.
     */
    public void loadAds(Location location){
        this.location = location;
        Subscriber<ArrayList<Campaign>> adComsumer = new Subscriber<ArrayList<Campaign>>() {
            @Override
            public void onCompleted() {
                // Do nothing
            }

            @Override
            public void onError(Throwable e) {
                String errMessage = "There was an error while trying to retrieve the fanzone campaigns";
                Log.e(TAG, errMessage);
                if(listener != null) {
                    listener.onAdError(errMessage);
                }
            }

            @Override
            public void onNext(ArrayList<Campaign> campaigns) {
                // Rebuilt on every result, so a repeated load discards earlier ads. It stays empty
                // when there is no listener or no campaigns.
                nativeAdsList = new ArrayList<>();
                if(listener != null && campaigns.size() > 0) {
                    // Only the first campaign is used; any others in the list are ignored.
                    mCampaign = campaigns.get(0);
                    // A backend campaign takes precedence over a Facebook one when both flags are
                    // set.
                    if(mCampaign != null && mCampaign.hasSporlobsterCampaign()){
                        for (Creative creative: mCampaign.getCreatives()){
                            preloadImages(creative.image.getUrl(), creative.image.getWidth(), creative.image.getHeight());
                            NativeAdFromCreativeModelMapper mapper = new NativeAdFromCreativeModelMapper();
                            nativeAdsList.add(mapper.dataToModel(creative));
                        }
                        listener.onAdsLoaded();
                    }
                    else if(mCampaign.hasFacebookCampaing()) {
                        // The campaign's placement supplies the Facebook id, and the ads arrive
                        // later through onAdsLoaded or onAdError below.
                        setFacebookAdsManager(mCampaign.getPlacement().getFacebookId());
                    } else {
                        listener.onAdError("Empty");
                    }
                } else if (listener != null) {
                    listener.onAdError("Empty");
                }
            }
        };

        if(!showElladexAds) {
            setFacebookAdsManager(getLocalFacebookPlacementId(location));
        } else if (location.equals(Location.FEED)){
            interactor.getFanzoneCampaigns(adComsumer, sourceId, /* activeOnly */ true);
        } else if (location.equals(Location.CHAT)) {
            interactor.getEventCampaigns(adComsumer, sourceId, /* activeOnly */ true);
        }

    }

    private void setFacebookAdsManager(String placementId){
        // Asks Facebook for up to 10 ads for this placement and caches all their media. Each call
        // replaces any earlier manager.
        facebookAdsManager = new NativeAdsManager(context, placementId, 10);
        facebookAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
        facebookAdsManager.setListener(this);
    }

    /**
     * Looks up the FEED or CHAT placement id in a string array indexed by the backend's API index;
     * CAROUSEL yields null.
     */
    private String getLocalFacebookPlacementId(Location location){
        int apiIndex = BackendApplication.getInstance().getAPIIndex();
        return location.equals(Location.FEED) ? BackendApplication.getInstance().getResources().getStringArray(R.array.facebook_feed_placement_ids)[apiIndex] :
                location.equals(Location.CHAT) ? BackendApplication.getInstance().getResources().getStringArray(R.array.facebook_chat_placement_ids)[apiIndex] : null;
    }

    private void preloadImages(String imageUrl, int width, int height){
        if(imageUrl != null){
            // Example: a 600x300 creative has aspect ratio 2.0, so with a 150 px ad height it is
            // preloaded into Glide's caches at 300x150.
            int adHeight = context.getResources().getDimensionPixelOffset(R.dimen.native_basic_ad_image_height);
            double adAspectRatio = width / (double)height;
            int adWidth = (int)(adHeight  * adAspectRatio);
            DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            drawableRequestBuilder.preload(adWidth, adHeight);
        }
    }

    public int getUniqueNativeAdCount() {
        return nativeAdsList.size();
    }

    /**
     * Returns an ad to display. If the next ad is one we've seen before, then
     * a duplicate ad will be returned. Duplicate ads are new instances copied
     * from the original native ad.
     *
     * @return A native ad instance, or null if there are no ads
     */
    public ElladexNativeAd nextNativeAd() {
        if (nativeAdsList.size() == 0) {
            return null;
        }

        // Example with three ads: calls 0 to 2 return the stored instances. Call 3 wraps to index
        // 0 and, being past the first round, returns a fresh copy, as do all later calls.
        int adNumber = adCount++;

        ElladexNativeAd nativeAd = nativeAdsList.get(adNumber % nativeAdsList.size());

        if (adNumber >= nativeAdsList.size()) {
            nativeAd = new ElladexNativeAd(nativeAd);
        }

        return nativeAd;
    }

    public NativeAd nextFacebookNativeAd() {
        return facebookAdsManager.nextNativeAd();
    }

    @Override
    public void onAdsLoaded() {
        listener.onFacebookAdsLoaded();
    }

    /**
     * Facebook failures are reported with the same "Empty" message used when no campaign is
     * available.
     */
    @Override
    public void onAdError(com.facebook.ads.AdError adError) {
        listener.onAdError("Empty");
    }

    public Campaign getCampaign() {
        return mCampaign;
    }
}
