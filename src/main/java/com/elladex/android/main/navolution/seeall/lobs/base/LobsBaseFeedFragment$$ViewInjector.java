/*
 * Binds the feed fragment's views: inject looks up each required view by id inside source and
 * stores it, cast, in the matching field of target, then makes the retry button call
 * retryTextClick. reset sets the same fields back to null so the fragment stops holding those
 * views. The quoted descriptions name the field or method in the failure message when a view is
 * missing.
 */
package com.elladex.android.main.navolution.seeall.lobs.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class LobsBaseFeedFragment$$ViewInjector<T extends com.elladex.android.main.navolution.seeall.lobs.base.LobsBaseFeedFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the layout lacks the id, so every
        // view listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.errorLayout, "field 'mErrorLayout'");
        target.mErrorLayout = finder.castView(view, R.id.errorLayout, "field 'mErrorLayout'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRoot'");
        target.mRoot = finder.castView(view, R.id.rootLayout, "field 'mRoot'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.listContainer, "field 'mListContainer'");
        target.mListContainer = finder.castView(view, R.id.listContainer, "field 'mListContainer'");
        view = finder.findRequiredView(source, R.id.newFeedItemsPopUp, "field 'mNewFeedItemsPopUp'");
        target.mNewFeedItemsPopUp = finder.castView(view, R.id.newFeedItemsPopUp, "field 'mNewFeedItemsPopUp'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.retryButton, "method 'retryTextClick'");
        // The debouncing listener drops repeat taps that arrive in quick succession, so a double
        // tap starts only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.retryTextClick();
            }
        });
    }

    /**
     * The retry button's click listener is not detached here; only the field references are
     * cleared.
     */
    @Override public void reset(T target) {
        target.mErrorLayout = null;
        target.mProgressBar = null;
        target.mRoot = null;
        target.mRecyclerView = null;
        target.mListContainer = null;
        target.mNewFeedItemsPopUp = null;
        target.mSwipeRefreshLayout = null;
    }
}
