/*
 * Shows each taxonomy of a list as an overlay row with an icon, a name and a check mark on the
 * current one, and reports row clicks to an OnAdapterInteraction listener. The adapter keeps its
 * own current taxonomy. A click moves that selection immediately, and it can also be replaced
 * through setCurrentTaxonomy. The list is held as given rather than copied, so whoever changes it
 * must notify the adapter (for example through DiffUtil) to keep rows in step.
 */
package com.elladex.android.main.home.filteroverlay;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elladex.android.R;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

public class FilterOverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TaxonomyBaseResponse> mList;
    private TaxonomyBaseResponse mCurrentTaxonomy;
    private OnAdapterInteraction mListener;

    public void setCurrentTaxonomy(TaxonomyBaseResponse taxonomy) {
        this.mCurrentTaxonomy = taxonomy;
    }

    public FilterOverlayAdapter(TaxonomyBaseResponse currentTaxonomy, List<TaxonomyBaseResponse> list) {
        mCurrentTaxonomy = currentTaxonomy;
        mList = list;
    }

    public void setAdapterListener(OnAdapterInteraction listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taxonomy_filter_overlay_view_holder, parent, false);
        return new TaxonomyFilterOverlayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TaxonomyBaseResponse taxonomy;
        // The icon size in pixels is also the avatar size requested from the server, so the image
        // fits the view.
        int avatarDiameter = holder.itemView.getResources().getDimensionPixelSize(R.dimen.taxonomy_filter_overlay_icon_size);
        TaxonomyFilterOverlayViewHolder taxonomyHolder = (TaxonomyFilterOverlayViewHolder) holder;
        taxonomy = mList.get(position);
        // The all-fanzones entry uses a fixed label and drawable instead of loading an avatar.
        if (taxonomy.isAllFanzones()) {
            taxonomyHolder.mTaxonomyNameTextView.setText(holder.itemView.getContext().getResources().getString(R.string.overlay_all_events));
            taxonomyHolder.mTaxonomyIconImageView.setImageResource(R.drawable.all_fanzones);
        } else {
            taxonomyHolder.mTaxonomyNameTextView.setText(taxonomy.getName());
            // The avatar is center-cropped and rounded. The placeholder shows both while loading
            // and on failure, so a bad URL still gives an icon.
            Glide.with(holder.itemView.getContext()).load(taxonomy.getAvatarUrl(avatarDiameter, avatarDiameter))
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new ImageUtils.RoundImageTransform(holder.itemView.getContext())})
                    .placeholder(R.drawable.fanzone_placeholder).error(R.drawable.fanzone_placeholder).crossFade().into(taxonomyHolder.mTaxonomyIconImageView);
        }
        // Selection relies on equals, so an equal but separate taxonomy object still gets the
        // check mark.
        if (taxonomy.equals(mCurrentTaxonomy)) {
            taxonomyHolder.mCurrentSelectedTaxonomyImageView.setVisibility(View.VISIBLE);
        } else {
            taxonomyHolder.mCurrentSelectedTaxonomyImageView.setVisibility(View.GONE);
        }
        // The position captured here is the one at bind time. It is what the listener receives
        // even if the list shifts before a re-bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old position is taken before the selection moves. It is -1 when the previous
                // current taxonomy is not in the list.
                int oldSelectedPosition = mList.indexOf(mCurrentTaxonomy);
                // The selection is updated before the listener runs, so a re-bind triggered by the
                // listener already shows the new check mark.
                mCurrentTaxonomy = taxonomy;
                if (mListener != null) {
                    mListener.onTaxonomyClicked(taxonomy, position, oldSelectedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class TaxonomyFilterOverlayViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.taxonomy_icon_image_view)
        ImageView mTaxonomyIconImageView;

        @InjectView(R.id.taxonomy_name_text_view)
        TextView mTaxonomyNameTextView;

        @InjectView(R.id.current_selected_taxonomy_image_view)
        ImageView mCurrentSelectedTaxonomyImageView;

        public TaxonomyFilterOverlayViewHolder(View itemView) {
            super(itemView);
            // Fills the three @InjectView fields from the row layout; the adapter reads them in
            // onBindViewHolder.
            ButterKnife.inject(this, itemView);
        }
    }

    public interface OnAdapterInteraction {
        void onTaxonomyClicked(TaxonomyBaseResponse taxonomy, int clickedPosition, int oldSelectedPosition);
    }

}
