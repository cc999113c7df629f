/*
 * Binds the closeWebView view of a BaseWebviewActivity so that a click calls
 * target.closeWebView(). findRequiredView throws if the layout lacks that id, and the debouncing
 * listener ignores clicks that follow too closely. reset has nothing to release.
 */
package com.elladex.android.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class BaseWebviewActivity$$ViewInjector<T extends com.elladex.android.main.BaseWebviewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.closeWebView, "method 'closeWebView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closeWebView();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
