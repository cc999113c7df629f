/*
 * Declares an int item type for list rows, alongside a ViewType enum of row kinds.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

public interface ResultListItem {

    enum ViewType {
        EVENT,
        TABLE,
        LOADING,
        UNKNOWN
    }

    int getItemType();
}
