/*
 * Binds the fragment's three package-visible view fields from the inflated layout by id, and
 * clears them again in reset.
 */
package com.elladex.android.main.event.lineups;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class EventLineupsFragment$$ViewInjector<T extends EventLineupsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so all three views must exist.
    view = finder.findRequiredView(source, R.id.event_football_lineups_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.event_football_lineups_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.event_football_lineups_empty_state_view, "field 'mEmptyStateView'");
    // The empty state is kept as a plain View, so no cast is needed.
    target.mEmptyStateView = view;
    view = finder.findRequiredView(source, R.id.event_football_lineups_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.event_football_lineups_progress_bar, "field 'mProgressBar'");
  }

  /**
   * After reset the fields are null, so any interface call on the fragment would then hit a null
   * view.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mEmptyStateView = null;
    target.mProgressBar = null;
  }
}
