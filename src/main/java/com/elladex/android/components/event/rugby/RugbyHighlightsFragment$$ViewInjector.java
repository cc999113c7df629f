/*
 * Binds RugbyHighlightsFragment's swipe-refresh layout, recycler view and progress bar to their
 * views by id, and clears them again.
 */
package com.elladex.android.components.event.rugby;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.elladex.android.R;

// Generated code from Butter Knife. Do not modify!
public class RugbyHighlightsFragment$$ViewInjector<T extends RugbyHighlightsFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view must exist and cast to its field's type; the field-name string appears in the
   * failure message when a lookup or cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  /**
   * Nulls all three fields so the fragment holds no references to views after its view is dropped.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
