/*
 * Binds a date header holder's two text fields to the titleTextView and dateTextView views found
 * in the given source, through the finder, which requires each view to be present. reset nulls
 * both fields so the holder no longer points at those views.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class ResultsBaseAdapter$DateHeaderViewHolder$$ViewInjector<T extends ResultsBaseAdapter.DateHeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.titleTextView, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.dateTextView, "field 'mDateText'");
  }

  @Override public void reset(T target) {
    target.mTitleText = null;
    target.mDateText = null;
  }
}
