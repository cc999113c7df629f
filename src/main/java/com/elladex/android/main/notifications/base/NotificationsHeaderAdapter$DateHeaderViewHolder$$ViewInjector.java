/*
 * Binds and releases the date header's TextView for ButterKnife. inject finds R.id.headerTextView
 * in the source view, fails if it is missing, and stores it cast into mHeaderTextView. reset sets
 * the field back to null.
 */
package com.elladex.android.main.notifications.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class NotificationsHeaderAdapter$DateHeaderViewHolder$$ViewInjector<T extends NotificationsHeaderAdapter.DateHeaderViewHolder> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTextView, "field 'mHeaderTextView'");
    target.mHeaderTextView = finder.castView(view, R.id.headerTextView, "field 'mHeaderTextView'");
  }

  @Override public void reset(T target) {
    target.mHeaderTextView = null;
  }
}
