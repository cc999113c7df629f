/*
 * Binds the five views of the player layout into the matching package-visible fields of
 * CustomVideoSurfaceView, and clears them again. inject looks up each id under source. Views held
 * as plain View are stored as found, and the rest are cast to their declared field types. reset
 * sets the same five fields back to null.
 */
package com.elladex.android.components.video.viewers.lobs;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class CustomVideoSurfaceView$$ViewInjector<T extends com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when an id is absent, so each of these ids
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.shutter, "field 'shutterView'");
    target.shutterView = view;
    view = finder.findRequiredView(source, R.id.video_frame, "field 'videoFrame'");
    target.videoFrame = finder.castView(view, R.id.video_frame, "field 'videoFrame'");
    view = finder.findRequiredView(source, R.id.video_surface_view, "field 'videoSurfaceView'");
    target.videoSurfaceView = finder.castView(view, R.id.video_surface_view, "field 'videoSurfaceView'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, R.id.animation_image_view, "field 'animationImageView'");
    target.animationImageView = finder.castView(view, R.id.animation_image_view, "field 'animationImageView'");
  }

  @Override public void reset(T target) {
    target.shutterView = null;
    target.videoFrame = null;
    target.videoSurfaceView = null;
    target.root = null;
    target.animationImageView = null;
  }
}
