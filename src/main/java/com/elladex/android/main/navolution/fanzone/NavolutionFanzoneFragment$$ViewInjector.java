/*
 * Binds the fanzone fragment's four view fields to views found by id in a source view. inject
 * looks up each id with findRequiredView, so a missing id stops injection there. Three views are
 * cast to their field types, and the tooltip circle is assigned as a plain View. reset sets all
 * four fields back to null.
 */
package com.elladex.android.main.navolution.fanzone;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class NavolutionFanzoneFragment$$ViewInjector<T extends com.elladex.android.main.navolution.fanzone.NavolutionFanzoneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tooltipCircleUpView, "field 'mTooltipCircleUpView'");
    target.mTooltipCircleUpView = view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.initialLoadingProgressBar, "field 'mInitialLoadingProgressBar'");
    target.mInitialLoadingProgressBar = finder.castView(view, R.id.initialLoadingProgressBar, "field 'mInitialLoadingProgressBar'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.mTooltipCircleUpView = null;
    target.mSwipeRefreshLayout = null;
    target.mInitialLoadingProgressBar = null;
  }
}
