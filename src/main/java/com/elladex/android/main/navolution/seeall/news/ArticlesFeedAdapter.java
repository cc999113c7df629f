/*
 * Adapts the list it shares with the feed fragment into four row kinds: a header article at
 * position 0, ordinary article rows, native ad rows, and a loading row for a null entry.
 * getItemViewType picks the kind from the item, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it, casting the item to News or NativeAdvert by holder type. The list
 * is held by reference, so the fragment changes it and sends the notify calls itself.
 */
package com.elladex.android.main.navolution.seeall.news;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.components.recyclerview.LoadingViewHolder;
import com.elladex.android.components.recyclerview.RecyclerFeedBaseAdapter;
import com.elladex.android.components.widget.BaseWidget;
import com.elladex.android.main.advertisements.ElladexNativeAd;
import com.elladex.android.main.adverts.NativeAdvert;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.main.navolution.seeall.ads.BasicAdListRowHolder;
import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseViewHolder;
import com.elladex.android.model.models.news.News;
import com.elladex.android.utils.AdsUtils;

import java.util.List;

public class ArticlesFeedAdapter extends RecyclerFeedBaseAdapter {
    /**
     * These are the view type codes returned by getItemViewType; onCreateViewHolder handles only
     * these four and returns null for any other.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_VIEW = 1;
    private static final int TYPE_LOADING = 2;
    private static final int TYPE_AD = 3;

    private List<ListItem> mNewsList;
    private String mArticleType;
    /**
     * Optional; when it is set, each bound ad row is given its feed position before it is
     * populated.
     */
    private ElladexNativeAd.AdTracking mAdTracking;

    public ArticlesFeedAdapter(Activity activity, List<ListItem> newsList) {
        super(activity);
        mNewsList = newsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEADER:
                View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_header_feed_row, parent, false);
                holder = new ArticleBaseViewHolder(header, true);
                break;
            case TYPE_VIEW:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_feed_row, parent, false);
                holder = new ArticleBaseViewHolder(view, false);
                break;
            case TYPE_LOADING:
                View mFooterView = getFooterView(parent);
                holder = new LoadingViewHolder(mFooterView);
                break;
            case TYPE_AD:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.articles_ad_list_row, parent, false);
                holder = new BasicAdListRowHolder(adView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        News news;
        if (holder instanceof ArticleBaseViewHolder) {
            news = (News) mNewsList.get(position);
            ArticleBaseViewHolder articleHolder = (ArticleBaseViewHolder) holder;

            articleHolder.initView(news, mArticleType);

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder footerHolder = (LoadingViewHolder) holder;
            footerHolder.getProgressBar().setIndeterminate(true);

        } else if (holder instanceof BasicAdListRowHolder) {
            ((BasicAdListRowHolder) holder).onShow();

            // getItemViewType gives TYPE_AD to non-null items past position 0 whose type is not
            // BASIC, and such an item is cast to NativeAdvert here.
            NativeAdvert advert = (NativeAdvert) mNewsList.get(position);

            // Remove a previously populated ad before populating the row again
            View adView = ((BasicAdListRowHolder) holder).getAdContainer().findViewById(R.id.adRoot);
            if (adView != null) {
                ((BasicAdListRowHolder) holder).getAdContainer().removeView(adView);
            }

            if (mAdTracking != null) {
                // The position passed to AdsUtils is the raw adapter position, with FEED as the
                // location.
                mAdTracking.setPosition(AdsUtils.getAdPosition(ElladexNativeAd.AdTracking.Location.FEED, position));
            }

            advert.populateAd(holder, mAdTracking);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        if (getItem(position) == null) {
            viewType = TYPE_LOADING;

        } else {
            if (position == 0) {
                viewType = TYPE_HEADER;
            } else if (getItem(position).getItemType() == ListItem.ViewType.BASIC.ordinal()) {
                viewType = TYPE_VIEW;
            } else {
                viewType = TYPE_AD;
            }
        }

        return viewType;
    }

    private BaseWidget.WidgetCallback mFeedAdapterCallback = new BaseWidget.WidgetCallback() {
        @Override
        public void onCollapse(int collapsedBarHeight) {
            mFeedAdapterCallback.onCollapse(collapsedBarHeight);
        }
    };

    public void setAdTracking(ElladexNativeAd.AdTracking adTracking) {
        mAdTracking = adTracking;
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    /**
     * Returns null for the loading placeholder, and getItemViewType relies on that.
     */
    public ListItem getItem(int position) {
        return mNewsList.get(position);
    }

    /**
     * Passed to each article row on bind, so it must be set before rows are bound for it to show
     * on the first pass.
     */
    public void setArticleType(String articleType){
        this.mArticleType = articleType;
    }

}
