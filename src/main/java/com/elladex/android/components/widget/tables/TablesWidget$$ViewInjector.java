/*
 * Extends the base widget binding with two debounced click handlers: the retry button calls
 * retryTextClick and the card footer text calls cardFooterTextClick.
 */
package com.elladex.android.components.widget.tables;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;
import com.elladex.android.components.widget.BaseWidget$$ViewInjector;

public class TablesWidget$$ViewInjector<T extends TablesWidget> extends BaseWidget$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first; both ids here are required, so inject throws if either view is
    // missing.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.retryButton, "method 'retryTextClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.retryTextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cardFooterText, "method 'cardFooterTextClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cardFooterTextClick();
        }
      });
  }

  /**
   * Only the base state is cleared, since this class binds no fields of its own.
   */
  @Override public void reset(T target) {
    super.reset(target);

  }
}
