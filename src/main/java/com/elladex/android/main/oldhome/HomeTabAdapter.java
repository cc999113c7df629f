/*
 * RecyclerView adapter that shows one avatar image per taxonomy, loaded through Universal Image
 * Loader. Each ViewHolder gets the adapter's click listener and reports clicks by adapter
 * position, which getItem turns back into a taxonomy. The adapter keeps the list it was given, and
 * setTaxonomies rewrites that same list in place.
 */
package com.elladex.android.main.oldhome;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

/**
 * Classes that feeds RecyclerView with taxonomy data
 */

public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.ViewHolder>
{

    /**
     * Shared with the caller. setTaxonomies clears and refills this object, so it must be mutable,
     * because a fixed-size list throws UnsupportedOperationException. The caller's list changes
     * too.
     */
    private List<TaxonomyBaseResponse> taxonomies;
    private OnItemClickListener itemClickListener;

    public HomeTabAdapter(@NonNull List<TaxonomyBaseResponse> taxonomies, @Nullable OnItemClickListener onItemClickListener)
    {
        this.taxonomies = taxonomies;
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_tab_taxonomy_item, parent, false);
        return new ViewHolder(v, itemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The same pixel size is used for width and height, so a square avatar URL is requested at
        // the fanzone avatar diameter.
        int avatarDiameter = holder.itemView.getResources().getDimensionPixelSize(R.dimen.fanzone_avatar_diameter);
        ImageLoader.getInstance().displayImage(
                taxonomies.get(position).getAvatarUrl(avatarDiameter, avatarDiameter),
                holder.taxonomyImage,
                ImageUtils.getFanzoneImageOptions(false, true));
    }

    @Override
    public int getItemCount()
    {
        return taxonomies.size();
    }

    public TaxonomyBaseResponse getItem(int position)
    {
        return taxonomies.get(position);
    }

    public void setTaxonomies(List<TaxonomyBaseResponse> taxonomies)
    {
        // Passing null leaves the list empty. Only the contents change here; no change
        // notification is sent to the RecyclerView.
        this.taxonomies.clear();
        if (taxonomies != null)
        {
            this.taxonomies.addAll(taxonomies);
        }
    }

    @Override
    public long getItemId(int position)
    {
        return taxonomies.get(position).id;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private OnItemClickListener onItemClickListener;
        @InjectView(R.id.home_tab_taxonomy_item_image)
        ImageView taxonomyImage;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener)
        {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if (onItemClickListener != null)
            {
                // getAdapterPosition returns NO_POSITION while the item is being removed or a
                // layout is pending, so such clicks are ignored rather than passing -1.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION)
                {
                    onItemClickListener.onItemClickListener(adapterPosition);
                }
            }
        }
    }


    /**
     * Receives the adapter position of a clicked item; getItem maps that position back to the
     * taxonomy.
     */
    public interface OnItemClickListener
    {
        void onItemClickListener(int position);
    }
}
