/*
 * Binds the fanzones screen's views to FanzonesActivity's fields and routes the edit button's
 * clicks to its handler. inject looks up each id under source, casts it to the field's declared
 * type and stores it on target. reset nulls the same fields so the activity drops its view
 * references. FanzonesActivity reaches these two methods through ButterKnife.inject after
 * setContentView and through ButterKnife.reset in onDestroy.
 */
package com.elladex.android.main.navolution;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class FanzonesActivity$$ViewInjector<T extends FanzonesActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with the quoted description if the inflated layout lacks that id,
   * so every id here must exist in the layout. The cast step likewise fails if the found view does
   * not match the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolBar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appBarLayout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.fanzoneTitleTextView, "field 'mFanzoneTitle'");
    target.mFanzoneTitle = finder.castView(view, R.id.fanzoneTitleTextView, "field 'mFanzoneTitle'");
    view = finder.findRequiredView(source, R.id.fanzoneHeaderImage, "field 'mFazoneHeaderImageView'");
    target.mFazoneHeaderImageView = finder.castView(view, R.id.fanzoneHeaderImage, "field 'mFazoneHeaderImageView'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mFanzoneViewPager'");
    target.mFanzoneViewPager = finder.castView(view, R.id.viewPager, "field 'mFanzoneViewPager'");
    view = finder.findRequiredView(source, R.id.recycler_tab_layout, "field 'mFanzoneTabLayout'");
    target.mFanzoneTabLayout = finder.castView(view, R.id.recycler_tab_layout, "field 'mFanzoneTabLayout'");
    view = finder.findRequiredView(source, R.id.tooltipArrowsUpView, "field 'mTooltipArrowsUpView'");
    target.mTooltipArrowsUpView = finder.castView(view, R.id.tooltipArrowsUpView, "field 'mTooltipArrowsUpView'");
    view = finder.findRequiredView(source, R.id.tooltipArrowsLeftView, "field 'mTooltipArrowsLeftView'");
    target.mTooltipArrowsLeftView = finder.castView(view, R.id.tooltipArrowsLeftView, "field 'mTooltipArrowsLeftView'");
    view = finder.findRequiredView(source, R.id.tooltipCircleLeftView, "field 'mTooltipCircleLeftView'");
    target.mTooltipCircleLeftView = finder.castView(view, R.id.tooltipCircleLeftView, "field 'mTooltipCircleLeftView'");
    view = finder.findRequiredView(source, R.id.tooltipTextView, "field 'mTooltipTextView'");
    target.mTooltipTextView = finder.castView(view, R.id.tooltipTextView, "field 'mTooltipTextView'");
    view = finder.findRequiredView(source, R.id.tooltipAllFanZoneImageView, "field 'mTooltipAllFanZoneImageView'");
    target.mTooltipAllFanZoneImageView = finder.castView(view, R.id.tooltipAllFanZoneImageView, "field 'mTooltipAllFanZoneImageView'");
    view = finder.findRequiredView(source, R.id.initialLoadingProgressBar, "field 'mInitialProgressBar'");
    target.mInitialProgressBar = finder.castView(view, R.id.initialLoadingProgressBar, "field 'mInitialProgressBar'");
    // The description names both the field and the click method because this one view serves both
    // bindings, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.editFanzoneButton, "field 'mEditFanzoneButton' and method 'editFanzoneButtonClicked'");
    target.mEditFanzoneButton = finder.castView(view, R.id.editFanzoneButton, "field 'mEditFanzoneButton'");
    // The debouncing listener drops further clicks until the pending one has been handled, so a
    // fast double tap calls editFanzoneButtonClicked once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.editFanzoneButtonClicked(p0);
        }
      });
  }

  /**
   * Clears exactly the fourteen fields set by inject. The click listener attached to the edit
   * button is not removed here.
   */
  @Override public void reset(T target) {
    target.mToolBar = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mFanzoneTitle = null;
    target.mFazoneHeaderImageView = null;
    target.mFanzoneViewPager = null;
    target.mFanzoneTabLayout = null;
    target.mTooltipArrowsUpView = null;
    target.mTooltipArrowsLeftView = null;
    target.mTooltipCircleLeftView = null;
    target.mTooltipTextView = null;
    target.mTooltipAllFanZoneImageView = null;
    target.mInitialProgressBar = null;
    target.mEditFanzoneButton = null;
  }
}
