package com.elladex.android.main.navolution.seeall;

/**
 * Common interface for items displayed in a feed list
 */
public interface ListItem {

    /**
     * Returns the kind of row used to choose how the item is drawn.
     */
    int getItemType();

    enum ViewType {
        BASIC,
        TEXT,
        CLIP,
        IMAGE,
        VIDEO,
        LOCAL_VIDEO,
        REMARK,
        AD,
        INFO_MESSAGE,
        ARTICLE,
        UNKNOWN
    }
}
