package com.elladex.android.components.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within visibleThreshold items of its end.
 * Once asked, it waits until setLoaded is called before asking again.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int DEFAULT_VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager mLayoutManager;
    private final int mVisibleThreshold;
    private int mCurrentPage = 0;
    private boolean mLoading = false;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this(layoutManager, DEFAULT_VISIBLE_THRESHOLD);
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        mLayoutManager = layoutManager;
        mVisibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // With 20 items and a threshold of 5, the next page is asked for once item 15 (0-based) is
        // the last visible one.
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        // Only a downward scroll asks, so the first layout of a short list does not.
        if (!mLoading && dy > 0 && lastVisibleItemPosition + mVisibleThreshold >= totalItemCount) {
            // This is set before onLoadMore, so scroll events during the request ask for nothing
            // until setLoaded.
            mLoading = true;
            // Pages count from 1, since the first request passes page 1. mCurrentPage is never
            // reset here.
            mCurrentPage++;
            onLoadMore(mCurrentPage, totalItemCount);
        }
    }

    /**
     * The page asked for ends; the next scroll to the end asks for another.
     */
    public void setLoaded() {
        mLoading = false;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
