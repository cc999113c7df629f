package com.elladex.android.main.fanzone;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid and along its edges, each cell giving up the same width;
 * a cell spanning several columns is treated as one wide cell.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public SpaceItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    /**
     * e.g. 8px in 4 columns: the first column gets 8 left and 2 right, the last 2 left and 8 right.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast holds only for a GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int column = params.getSpanIndex();
        outRect.left = spacing - column * spacing / spanCount;
        // A cell spanning several columns takes its right edge from its last column, e.g. 8px in 4
        // columns, column 0 spanning 2: left 8, right 4.
        outRect.right = (column + params.getSpanSize()) * spacing / spanCount;
        // Half the spacing above and below, so rows sit a full spacing apart and the top and
        // bottom edges get half.
        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;
    }
}
