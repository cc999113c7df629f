/*
 * Binds the empty view, the list and the header container of a TablesView to its public fields,
 * each as a required view, and nulls them on reset.
 */
package com.elladex.android.components.widget.tables;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class TablesView$$ViewInjector<T extends TablesView> implements ButterKnife.Injector<T> {
  /**
   * Ids are resolved inside the source view given to ButterKnife.inject; TablesView passes its
   * inflated root, so all three ids must exist in tables_view_layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.emptyView, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.headerLinearLayout, "field 'mHeaderLinearLayout'");
    target.mHeaderLinearLayout = finder.castView(view, R.id.headerLinearLayout, "field 'mHeaderLinearLayout'");
  }

  @Override public void reset(T target) {
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mHeaderLinearLayout = null;
  }
}
