/*
 * Binds the chooser fragment's views from its layout. inject finds each required view by id and
 * casts it into the matching fragment field, and it routes taps on the continue button to submit.
 * reset clears the same four fields so the fragment stops holding views after its layout is
 * destroyed.
 */
package com.elladex.android.main.fanzone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class FanzoneChooserFragment$$ViewInjector<T extends FanzoneChooserFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fanzone_grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.fanzone_grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.fanzone_grid_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.fanzone_grid_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.continue_button_fanzone_chooser, "field 'selectFanzones' and method 'submit'");
    target.selectFanzones = finder.castView(view, R.id.continue_button_fanzone_chooser, "field 'selectFanzones'");
    // DebouncingOnClickListener ignores repeat taps that arrive before its pending reset, so a
    // fast double tap calls submit once; the tapped view is cast to Button to match submit's
    // parameter.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit(
            finder.<android.widget.Button>castParam(p0, "doClick", 0, "submit", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.empty_results_container, "field 'emptyResultsContainer'");
    target.emptyResultsContainer = finder.castView(view, R.id.empty_results_container, "field 'emptyResultsContainer'");
  }

  /**
   * Runs through ButterKnife.reset in onDestroyView; the null checks in the fragment's
   * showProgressBar, showGridView and showEmptyResultView depend on these fields becoming null.
   */
  @Override public void reset(T target) {
    target.gridView = null;
    target.progressBar = null;
    target.selectFanzones = null;
    target.emptyResultsContainer = null;
  }
}
