/*
 * Binds the send-media screen's layout views to the activity's fields and wires its three click
 * handlers, then clears those fields again in reset. inject looks up each view by id and casts it
 * to the field's type. The description string given with each lookup names the field or method the
 * view serves, and ButterKnife reports it when a required view is absent. The image, send and back
 * views each get a DebouncingOnClickListener that forwards the click to the matching activity
 * method.
 */
package com.elladex.android.main.event.chat.sendphotoscreen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class SendMediaToChatActivity$$ViewInjector<T extends com.elladex.android.main.event.chat.sendphotoscreen.SendMediaToChatActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture_image_view, "field 'mImageView' and method 'onImageViewClicked'");
    target.mImageView = finder.castView(view, R.id.picture_image_view, "field 'mImageView'");
    // ButterKnife's debouncing listener ignores clicks that arrive right after another one, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onImageViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.caption_edit_text, "field 'mCaptionEditText'");
    target.mCaptionEditText = finder.castView(view, R.id.caption_edit_text, "field 'mCaptionEditText'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    // The send button is both stored in a field and wired to onSendClicked, which starts the
    // presenter's send flow.
    view = finder.findRequiredView(source, R.id.send_button, "field 'mSendButton' and method 'onSendClicked'");
    target.mSendButton = finder.castView(view, R.id.send_button, "field 'mSendButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSendClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootView'");
    // No cast is needed because the field is declared as a plain View.
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.video_indicator_layout, "field 'mVideoIndicatorLayout'");
    target.mVideoIndicatorLayout = finder.castView(view, R.id.video_indicator_layout, "field 'mVideoIndicatorLayout'");
    view = finder.findRequiredView(source, R.id.video_length_indicator_text_view, "field 'mVideoLengthIndicatorTextView'");
    target.mVideoLengthIndicatorTextView = finder.castView(view, R.id.video_length_indicator_text_view, "field 'mVideoLengthIndicatorTextView'");
    // The back button has no field, only a click handler, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.backButton, "method 'onBackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  /**
   * Nulls every view field set in inject, so the activity keeps no references to its old views
   * after reset.
   */
  @Override public void reset(T target) {
    target.mImageView = null;
    target.mCaptionEditText = null;
    target.mScrollView = null;
    target.mProgressBar = null;
    target.mSendButton = null;
    target.mRootView = null;
    target.mVideoIndicatorLayout = null;
    target.mVideoLengthIndicatorTextView = null;
  }
}
