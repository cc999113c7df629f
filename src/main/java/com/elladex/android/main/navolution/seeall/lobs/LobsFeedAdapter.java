/*
 * Adapter showing a list of ListItem entries as lob rows, native ad rows or a loading footer.
 * getItemViewType picks the row kind from each item, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it from the item at the same position. The adapter holds the
 * caller's list reference, so changes to that list show up once the caller notifies the adapter.
 */
package com.elladex.android.main.navolution.seeall.lobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.components.recyclerview.LoadingViewHolder;
import com.elladex.android.components.recyclerview.RecyclerFeedBaseAdapter;
import com.elladex.android.main.advertisements.ElladexNativeAd;
import com.elladex.android.main.adverts.NativeAdvert;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.main.navolution.seeall.ads.BasicAdListRowHolder;
import com.elladex.android.main.navolution.seeall.lobs.base.LobsFeedViewHolder;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.android.utils.AdsUtils;

import java.util.List;

public class LobsFeedAdapter extends RecyclerFeedBaseAdapter {


    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_VIEW = 0;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_AD = 2;

    private List<ListItem> mLobsList;
    /**
     * Optional; when it is null, ads are populated with null tracking and no position is set.
     */
    private ElladexNativeAd.AdTracking mAdTracking;

    public LobsFeedAdapter(Activity activity, List<ListItem> lobs) {
        super(activity);
        mLobsList = lobs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_VIEW:
                View v = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.lobs_feed_item, parent, false);
                viewHolder = new LobsFeedViewHolder(v);
                break;
            case TYPE_LOADING:
                // The footer view comes from the base adapter.
                View loadingView = getFooterView(parent);
                viewHolder = new LoadingViewHolder(loadingView);
                break;
            case TYPE_AD:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_ad_list_row, parent, false);
                viewHolder = new BasicAdListRowHolder(view);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LobsFeedViewHolder) {

            // The item at a lob position must be a Lobs, since getItemViewType maps only BASIC
            // items here.
            Lobs lob = (Lobs) mLobsList.get(position);
            LobsFeedViewHolder lobFeedViewHolder = (LobsFeedViewHolder) holder;
            // The holder is stored as the row's tag so that code holding only the view can reach
            // it.
            lobFeedViewHolder.itemView.setTag(lobFeedViewHolder);

            lobFeedViewHolder.init(lob);

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.getProgressBar().setIndeterminate(true);
        } else if (holder instanceof BasicAdListRowHolder) {
            NativeAdvert ad = (NativeAdvert) mLobsList.get(position);

            // Any child with id adRoot is removed before populating, so a recycled row does not
            // carry one over into the new ad.
            View adRootView = ((BasicAdListRowHolder) holder).getAdContainer().findViewById(R
                    .id.adRoot);

            if (adRootView != null) {
                ((BasicAdListRowHolder) holder).getAdContainer().removeView
                        (adRootView);
            }

            if (mAdTracking != null) {
                // The adapter position is converted to a feed ad position for tracking.
                mAdTracking.setPosition(AdsUtils.getAdPosition
                        (ElladexNativeAd.AdTracking.Location.FEED, position));
            }
            ad.populateAd(holder, mAdTracking);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item means the loading footer, a BASIC item is a lob, and any other item type is
        // treated as an ad. For [lob, ad, null] the types are 0, 2, 1.
        if(getItem(position) != null) {
            return (getItem(position).getItemType() == ListItem.ViewType.BASIC.ordinal()) ? TYPE_VIEW
                    : TYPE_AD;
        } else {
            return TYPE_LOADING;
        }
    }

    public void setAdTracking(ElladexNativeAd.AdTracking adTracking) {
        mAdTracking = adTracking;
    }

    @Override
    public int getItemCount() {
        return mLobsList.size();
    }

    public ListItem getItem(int position) {
        return mLobsList.get(position);
    }
}
