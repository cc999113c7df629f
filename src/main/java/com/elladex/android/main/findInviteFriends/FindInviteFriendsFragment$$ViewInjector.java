/*
 * Binds the fragment's list and progress layout fields and wires its two button taps to the
 * fragment's click methods, using views found under the given source.
 */
package com.elladex.android.main.findInviteFriends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class FindInviteFriendsFragment$$ViewInjector<T extends com.elladex.android.main.findInviteFriends.FindInviteFriendsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field in the
    // message, so a renamed view id fails at bind time.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.progressBarLinearLayout, "field 'progressBarLayout'");
    target.progressBarLayout = finder.castView(view, R.id.progressBarLinearLayout, "field 'progressBarLayout'");
    view = finder.findRequiredView(source, R.id.inviteFriendsButton, "method 'onInviteButtonClicked'");
    // The debouncing listener suppresses rapid repeated clicks, so a double tap triggers one
    // navigation.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onInviteButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.findFriendsButton, "method 'onFindButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFindButtonClicked();
        }
      });
  }

  /**
   * Clears only the two view fields; the click listeners stay set on the button views.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.progressBarLayout = null;
  }
}
