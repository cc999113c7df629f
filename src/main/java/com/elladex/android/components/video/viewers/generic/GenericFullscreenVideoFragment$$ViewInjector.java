/*
 * Binds the fragment's two annotated view fields to the inflated layout. inject looks up each id
 * as a required view and casts the container to FrameLayout. reset nulls both fields so the
 * fragment keeps no views after teardown.
 */
package com.elladex.android.components.video.viewers.generic;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class GenericFullscreenVideoFragment$$ViewInjector<T extends GenericFullscreenVideoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a missing id produces an error that points
    // at it.
    view = (View) finder.findRequiredView(source, R.id.videoContainerFrameLayout, "field 'mVideoContainer'");
    target.mVideoContainer = (FrameLayout) finder.castView(view, R.id.videoContainerFrameLayout, "field 'mVideoContainer'");
    view = (View) finder.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mRootView = view;
  }

  @Override public void reset(T target) {
    target.mVideoContainer = null;
    target.mRootView = null;
  }
}
