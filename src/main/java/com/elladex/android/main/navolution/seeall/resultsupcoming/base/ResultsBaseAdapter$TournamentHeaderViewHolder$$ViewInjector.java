/*
 * Does the same for the tournament header holder and its single title field. inject finds the
 * required titleTextView in the source and casts it into mTitleText, and reset sets that field
 * back to null.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class ResultsBaseAdapter$TournamentHeaderViewHolder$$ViewInjector<T extends ResultsBaseAdapter.TournamentHeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.titleTextView, "field 'mTitleText'");
  }

  @Override public void reset(T target) {
    target.mTitleText = null;
  }
}
