/*
 * Wires the chat image row's layout views into the matching fields of a ChatImageViewHolder and
 * attaches its two click handlers; reset clears those fields again. inject looks up each view by
 * id in the source, casts it to the field's type and stores it. The avatar and the conversation
 * image also get a click listener that forwards to the holder's handler methods.
 */
package com.elladex.android.main.event.chat.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class ChatImageViewHolder$$ViewInjector<T extends ChatImageViewHolder>
    implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call takes a description naming the field, and any handler method, bound
   * to that id; that text is used when the view is not found, so it should name the same members
   * as the assignments that follow.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chatMessageAvatar, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = finder.castView(view, R.id.chatMessageAvatar, "field 'mAvatar'");
    // The debouncing listener passes a click to doClick only if no other click is being handled at
    // that moment, so rapid double taps on the avatar do not start two profile launches.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onAvatarClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.usernameAndTimeStampContainerLayout, "field 'mUsernameAndTimestampContainerLayout'");
    target.mUsernameAndTimestampContainerLayout = finder.castView(view, R.id.usernameAndTimeStampContainerLayout, "field 'mUsernameAndTimestampContainerLayout'");
    view = finder.findRequiredView(source, R.id.chatMessageConversationImageView, "field 'messageConversationImageView' and method 'onConversationClick'");
    target.messageConversationImageView = finder.castView(view, R.id.chatMessageConversationImageView, "field 'messageConversationImageView'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onConversationClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.messageUsernameText, "field 'mUsernameTextView'");
    target.mUsernameTextView = finder.castView(view, R.id.messageUsernameText, "field 'mUsernameTextView'");
    view = finder.findRequiredView(source, R.id.chatMessageText, "field 'mMessageTextView'");
    target.mMessageTextView = finder.castView(view, R.id.chatMessageText, "field 'mMessageTextView'");
    view = finder.findRequiredView(source, R.id.messageTimeStampText, "field 'mTimestampTextView'");
    target.mTimestampTextView = finder.castView(view, R.id.messageTimeStampText, "field 'mTimestampTextView'");
    view = finder.findRequiredView(source, R.id.photoImageView, "field 'mPhotoImageView'");
    target.mPhotoImageView = finder.castView(view, R.id.photoImageView, "field 'mPhotoImageView'");
    view = finder.findRequiredView(source, R.id.parent_indicator, "field 'mParentIndicator'");
    // The parent indicator field is a plain View, so it is assigned without the cast step the
    // other fields go through.
    target.mParentIndicator = view;
  }

  /**
   * Nulls every field that inject set, so the holder stops pointing at the views. The click
   * listeners set on the views themselves are left in place.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mUsernameAndTimestampContainerLayout = null;
    target.messageConversationImageView = null;
    target.mUsernameTextView = null;
    target.mMessageTextView = null;
    target.mTimestampTextView = null;
    target.mPhotoImageView = null;
    target.mParentIndicator = null;
  }
}
