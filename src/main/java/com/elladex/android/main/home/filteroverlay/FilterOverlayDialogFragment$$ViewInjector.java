/*
 * Binds the taxonomy RecyclerView of a FilterOverlayDialogFragment and routes clicks on the
 * edit-favourites layout to its onEditFavouritesClicked method.
 */
package com.elladex.android.main.home.filteroverlay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class FilterOverlayDialogFragment$$ViewInjector<T extends FilterOverlayDialogFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taxonomies_recycler_view, "field 'mTaxonomiesRecyclerView'");
    target.mTaxonomiesRecyclerView = finder.castView(view, R.id.taxonomies_recycler_view, "field 'mTaxonomiesRecyclerView'");
    view = finder.findRequiredView(source, R.id.edit_favourites_layout, "method 'onEditFavouritesClicked'");
    // DebouncingOnClickListener passes rapid repeated taps on only once, so the chooser screen is
    // not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onEditFavouritesClicked();
      }
    });
  }

  /**
   * Only the RecyclerView field is cleared. The click listener stays on the view itself.
   */
  @Override public void reset(T target) {
    target.mTaxonomiesRecyclerView = null;
  }
}
