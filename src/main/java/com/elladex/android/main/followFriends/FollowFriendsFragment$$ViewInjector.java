/*
 * Binds the fragment's view pager and tab layout from the inflated view, and wires the skip button
 * to onSkipClicked through a debouncing click listener. inject must run before the fragment
 * touches either field, and reset clears them again.
 */
package com.elladex.android.main.followFriends;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;
import com.elladex.android.components.viewpagers.NotScrollableViewPager;

public class FollowFriendsFragment$$ViewInjector<T extends FollowFriendsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    // findRequiredView throws if the layout has no skipButton, so the layout must contain all
    // three ids.
    view = finder.findRequiredView(source, R.id.skipButton, "method 'onSkipClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSkipClicked();
        }
      });
  }

  /**
   * Only the two view fields are nulled; the click listener set in inject stays on the button's
   * view.
   */
  @Override public void reset(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
