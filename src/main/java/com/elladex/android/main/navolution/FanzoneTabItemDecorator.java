package com.elladex.android.main.navolution;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elladex.android.R;

/**
 * Spacing of the fanzone tab strip: every tab gets padding above and below, and the first tab is
 * set in from the left edge.
 */
public class FanzoneTabItemDecorator extends RecyclerView.ItemDecoration {

    private int mFirstPaddingLeft;
    private int mPaddingTopBottom;

    public FanzoneTabItemDecorator(Context context) {
        mFirstPaddingLeft = context.getResources().getDimensionPixelSize(R.dimen.home_tab_taxonomy_item_first_padding_left);
        mPaddingTopBottom = context.getResources().getDimensionPixelSize(R.dimen.home_tab_taxonomy_item_padding_top_bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the item at adapter position 0 is set in from the left. A view with no adapter
        // position, as while it is being removed, gets no left inset. The right inset is always 0.
        int left = parent.getChildAdapterPosition(view) == 0 ? mFirstPaddingLeft : 0;
        outRect.set(left, mPaddingTopBottom, 0, mPaddingTopBottom);
    }
}
