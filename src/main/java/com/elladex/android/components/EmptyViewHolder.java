package com.elladex.android.components;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for rows that show a view and bind nothing.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Rows using this holder have nothing to rebind when they are recycled.
     */
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
