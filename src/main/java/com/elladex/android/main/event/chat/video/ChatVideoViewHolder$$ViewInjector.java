/*
 * Binds each view of a chat video row into the fields of a ChatVideoViewHolder and wires click
 * handling on the avatar and conversation icon. inject looks up every required view by id and
 * casts it to the field's type, and reset clears the same fields afterwards.
 */
package com.elladex.android.main.event.chat.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class ChatVideoViewHolder$$ViewInjector<T extends ChatVideoViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with a message built from the description string when the id is absent
   * from source, so a layout missing any of these views fails here rather than at first use.
   * castView does the same for a view of the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_frame_layout, "field 'mVideoFrameLayout'");
    target.mVideoFrameLayout = finder.castView(view, R.id.video_frame_layout, "field 'mVideoFrameLayout'");
    view = finder.findRequiredView(source, R.id.chatMessageAvatar, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = finder.castView(view, R.id.chatMessageAvatar, "field 'mAvatar'");
    // A DebouncingOnClickListener suppresses rapid repeated taps, so a double tap on the avatar
    // reaches onAvatarClick once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAvatarClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.usernameAndTimeStampContainerLayout, "field 'mUsernameAndTimestampContainerLayout'");
    target.mUsernameAndTimestampContainerLayout = finder.castView(view, R.id.usernameAndTimeStampContainerLayout, "field 'mUsernameAndTimestampContainerLayout'");
    view = finder.findRequiredView(source, R.id.chatMessageConversationImageView, "field 'messageConversationImageView' and method 'onConversationClick'");
    target.messageConversationImageView = finder.castView(view, R.id.chatMessageConversationImageView, "field 'messageConversationImageView'");
    // Conversation clicks are debounced the same way and go to onConversationClick, which reports
    // the adapter position to the holder's listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onConversationClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chatMessageText, "field 'mMessageTextView'");
    target.mMessageTextView = finder.castView(view, R.id.chatMessageText, "field 'mMessageTextView'");
    view = finder.findRequiredView(source, R.id.messageUsernameText, "field 'mUsernameTextView'");
    target.mUsernameTextView = finder.castView(view, R.id.messageUsernameText, "field 'mUsernameTextView'");
    view = finder.findRequiredView(source, R.id.messageTimeStampText, "field 'mTimestampTextView'");
    target.mTimestampTextView = finder.castView(view, R.id.messageTimeStampText, "field 'mTimestampTextView'");
    view = finder.findRequiredView(source, R.id.video_container, "field 'mVideoContainer'");
    target.mVideoContainer = finder.castView(view, R.id.video_container, "field 'mVideoContainer'");
    view = finder.findRequiredView(source, R.id.thumbnail_image_view, "field 'mVideoThumbnailImageView'");
    target.mVideoThumbnailImageView = finder.castView(view, R.id.thumbnail_image_view, "field 'mVideoThumbnailImageView'");
    view = finder.findRequiredView(source, R.id.parent_indicator, "field 'mParentIndicator'");
    // The field is declared as a plain View, so the looked-up view is assigned directly with no
    // cast.
    target.mParentIndicator = view;
    view = finder.findRequiredView(source, R.id.video_length_indicator_text_view, "field 'mVideoLengthIndicatorTextView'");
    target.mVideoLengthIndicatorTextView = finder.castView(view, R.id.video_length_indicator_text_view, "field 'mVideoLengthIndicatorTextView'");
    view = finder.findRequiredView(source, R.id.play_icon_image_view, "field 'mPlayIconImageView'");
    target.mPlayIconImageView = finder.castView(view, R.id.play_icon_image_view, "field 'mPlayIconImageView'");
  }

  /**
   * Nulls every field set by inject so the holder no longer keeps these views. Any click listeners
   * already set on the views themselves stay in place.
   */
  @Override public void reset(T target) {
    target.mVideoFrameLayout = null;
    target.mAvatar = null;
    target.mUsernameAndTimestampContainerLayout = null;
    target.messageConversationImageView = null;
    target.mMessageTextView = null;
    target.mUsernameTextView = null;
    target.mTimestampTextView = null;
    target.mVideoContainer = null;
    target.mVideoThumbnailImageView = null;
    target.mParentIndicator = null;
    target.mVideoLengthIndicatorTextView = null;
    target.mPlayIconImageView = null;
  }
}
