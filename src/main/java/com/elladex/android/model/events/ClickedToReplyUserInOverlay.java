/*
 * Carries the ChatActivityViewModel chosen for a reply from an overlay, in a public mutable field.
 */
package com.elladex.android.model.events;

import com.elladex.android.model.viewmodels.ChatActivityViewModel;

public class ClickedToReplyUserInOverlay {

    public ChatActivityViewModel mChatActivityViewModel;

    public ClickedToReplyUserInOverlay(ChatActivityViewModel chatActivityViewModel) {
        this.mChatActivityViewModel = chatActivityViewModel;
    }
}
