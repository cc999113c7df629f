/*
 * Copies the toolbar and search view from the given source into SearchActivity's fields by their
 * layout ids, and reset sets both fields back to null. findRequiredView fails when either view is
 * absent, naming the field in its message.
 */
package com.elladex.android.main.search;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.elladex.android.R;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolBar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.searchView = null;
  }
}
