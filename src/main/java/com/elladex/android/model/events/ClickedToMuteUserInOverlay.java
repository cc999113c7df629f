/*
 * Carries the chat Author chosen for muting from an overlay, in a public field.
 */
package com.elladex.android.model.events;

import com.elladex.android.model.models.eventchat.Author;

public class ClickedToMuteUserInOverlay {

    public Author mAuthor;

    public ClickedToMuteUserInOverlay(Author author) {
        this.mAuthor = author;
    }
}
