/*
 * Asks the owner to begin a drag of the given RecyclerView row.
 */
package com.elladex.android.main.fanzone.interfaces;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);}
