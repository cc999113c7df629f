/*
 * Binds views and click handlers for SignUpFanzoneChooserFragment. inject looks up the header and
 * top-margin views, which must exist, and wires the done and search buttons to the fragment's
 * onSubmitClick and onSearchClick through debouncing listeners. reset clears the two view fields.
 */
package com.elladex.android.main.account.signup;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class SignUpFanzoneChooserFragment$$ViewInjector<T extends SignUpFanzoneChooserFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.screen_header, "field 'screenHeader'");
    target.screenHeader = finder.castView(view, R.id.screen_header, "field 'screenHeader'");
    view = finder.findRequiredView(source, R.id.action_bar_top_margin, "field 'actionBarTopMargin'");
    target.actionBarTopMargin = view;
    // The done button may be missing from the layout, so its listener is attached only when the
    // view is found, while a missing required view fails in the finder.
    view = finder.findOptionalView(source, R.id.action_done_fanzone_chooser, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onSubmitClick();
          }
        });
    }
    view = finder.findRequiredView(source, R.id.sign_up_fav_search, "method 'onSearchClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSearchClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.screenHeader = null;
    target.actionBarTopMargin = null;
  }
}
