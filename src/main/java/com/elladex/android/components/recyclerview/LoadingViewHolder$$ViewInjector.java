/*
 * Binds and unbinds the progress bar of a LoadingViewHolder. inject finds the required view with
 * the progressBar id through the finder, casts it and stores it in mProgressBar, and reset sets
 * that field back to null.
 */
package com.elladex.android.components.recyclerview;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class LoadingViewHolder$$ViewInjector<T extends LoadingViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    target.mProgressBar = null;
  }
}
