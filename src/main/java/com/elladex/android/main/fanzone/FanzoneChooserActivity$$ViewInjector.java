/*
 * Binds the fanzone chooser action-bar views to the activity's fields and attaches debounced click
 * handlers that call its search, submit and reorder methods. The title text view, the search icon
 * and the open search view are required. The done and reorder icons are optional because only one
 * action-bar layout has them. reset clears all five fields; the activity calls it from onDestroy.
 */
package com.elladex.android.main.fanzone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class FanzoneChooserActivity$$ViewInjector<T extends com.elladex.android.main.fanzone.FanzoneChooserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_textview, "field 'actionBarTitleTextView'");
    target.actionBarTitleTextView = finder.castView(view, R.id.actionbar_textview, "field 'actionBarTitleTextView'");
    // This search icon is both stored in a field and given a click handler, so the same view is
    // used for both lookups.
    view = finder.findRequiredView(source, R.id.action_search_fanzone_chooser, "field 'searchView' and method 'onSearchClick'");
    target.searchView = finder.castView(view, R.id.action_search_fanzone_chooser, "field 'searchView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSearchClick();
        }
      });
    // The optional lookup gives null when the inflated layout lacks the view. The field is then
    // left null and no listener is attached, so code that uses doneView must allow for null.
    view = finder.findOptionalView(source, R.id.action_done_fanzone_chooser, null);
    target.doneView = finder.castView(view, R.id.action_done_fanzone_chooser, "field 'doneView'");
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
    // This follows the same optional rule as the done icon; hideReorderView checks for the null
    // this can leave.
    view = finder.findOptionalView(source, R.id.action_reorder_fanzone_chooser, null);
    target.reorderView = finder.castView(view, R.id.action_reorder_fanzone_chooser, "field 'reorderView'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onReorderClick();
          }
        });
    }
    view = finder.findRequiredView(source, R.id.action_search_fanzone_chooser_open, "field 'openSearchView'");
    target.openSearchView = finder.castView(view, R.id.action_search_fanzone_chooser_open, "field 'openSearchView'");
  }

  /**
   * Nulling the fields drops the view references once the activity is destroyed.
   */
  @Override public void reset(T target) {
    target.actionBarTitleTextView = null;
    target.searchView = null;
    target.doneView = null;
    target.reorderView = null;
    target.openSearchView = null;
  }
}
