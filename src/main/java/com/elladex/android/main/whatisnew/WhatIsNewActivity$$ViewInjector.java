/*
 * Connects the four view fields of WhatIsNewActivity to the views found by id in the source and
 * sends clicks on two of them to its methods. inject fills the fields and attaches the listeners,
 * and reset clears the fields again.
 */
package com.elladex.android.main.whatisnew;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binds the views and click listeners of a {@link WhatIsNewActivity}. Used internally by {@link ButterKnife}.
 */
public class WhatIsNewActivity$$ViewInjector<T extends WhatIsNewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that failure's message.
    view = finder.findRequiredView(source, R.id.splashBottomButton, "field 'splashBottomButton' and method 'getStarted'");
    target.splashBottomButton = finder.castView(view, R.id.splashBottomButton, "field 'splashBottomButton'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls getStarted once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getStarted();
        }
      });
    view = finder.findRequiredView(source, R.id.splashViewPager, "field 'splashViewPager'");
    target.splashViewPager = finder.castView(view, R.id.splashViewPager, "field 'splashViewPager'");
    view = finder.findRequiredView(source, R.id.splashPageIndicator, "field 'splashPageIndicator'");
    target.splashPageIndicator = finder.castView(view, R.id.splashPageIndicator, "field 'splashPageIndicator'");
    view = finder.findRequiredView(source, R.id.splashSkip, "field 'splashSkip' and method 'skip'");
    // splashSkip is declared as a plain View, so it is assigned without a cast.
    target.splashSkip = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.skip();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set by inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.splashBottomButton = null;
    target.splashViewPager = null;
    target.splashPageIndicator = null;
    target.splashSkip = null;
  }
}
