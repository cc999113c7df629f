/*
 * Binds EventLeagueListFragment's three view fields from a view tree. inject looks up each
 * required id under source, casts list and empty to their widget types and keeps progress as a
 * plain View. reset nulls all three so the fragment holds no views after they go away.
 */
package com.elladex.android.components.event.leaguetable;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EventLeagueListFragment$$ViewInjector<T extends EventLeagueListFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'list'");
    target.list = (StickyListHeadersListView) finder.castView(view, android.R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    // progress needs no cast because its field is typed as View.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = view;
  }

  @Override public void reset(T target) {
    target.list = null;
    target.empty = null;
    target.progress = null;
  }
}
