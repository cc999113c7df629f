/*
 * Binds the results fragment's eight view fields to views in the given source by id, casting each
 * to its field type, and attaches a click handler on the retry button that calls retryTextClick;
 * reset later sets those eight fields back to null. Every lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type there, makes injection fail with a
 * message built from the description string naming the field or method.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class ResultsBaseFragment$$ViewInjector<T extends com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultsBaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'mErrorLayout'");
    target.mErrorLayout = (LinearLayout) finder.castView(view, R.id.errorLayout, "field 'mErrorLayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRoot'");
    target.mRoot = (FrameLayout) finder.castView(view, R.id.rootLayout, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (LinearLayout) finder.castView(view, R.id.emptyLayout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.noEventsTitleTextView, "field 'mNoEventsTitleTextView'");
    target.mNoEventsTitleTextView = (TextView) finder.castView(view, R.id.noEventsTitleTextView, "field 'mNoEventsTitleTextView'");
    view = finder.findRequiredView(source, R.id.noEventsBodyTextView, "field 'mNoEventsBodyTextView'");
    target.mNoEventsBodyTextView = (TextView) finder.castView(view, R.id.noEventsBodyTextView, "field 'mNoEventsBodyTextView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    // The retry button is looked up only to attach the listener; it is not stored on the target,
    // so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.retryButton, "method 'retryTextClick'");
    // The debouncing listener filters out rapid repeat taps, so a quick burst of taps calls
    // retryTextClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.retryTextClick();
        }
      });
  }

  /**
   * Drops the fragment's references to the views so they are not held after the view hierarchy is
   * gone; the listener on the retry button stays on that view.
   */
  @Override public void reset(T target) {
    target.mErrorLayout = null;
    target.mProgressBar = null;
    target.mRoot = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mNoEventsTitleTextView = null;
    target.mNoEventsBodyTextView = null;
    target.mSwipeRefreshLayout = null;
  }
}
