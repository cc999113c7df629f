/*
 * Shows a list of sharing platforms as rows, each with the platform's title and icon, and reports
 * row clicks to a listener. The adapter passes its listener to every holder it creates. Each
 * holder handles clicks on its own row, binds its views with ButterKnife, and on a click hands the
 * view and the row's current adapter position back to the listener. The listener can then use that
 * position to index the same list.
 */
package com.elladex.android.main.shareprediction;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.model.models.sharing.SharingPlatform;

import java.util.List;

public class CustomShareSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position during binding and by size for the item count.
     */
    List<SharingPlatform> mList;
    OnItemInteractionListener mListener;

    interface OnItemInteractionListener {
        abstract void onItemClick(View v,int position);
    }

    public CustomShareSheetAdapter(List<SharingPlatform> list,
                                   OnItemInteractionListener listener){
        this.mList = list;
        this.mListener =listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, while the parent still
        // supplies layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sharing_platform_holder, parent, false);

        return new SharingPlatformViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SharingPlatformViewHolder.
        SharingPlatformViewHolder localHolder = (SharingPlatformViewHolder) holder;

        localHolder.mTextView.setText(mList.get(position).getTitle());
        localHolder.mIcon.setImageResource(mList.get(position).getIcon());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class SharingPlatformViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.title_text_view)
        TextView mTextView;
        @InjectView(R.id.icon_image_view)
        ImageView mIcon;
        OnItemInteractionListener mListener;

        public SharingPlatformViewHolder(View itemView, OnItemInteractionListener listener) {
            super(itemView);

            itemView.setOnClickListener(this);

            ButterKnife.inject(this, itemView);

            mListener =listener;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while the adapter is mid-update, so the
            // listener can receive -1.
            mListener.onItemClick(v, getAdapterPosition());
        }
    }
}
