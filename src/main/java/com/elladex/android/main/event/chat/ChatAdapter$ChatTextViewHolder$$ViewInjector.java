/*
 * Binds the views of a chat text-message row to a ChatTextViewHolder and wires two of them to the
 * holder's click methods. The avatar and the conversation icon each get a debouncing listener that
 * calls onAvatarClick or onConversationClick with the tapped view. The other fields are plain
 * lookups and casts. reset nulls all seven fields but leaves the click listeners on the views.
 */
package com.elladex.android.main.event.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class ChatAdapter$ChatTextViewHolder$$ViewInjector<T extends ChatAdapter.ChatTextViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method because this one view backs both of
        // them, so a missing id reports both.
        view = finder.findRequiredView(source, R.id.chatMessageAvatar, "field 'avatar' and method 'onAvatarClick'");
        target.avatar = finder.castView(view, R.id.chatMessageAvatar, "field 'avatar'");
        // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
        // been handled, so a fast double tap opens the profile only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onAvatarClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.messageUsernameText, "field 'userText'");
        target.userText = finder.castView(view, R.id.messageUsernameText, "field 'userText'");
        view = finder.findRequiredView(source, R.id.messageTimeStampText, "field 'timeStampText'");
        target.timeStampText = finder.castView(view, R.id.messageTimeStampText, "field 'timeStampText'");
        view = finder.findRequiredView(source, R.id.chatMessageConversationImageView, "field 'messageConversationImageView' and method 'onConversationClick'");
        target.messageConversationImageView = finder.castView(view, R.id.chatMessageConversationImageView, "field 'messageConversationImageView'");
        // Same debounced wiring as the avatar, routing the conversation icon to
        // onConversationClick, which forwards the holder's adapter position.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onConversationClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bubbleLayout, "field 'bubbleLayout'");
        target.bubbleLayout = finder.castView(view, R.id.bubbleLayout, "field 'bubbleLayout'");
        view = finder.findRequiredView(source, R.id.chatMessageText, "field 'message'");
        target.message = finder.castView(view, R.id.chatMessageText, "field 'message'");
        // parentIndicator is an untyped View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.parent_indicator, "field 'parentIndicator'");
        target.parentIndicator = view;
    }

    @Override public void reset(T target) {
        target.avatar = null;
        target.userText = null;
        target.timeStampText = null;
        target.messageConversationImageView = null;
        target.bubbleLayout = null;
        target.message = null;
        target.parentIndicator = null;
    }
}
