/*
 * Adds spacing around share-sheet items in a RecyclerView that uses a LinearLayoutManager. For a
 * horizontal list, every item gets mPaddingPx on both sides, and the first or last item also gets
 * the edge padding. A vertical list gets no offsets.
 */
package com.elladex.android.main.shareprediction;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elladex.android.R;

public class ShareSheetPaddingItemDecoration extends RecyclerView.ItemDecoration {
    private int mPaddingPx = 0;
    private int mPaddingEdgesPx = 0;

    public ShareSheetPaddingItemDecoration(Context context) {
        // The dimension is cast to int, so any fraction of a pixel is dropped.
        this.mPaddingEdgesPx = (int) context.getResources().getDimension(R.dimen.share_sheet_edges_padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // A view that is being removed or is not yet bound has no adapter position and gets no
        // offsets.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        int orientation = getOrientation(parent);
        int itemCount = state.getItemCount();
        int start = 0;
        int top = 0;
        int end = 0;
        int bottom = 0;

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            start = mPaddingPx;
            end = mPaddingPx;

            // The branches are exclusive, so a list with one item gets edge padding only at its
            // start.
            if (pos == 0) {
                start += mPaddingEdgesPx;
            } else if (itemCount > 0 && pos == itemCount - 1) {
                end += mPaddingEdgesPx;
            }
        }

        // In a reversed layout, start and end change places, and so do top and bottom.
        if (!isReverseLayout(parent)) {
            outRect.set(start, top, end, bottom);
        } else {
            outRect.set(end, bottom, start, top);
        }
    }

        /**
         * Any other layout manager throws an IllegalStateException on the first offset
         * calculation.
         */
        private boolean isReverseLayout(RecyclerView parent) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                return layoutManager.getReverseLayout();
            } else {
                throw new IllegalStateException("PaddingItemDecoration can only be used with a LinearLayoutManager.");
            }
        }

        private int getOrientation(RecyclerView parent) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                return layoutManager.getOrientation();
            } else {
                throw new IllegalStateException("PaddingItemDecoration can only be used with a LinearLayoutManager.");
            }
        }
}
