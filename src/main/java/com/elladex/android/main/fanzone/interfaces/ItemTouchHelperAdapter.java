/*
 * Receives a list item's move from one adapter position to another during a drag.
 */
package com.elladex.android.main.fanzone.interfaces;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
