/*
 * Binds the count and title text views of a NewFeedItemsPopUp to views looked up by id in its
 * inflated layout, and clears both again on reset. ButterKnife.inject calls inject with the popup
 * as both target and source, so the lookups search the popup's own children.
 */
package com.elladex.android.components.buttons;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class NewFeedItemsPopUp$$ViewInjector<T extends com.elladex.android.components.buttons.NewFeedItemsPopUp> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.countTextView, "field 'mCountTextView'");
    target.mCountTextView = finder.castView(view, R.id.countTextView, "field 'mCountTextView'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
  }

  /**
   * Drops both references so the target no longer holds the views; the popup's setters need inject
   * to run again after this.
   */
  @Override public void reset(T target) {
    target.mCountTextView = null;
    target.mTitleTextView = null;
  }
}
