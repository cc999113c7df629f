/*
 * Binds the views of the Facebook friends layout to the fragment's fields and wires its two
 * buttons to fragment methods. inject looks up each view by id and casts it to the declared field
 * type, while reset clears those same six fields; the click listeners set in inject stay attached
 * to their views after reset.
 */
package com.elladex.android.main.followFriends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class FollowFacebookFriendsFragment$$ViewInjector<T extends FollowFacebookFriendsFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found under source, so
    // every one of these ids must exist in the inflated layout before inject runs.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.findFriendsLinearLayout, "field 'findLinearLayout'");
    target.findLinearLayout = finder.castView(view, R.id.findFriendsLinearLayout, "field 'findLinearLayout'");
    view = finder.findRequiredView(source, R.id.goOntoElladexLinearLayout, "field 'goOntoElladexLinearLayout'");
    target.goOntoElladexLinearLayout = finder.castView(view, R.id.goOntoElladexLinearLayout, "field 'goOntoElladexLinearLayout'");
    view = finder.findRequiredView(source, R.id.progressBarLinearLayout, "field 'progressBarLinearLayout'");
    target.progressBarLinearLayout = finder.castView(view, R.id.progressBarLinearLayout, "field 'progressBarLinearLayout'");
    view = finder.findRequiredView(source, R.id.emptyStateLinearLayout, "field 'emptyStateLinearLayout'");
    target.emptyStateLinearLayout = finder.castView(view, R.id.emptyStateLinearLayout, "field 'emptyStateLinearLayout'");
    view = finder.findRequiredView(source, R.id.workingStateRelativeLayout, "field 'workingStateRelativeLayout'");
    target.workingStateRelativeLayout = finder.castView(view, R.id.workingStateRelativeLayout, "field 'workingStateRelativeLayout'");
    view = finder.findRequiredView(source, R.id.goToElladexButton, "method 'onGoOntoElladexButtonClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the button calls the
    // fragment handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onGoOntoElladexButtonClicked();
        }
      });
    // Bound the same way as the button above; neither button gets a field, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.findFacebookFriendsButton, "method 'onFindFriendsButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFindFriendsButtonClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.findLinearLayout = null;
    target.goOntoElladexLinearLayout = null;
    target.progressBarLinearLayout = null;
    target.emptyStateLinearLayout = null;
    target.workingStateRelativeLayout = null;
  }
}
