package com.elladex.android.model.viewmodels;

import com.elladex.android.main.navolution.seeall.ListItem;

/**
 * A row of a chat list that shows only an information text.
 */
public class ChatInformationMessageViewModel implements ListItem {

    /**
     * The message stays null until setMessage is called.
     */
    private String message;

    @Override
    public int getItemType() {
        // The ordinal is the view type, so reordering the ViewType constants changes this value.
        return ViewType.INFO_MESSAGE.ordinal();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
