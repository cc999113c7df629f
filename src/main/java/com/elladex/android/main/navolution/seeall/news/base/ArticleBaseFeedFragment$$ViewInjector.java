/*
 * Binds the feed fragment's views. inject looks up each required view by ID in the given source,
 * casts it to the field's type and assigns it. It then hooks the retry button to retryTextClick
 * through a debouncing click listener. reset sets the five view fields back to null.
 */
package com.elladex.android.main.navolution.seeall.news.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class ArticleBaseFeedFragment$$ViewInjector<T extends com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field or method name is used in the error raised when a required view is missing
    // or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.errorLayout, "field 'mErrorLayout'");
    target.mErrorLayout = (LinearLayout) finder.castView(view, R.id.errorLayout, "field 'mErrorLayout'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.rootLayout, "field 'mRoot'");
    target.mRoot = (FrameLayout) finder.castView(view, R.id.rootLayout, "field 'mRoot'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    // The retry button is looked up only to attach the listener; no field keeps it.
    view = (View) finder.findRequiredView(source, R.id.retryButton, "method 'retryTextClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.retryTextClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the retry button keeps its click listener.
   */
  @Override public void reset(T target) {
    target.mErrorLayout = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.mRoot = null;
    target.mSwipeRefreshLayout = null;
  }
}
