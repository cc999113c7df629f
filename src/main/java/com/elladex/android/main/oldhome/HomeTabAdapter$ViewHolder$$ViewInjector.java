/*
 * Binds HomeTabAdapter.ViewHolder's taxonomyImage field to the view with id
 * home_tab_taxonomy_item_image. inject fails, naming the field, if that view is missing, and reset
 * clears the field.
 */
package com.elladex.android.main.oldhome;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class HomeTabAdapter$ViewHolder$$ViewInjector<T extends HomeTabAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_tab_taxonomy_item_image, "field 'taxonomyImage'");
    target.taxonomyImage = finder.castView(view, R.id.home_tab_taxonomy_item_image, "field 'taxonomyImage'");
  }

  @Override public void reset(T target) {
    target.taxonomyImage = null;
  }
}
