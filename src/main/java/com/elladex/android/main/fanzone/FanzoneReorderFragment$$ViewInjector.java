/*
 * Binds the reorder fragment's grid and progress bar: inject finds each required view by id in the
 * source, casts it to its field type and assigns it to the target. reset nulls both fields again,
 * and the fragment calls it from onDestroyView.
 */
package com.elladex.android.main.fanzone;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class FanzoneReorderFragment$$ViewInjector<T extends com.elladex.android.main.fanzone.FanzoneReorderFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reorder_fanzones, "field 'reorderFanzoneRecyclerView'");
    target.reorderFanzoneRecyclerView = (RecyclerView) finder.castView(view, R.id.reorder_fanzones, "field 'reorderFanzoneRecyclerView'");
    view = finder.findRequiredView(source, R.id.fanzone_reorder_progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.fanzone_reorder_progress_bar, "field 'progressBar'");
  }

  /**
   * After this runs, the fragment's null checks in showProgressBar are what keep later calls from
   * touching a released view.
   */
  @Override public void reset(T target) {
    target.reorderFanzoneRecyclerView = null;
    target.progressBar = null;
  }
}
