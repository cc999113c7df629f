package com.elladex.android.components.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter base that keeps its items in a list; subclasses only create and bind the rows.
 */
public abstract class RecyclerBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<Object> mItems = new ArrayList<>();

    /**
     * New items are appended to those already held, and every row is rebound because no item range
     * is given.
     */
    public void addAll(List<?> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
