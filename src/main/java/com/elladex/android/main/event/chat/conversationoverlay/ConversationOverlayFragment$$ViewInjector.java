/*
 * Binds the views of the conversation overlay layout to the fragment's fields and connects its
 * click handling, using ButterKnife's Finder to look up each view by id in the given source. Every
 * lookup goes through findRequiredView, so if an id is missing, injection fails with a message
 * that names the field or method needing it. castView then assigns the typed view to the fragment
 * field. Four views send taps through DebouncingOnClickListener to fragment methods: the root
 * layout to dismissOverlay, the send button to onSendClicked, the retry button to retry, and the
 * upload media button to onSendMediaClicked. reset sets the ten view fields back to null but
 * leaves the listeners on the views.
 */
package com.elladex.android.main.event.chat.conversationoverlay;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class ConversationOverlayFragment$$ViewInjector<T extends com.elladex.android.main.event.chat.conversationoverlay.ConversationOverlayFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root layout is both stored and made clickable. A tap on the overlay's background that no
    // child consumes therefore closes the overlay through dismissOverlay.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout' and method 'dismissOverlay'");
    target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // does not call the target method twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.dismissOverlay();
        }
      });
    view = finder.findRequiredView(source, R.id.messages_list_recycler_view, "field 'mMessagesListRecyclerView'");
    target.mMessagesListRecyclerView = finder.castView(view, R.id.messages_list_recycler_view, "field 'mMessagesListRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress_chat_messages, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_chat_messages, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.errorLayout, "field 'mErrorLayout'");
    view = finder.findRequiredView(source, R.id.chatMessageEditText, "field 'mChatMessageEditText'");
    target.mChatMessageEditText = finder.castView(view, R.id.chatMessageEditText, "field 'mChatMessageEditText'");
    view = finder.findRequiredView(source, R.id.send_message_progress_bar, "field 'mSendMessageProgressBar'");
    target.mSendMessageProgressBar = finder.castView(view, R.id.send_message_progress_bar, "field 'mSendMessageProgressBar'");
    view = finder.findRequiredView(source, R.id.send_message_button, "field 'mSendButton' and method 'onSendClicked'");
    target.mSendButton = finder.castView(view, R.id.send_message_button, "field 'mSendButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.sendChatMessageLayout, "field 'mSendChatLayout'");
    target.mSendChatLayout = finder.castView(view, R.id.sendChatMessageLayout, "field 'mSendChatLayout'");
    view = finder.findRequiredView(source, R.id.in_reply_to_text_view, "field 'mInReplyTextView'");
    target.mInReplyTextView = finder.castView(view, R.id.in_reply_to_text_view, "field 'mInReplyTextView'");
    view = finder.findRequiredView(source, R.id.in_reply_to_layout, "field 'mInReplyTextLayout'");
    target.mInReplyTextLayout = finder.castView(view, R.id.in_reply_to_layout, "field 'mInReplyTextLayout'");
    // The retry and upload media buttons are looked up only to attach listeners. The fragment
    // keeps no field for either of them, so reset has nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.retryButton, "method 'retry'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.retry();
        }
      });
    view = finder.findRequiredView(source, R.id.uploadMediaImageButton, "method 'onSendMediaClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendMediaClicked();
        }
      });
  }

  /**
   * Only field references are cleared here. Another inject must run before the fragment reads
   * these fields again, or they will be null.
   */
  @Override public void reset(T target) {
    target.mRootLayout = null;
    target.mMessagesListRecyclerView = null;
    target.mProgressBar = null;
    target.mErrorLayout = null;
    target.mChatMessageEditText = null;
    target.mSendMessageProgressBar = null;
    target.mSendButton = null;
    target.mSendChatLayout = null;
    target.mInReplyTextView = null;
    target.mInReplyTextLayout = null;
  }
}
