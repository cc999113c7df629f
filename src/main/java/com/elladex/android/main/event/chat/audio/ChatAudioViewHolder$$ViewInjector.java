/*
 * Binds a chat audio row's views to the public fields of a ChatAudioViewHolder and wires its two
 * tap handlers. inject looks up each view by id in the source, casts it to the field's type and
 * stores it. The avatar and the conversation icon also get debounced click listeners that call
 * back into the holder. reset clears every bound field, and a later call to inject binds them
 * afresh.
 */
package com.elladex.android.main.event.chat.audio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

/**
 * The type parameter lets the same binder serve ChatAudioViewHolder and any subclass of it.
 */
public class ChatAudioViewHolder$$ViewInjector<T extends com.elladex.android.main.event.chat.audio.ChatAudioViewHolder>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: ButterKnife's finder throws when the id is missing from the layout,
    // and the quoted description names the field, or field and method, in that error.
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.chatMessageAvatar, "field 'avatar' and method 'onAvatarClick'");
    target.avatar = finder.castView(view, R.id.chatMessageAvatar, "field 'avatar'");
    // The anonymous listener captures the final target parameter, so a tap on this view always
    // reaches the holder it was injected into.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // ButterKnife's debouncing base class drops any tap that arrives before its posted
        // re-enable has run, so a quick double tap calls onAvatarClick once.
        @Override public void doClick(
          View p0
        ) {
          target.onAvatarClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bubbleLayout, "field 'bubbleLayout'");
    target.bubbleLayout = finder.castView(view, R.id.bubbleLayout, "field 'bubbleLayout'");
    view = finder.findRequiredView(source, R.id.audioMessageTimer, "field 'timer'");
    target.timer = finder.castView(view, R.id.audioMessageTimer, "field 'timer'");
    view = finder.findRequiredView(source, R.id.chatMessageConversationImageView, "field 'messageConversationImageView' and method 'onConversationClick'");
    target.messageConversationImageView = finder.castView(view, R.id.chatMessageConversationImageView, "field 'messageConversationImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onConversationClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.playingProgressBar, "field 'playingProgressBar'");
    target.playingProgressBar = finder.castView(view, R.id.playingProgressBar, "field 'playingProgressBar'");
    view = finder.findRequiredView(source, R.id.playButton, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.playButton, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.messageUsernameText, "field 'userText'");
    target.userText = finder.castView(view, R.id.messageUsernameText, "field 'userText'");
    view = finder.findRequiredView(source, R.id.messageTimeStampText, "field 'timeStampText'");
    target.timeStampText = finder.castView(view, R.id.messageTimeStampText, "field 'timeStampText'");
    view = finder.findRequiredView(source, R.id.loadingProgressBar, "field 'loadingProgressBar'");
    target.loadingProgressBar = finder.castView(view, R.id.loadingProgressBar, "field 'loadingProgressBar'");
    view = finder.findRequiredView(source, R.id.parent_indicator, "field 'parentIndicator'");
    // The field is typed View, so the found view is stored without a cast.
    target.parentIndicator = view;
  }

  /**
   * The click listeners stay attached to the views after reset; only the holder's references are
   * dropped.
   */
  @Override public void reset(T target) {
    target.rootLayout = null;
    target.avatar = null;
    target.bubbleLayout = null;
    target.timer = null;
    target.messageConversationImageView = null;
    target.playingProgressBar = null;
    target.playButton = null;
    target.userText = null;
    target.timeStampText = null;
    target.loadingProgressBar = null;
    target.parentIndicator = null;
  }
}
