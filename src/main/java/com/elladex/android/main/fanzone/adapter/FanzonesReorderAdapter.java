/*
 * Feeds a RecyclerView that lists taxonomies for drag reordering beneath a fixed header view.
 * Adapter position 0 is always the header, so every item position is one more than its index in
 * mItems; getItemCount, getItemViewType, onBindViewHolder and onItemMove all apply that offset.
 * When a row is moved, onItemMove reorders mItems in place and notifies the RecyclerView, so the
 * list passed to the constructor is the one that changes and the caller holding it sees the new
 * order. Item holders play their bounce animation when told through onItemSelected and
 * onItemClear.
 */
package com.elladex.android.main.fanzone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.main.fanzone.interfaces.ItemTouchHelperAdapter;
import com.elladex.android.main.fanzone.interfaces.ItemTouchHelperViewHolder;
import com.elladex.android.main.fanzone.interfaces.OnStartDragListener;
import com.elladex.android.utils.DataUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.Collections;
import java.util.List;

public class FanzonesReorderAdapter extends RecyclerView.Adapter<FanzonesReorderAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private final int avatarSize;
    private List<TaxonomyBaseResponse> mItems;

    private final OnStartDragListener mDragStartListener;

    /**
     * The same header View instance is wrapped by every header holder that gets created; it is not
     * inflated here.
     */
    private View header;

    public FanzonesReorderAdapter(View header, Context context, List<TaxonomyBaseResponse> cards, OnStartDragListener dragLlistener) {
        this.mItems = cards;
        this.mDragStartListener = dragLlistener;
        this.header = header;
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.fanzoneAvatarSmallSize);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        // create a new view
        ItemViewHolder vh;
        if( viewType ==  ITEM_VIEW_TYPE_HEADER){
            // The header holder keeps only the header text view, and its item fields and animation
            // stay null, which is why onBindViewHolder skips position 0.
            vh = new ItemViewHolder(header);
        }else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fanzone_reorder_card, parent, false);
            // Each item holder loads its own Animation instance from the bouncing resource.
            Animation animation =  AnimationUtils.loadAnimation(parent.getContext(), R.anim.bouncing_effect_2);
            vh = new ItemViewHolder(v, animation);
        }
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // get element from your dataset at this position
        // replace the contents of the view with that element
        if (!isHeader(position)) {
            holder.mTextView.setText(mItems.get(position - 1).name);
            ImageLoader.getInstance().displayImage(ImageUtils.getImageURLWithDimensionsInPixels(DataUtils.getTaxonomyAvatarImageResizeURL(mItems.get(position - 1)), avatarSize, avatarSize), holder.mImageView, ImageUtils.getFanzoneImageOptions(true, false, true));
        }
    }

    // Size of the dataset plus the header
    @Override
    public int getItemCount() {
        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ?ITEM_VIEW_TYPE_HEADER: ITEM_VIEW_TYPE_ITEM;

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Converts adapter positions to list indices by removing the header offset; both must be
        // item positions, since position 0 would give index -1.
        fromPosition--;
        toPosition--;

        // Moves the dragged element one adjacent swap at a time so that the elements between shift
        // by one: for example, adapter 1 to 3 becomes indices 0 to 2, then swap(0,1) and swap(1,2)
        // leave the element from index 0 at index 2 and move the other two up.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mItems, i, i - 1);
            }
        }
        // Restores the header offset because notifyItemMoved expects adapter positions, not list
        // indices.
        fromPosition++;
        toPosition++;


        notifyItemMoved(fromPosition, toPosition);
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public TextView mTextView;
        public ImageView mImageView;
        public LinearLayout mContainer;
        public Animation animation;
        public TextView header;

        public ItemViewHolder(View v, Animation animation) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.fanzone_card_name);
            mImageView = (ImageView) v.findViewById(R.id.fanzone_card_logo);
            mContainer = (LinearLayout) v.findViewById(R.id.fanzone_chooser_card_container);
            this.animation = animation;
        }
        public ItemViewHolder(View header) {
            super(header);
            this.header = (TextView) header.findViewById(R.id.fanzone_reorder_header);
        }

        @Override
        public void onItemSelected() {
            itemView.setSelected(true);
            itemView.startAnimation(this.animation);
        }

        @Override
        public void onItemClear() {
            itemView.setSelected(false);
            itemView.startAnimation(this.animation);
        }
    }
}
