/*
 * Binds the activity's toolbar, progress bar, search view, list and empty-results container from
 * its layout, and clears those references again. inject looks each view up by id and casts it to
 * the field's type, passing a description of the field for error reports; reset nulls the same
 * five fields.
 */
package com.elladex.android.components.taxonomyList;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.elladex.android.R;

public class TaxonomyListActivity$$ViewInjector<T extends com.elladex.android.components.taxonomyList.TaxonomyListActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here instead of leaving a
   * null field; the string names the field in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = (MaterialSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_results_container, "field 'empty'");
    target.empty = (LinearLayout) finder.castView(view, R.id.empty_results_container, "field 'empty'");
  }

  /**
   * Mirrors inject field for field, so the activity keeps no view references after a reset.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.progress = null;
    target.searchView = null;
    target.listView = null;
    target.empty = null;
  }
}
