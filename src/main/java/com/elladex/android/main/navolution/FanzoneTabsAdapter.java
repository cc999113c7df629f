/*
 * Draws the tab strip of a RecyclerTabLayout from the same data as the ViewPager's
 * FanzonePagerAdapter, so the tab count and each tab's taxonomy come from the pager adapter. Each
 * tab shows a round avatar, or a fixed home icon for the all-fanzones entry, dimmed to 0.6 alpha
 * unless it is at the current indicator position. A click passes through the ViewHolder's
 * listener, moves both the indicator and the pager, and rebinds the old and new tabs so their
 * selection and alpha update. The ViewPager must already hold a FanzonePagerAdapter when this
 * adapter is constructed.
 */
package com.elladex.android.main.navolution;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.elladex.android.R;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class FanzoneTabsAdapter extends RecyclerTabLayout.Adapter<FanzoneTabsAdapter.ViewHolder> {

    private FanzonePagerAdapter mAdapter;

    public FanzoneTabsAdapter(ViewPager viewPager) {
        super(viewPager);
        // Cast the ViewPager.Adapter to mAdapter
        mAdapter = (FanzonePagerAdapter) viewPager.getAdapter();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fanzone_tab_item, parent, false);
        return new ViewHolder(v, new OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The old position is read before the indicator moves so both tabs are rebound;
                // without the second notify the previous tab would keep full alpha and its
                // selected state.
                int oldCurrent = getCurrentIndicatorPosition();
                setCurrentIndicatorPosition(position);
                getViewPager().setCurrentItem(position);
                notifyItemChanged(position);
                notifyItemChanged(oldCurrent);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaxonomyBaseResponse taxonomy = mAdapter.getTaxonomy(position);
        // The avatar is requested at the pixel size the tab draws, so the URL asks for an image
        // matching the on-screen circle.
        int avatarDiameter = holder.itemView.getResources().getDimensionPixelSize(R.dimen.fanzone_avatar_diameter);
        holder.fanzoneImageView.setSelected(position == getCurrentIndicatorPosition());
        if(getCurrentIndicatorPosition() != position) {
            holder.fanzoneImageView.setAlpha(0.6f);
        } else {
            holder.fanzoneImageView.setAlpha(1f);
        }
        // The all-fanzones entry uses a local drawable and starts no network load.
        if(taxonomy.isAllFanzones()) {
            holder.fanzoneImageView.setImageResource(R.drawable.home_fanzone_icon);
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(taxonomy.getAvatarUrl(avatarDiameter, avatarDiameter))
                    // Tell the Glide library to crop the center of the image to fill out your ImageView
                    .centerCrop()
                            // The RoundImageTransform class converts a regular rectangular bitmap to a round bitmap.
                    .transform(new BitmapTransformation[]{new ImageUtils.RoundImageTransform(holder.itemView.getContext())})
                            // Set a default image that is displayed before an image has loaded.
                    .placeholder(R.drawable.fanzone_placeholder)
                            // Show the same default image if loading fails.
                    .error(R.drawable.fanzone_placeholder)
                    .crossFade()
                            // This statement places the finished manipulated image in the defined ImageView.
                    .into(holder.fanzoneImageView);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getCount();
    }
    

    /**
     * Same lookup as getTaxonomy on the pager adapter, so tabs and pages share one position index.
     */
    public TaxonomyBaseResponse getItem(int position) {
        return mAdapter.getTaxonomy(position);
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }


    /**
     * The image field is filled by ButterKnife in the constructor, and the whole item view, not
     * only the image, takes clicks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.fanzoneImageView) ImageView fanzoneImageView;

        public ViewHolder(View itemView, final OnItemClickListener onClickListener) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects items moved since the
                    // holder was bound.
                    onClickListener.onItemClickListener(getAdapterPosition());
                }
            });
        }
    }
}
