/*
 * Binds LobBoxWidget's four view fields and three click handlers to views looked up in the source
 * object through ButterKnife's Finder, and clears those fields again in reset. The inject pass
 * must run before the widget touches any of the fields, since they stay null until it does.
 */
package com.elladex.android.components.widget.lobbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class LobBoxWidget$$ViewInjector<T extends LobBoxWidget> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted description
    // names the field or method in that failure message; castView then casts to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.lobBoxLayout, "field 'mLobBoxLayout'");
    target.mLobBoxLayout = finder.castView(view, R.id.lobBoxLayout, "field 'mLobBoxLayout'");
    // One lookup serves both the field and the click listener, so the description names both.
    view = finder.findRequiredView(source, R.id.lobBoxLiveEventLayout, "field 'mLobBoxLiveEventLayout' and method 'onLobBoxLiveEventLayoutClicked'");
    target.mLobBoxLiveEventLayout = finder.castView(view, R.id.lobBoxLiveEventLayout, "field 'mLobBoxLiveEventLayout'");
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // triggers the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLobBoxLiveEventLayoutClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.lobBoxAnimLiveEvent, "field 'mLobBoxAnimLiveEvent'");
    target.mLobBoxAnimLiveEvent = finder.castView(view, R.id.lobBoxAnimLiveEvent, "field 'mLobBoxAnimLiveEvent'");
    view = finder.findRequiredView(source, R.id.avatarImageView, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatarImageView, "field 'mAvatarImageView'");
    // The text and camera views get only listeners and are never stored in fields, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.lobBoxText, "method 'onTextClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTextClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.lobBoxCamera, "method 'onCameraClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCameraClicked();
        }
      });
  }

  /**
   * Clears only the four field references; the listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.mLobBoxLayout = null;
    target.mLobBoxLiveEventLayout = null;
    target.mLobBoxAnimLiveEvent = null;
    target.mAvatarImageView = null;
  }
}
