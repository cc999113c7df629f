package com.elladex.android.components.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Tells when bars over a list should hide (the list is scrolled down past a small distance) and
 * show again (it is scrolled up).
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 20;

    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This check runs before the current dy is added, so hiding or showing happens on the
        // event after the total passes 20 pixels.
        if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
            onHide();
            mControlsVisible = false;
            mScrolledDistance = 0;
        } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
            onShow();
            mControlsVisible = true;
            mScrolledDistance = 0;
        }
        // Only movement toward a change is counted: down while shown, up while hidden. Scrolling
        // down 15, up 10, then down 10 gives 25 and hides.
        if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
            mScrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
