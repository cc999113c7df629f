/*
 * Binds the chat fragment's view fields to the views in its layout by resource id, and connects
 * clickable views to the fragment's handler methods. inject looks up each id in a fixed sequence
 * and reuses one local view variable for all of them. Most lookups are required, but the share and
 * audio buttons are optional and only get a click handler when they are found. reset sets the same
 * fields back to null so the fragment stops holding views once its layout is gone. Every click
 * goes through ButterKnife's debouncing listener before it reaches the fragment method.
 */
package com.elladex.android.main.event.chat;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;
import com.elladex.android.components.audio.AudioRecordLayout;
import com.elladex.android.components.buttons.CustomFontTextView;

/**
 * T is bounded by the abstract chat fragment, so one injector serves every concrete subclass; the
 * fields it writes are protected and live in the same package.
 */
public class NavolutionChatFragment$$ViewInjector<T extends com.elladex.android.main.event.chat.NavolutionChatFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the object the views are searched in; the fragment's initViews passes its inflated
   * root view. Each required lookup fails with an error that carries the quoted description if the
   * id is absent, and castView narrows the found View to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chatRootLayout, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.chatRootLayout, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.emptyText, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.emptyText, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.chatMessageRecyclerViewLayout, "field 'mChatMessageRecyclerViewLayout'");
    target.mChatMessageRecyclerViewLayout = finder.castView(view, R.id.chatMessageRecyclerViewLayout, "field 'mChatMessageRecyclerViewLayout'");
    view = finder.findRequiredView(source, R.id.sendChatMessageLayout, "field 'mSendChatMessageLayout'");
    target.mSendChatMessageLayout = finder.castView(view, R.id.sendChatMessageLayout, "field 'mSendChatMessageLayout'");
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.errorLayout, "field 'mErrorLayout'");
    view = finder.findRequiredView(source, R.id.progress_chat_messages, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress_chat_messages, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.progress_chat_messages_post, "field 'mProgressChatMessagesPost'");
    target.mProgressChatMessagesPost = finder.castView(view, R.id.progress_chat_messages_post, "field 'mProgressChatMessagesPost'");
    view = finder.findRequiredView(source, R.id.sendAndShareLayout, "field 'mSendAndShareLayout'");
    target.mSendAndShareLayout = finder.castView(view, R.id.sendAndShareLayout, "field 'mSendAndShareLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.chatMessageEditText, "field 'mChatMessageEditText'");
    target.mChatMessageEditText = finder.castView(view, R.id.chatMessageEditText, "field 'mChatMessageEditText'");
    // The share button is optional, so the field receives whatever the lookup returned. The click
    // handler is attached only when a view exists, and the fragment checks this field for null
    // before using it.
    view = finder.findOptionalView(source, R.id.shareImageButton, null);
    target.mShareImageButton = finder.castView(view, R.id.shareImageButton, "field 'mShareImageButton'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.shareButtonClicked();
          }
        });
    }
    // Handled the same way as the share button: the field may stay empty, and only a found view
    // gets the audio click handler.
    view = finder.findOptionalView(source, R.id.audioImageButton, null);
    target.mAudioImageButton = finder.castView(view, R.id.audioImageButton, "field 'mAudioImageButton'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.audioButtonClicked();
          }
        });
    }
    view = finder.findRequiredView(source, R.id.audioRecordingLayout, "field 'mAudioRecordingLayout'");
    target.mAudioRecordingLayout = finder.castView(view, R.id.audioRecordingLayout, "field 'mAudioRecordingLayout'");
    // This view both fills a field and carries a click handler, so the description names both and
    // the listener is attached without a null check.
    view = finder.findRequiredView(source, R.id.sendChatMessage, "field 'mSendChatMessage' and method 'sendChatMessageClicked'");
    target.mSendChatMessage = finder.castView(view, R.id.sendChatMessage, "field 'mSendChatMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendChatMessageClicked();
        }
      });
    // The filter button's click handler flips the fragment's following filter and passes the new
    // value to the presenter.
    view = finder.findRequiredView(source, R.id.chat_filter_button, "field 'mChatFilterButton' and method 'onChatFilterButtonClicked'");
    target.mChatFilterButton = finder.castView(view, R.id.chat_filter_button, "field 'mChatFilterButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChatFilterButtonClicked();
        }
      });
    // The field is declared as a plain View, so the found view is stored directly without
    // castView.
    view = finder.findRequiredView(source, R.id.filter_chat_empty_state_layout, "field 'mFilterChatEmptyState'");
    target.mFilterChatEmptyState = view;
    view = finder.findRequiredView(source, R.id.in_reply_to_text_view, "field 'mInReplyTextView'");
    target.mInReplyTextView = finder.castView(view, R.id.in_reply_to_text_view, "field 'mInReplyTextView'");
    view = finder.findRequiredView(source, R.id.in_reply_to_layout, "field 'mInReplyTextLayout'");
    target.mInReplyTextLayout = finder.castView(view, R.id.in_reply_to_layout, "field 'mInReplyTextLayout'");
    view = finder.findRequiredView(source, R.id.video_upload_layout, "field 'mVideoUploadProgressLayout'");
    target.mVideoUploadProgressLayout = finder.castView(view, R.id.video_upload_layout, "field 'mVideoUploadProgressLayout'");
    view = finder.findRequiredView(source, R.id.video_upload_state_text_view, "field 'mVideoUploadStateTextView'");
    target.mVideoUploadStateTextView = finder.castView(view, R.id.video_upload_state_text_view, "field 'mVideoUploadStateTextView'");
    view = finder.findRequiredView(source, R.id.video_upload_retry_button, "field 'mVideoUploadRetryButton'");
    target.mVideoUploadRetryButton = finder.castView(view, R.id.video_upload_retry_button, "field 'mVideoUploadRetryButton'");
    // The cancel click hides the upload progress layout, cancels the upload and re-enables the
    // media button.
    view = finder.findRequiredView(source, R.id.video_upload_cancel_button, "field 'mVideoUploadCancelButton' and method 'onCancelVideoUploadClicked'");
    target.mVideoUploadCancelButton = finder.castView(view, R.id.video_upload_cancel_button, "field 'mVideoUploadCancelButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCancelVideoUploadClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.video_upload_tick_image_view, "field 'mVideoUploadTickImageView'");
    target.mVideoUploadTickImageView = finder.castView(view, R.id.video_upload_tick_image_view, "field 'mVideoUploadTickImageView'");
    view = finder.findRequiredView(source, R.id.video_upload_thumbnail_image_view, "field 'mVideoUploadThumbnailImageView'");
    target.mVideoUploadThumbnailImageView = finder.castView(view, R.id.video_upload_thumbnail_image_view, "field 'mVideoUploadThumbnailImageView'");
    view = finder.findRequiredView(source, R.id.video_upload_progress_bar, "field 'mVideoUploadProgressBar'");
    target.mVideoUploadProgressBar = finder.castView(view, R.id.video_upload_progress_bar, "field 'mVideoUploadProgressBar'");
    // Opens the four-option media chooser dialog.
    view = finder.findRequiredView(source, R.id.uploadMediaImageButton, "field 'mUploadMediaImageButton' and method 'onUploadMediaImageButtonClicked'");
    target.mUploadMediaImageButton = finder.castView(view, R.id.uploadMediaImageButton, "field 'mUploadMediaImageButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onUploadMediaImageButtonClicked();
        }
      });
    // The retry button has no field; it is looked up only to attach its click handler.
    view = finder.findRequiredView(source, R.id.retryButton, "method 'retry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.retry();
        }
      });
  }

  /**
   * Clears exactly the fields that inject assigned, including the two optional buttons. Click
   * listeners set during inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mRootView = null;
    target.mEmptyText = null;
    target.mChatMessageRecyclerViewLayout = null;
    target.mSendChatMessageLayout = null;
    target.mErrorLayout = null;
    target.mProgress = null;
    target.mProgressChatMessagesPost = null;
    target.mSendAndShareLayout = null;
    target.mRecyclerView = null;
    target.mChatMessageEditText = null;
    target.mShareImageButton = null;
    target.mAudioImageButton = null;
    target.mAudioRecordingLayout = null;
    target.mSendChatMessage = null;
    target.mChatFilterButton = null;
    target.mFilterChatEmptyState = null;
    target.mInReplyTextView = null;
    target.mInReplyTextLayout = null;
    target.mVideoUploadProgressLayout = null;
    target.mVideoUploadStateTextView = null;
    target.mVideoUploadRetryButton = null;
    target.mVideoUploadCancelButton = null;
    target.mVideoUploadTickImageView = null;
    target.mVideoUploadThumbnailImageView = null;
    target.mVideoUploadProgressBar = null;
    target.mUploadMediaImageButton = null;
  }
}
