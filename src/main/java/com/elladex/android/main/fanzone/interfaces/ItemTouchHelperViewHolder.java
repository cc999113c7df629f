/*
 * Callbacks a list row receives when it is picked up and when it is released.
 */
package com.elladex.android.main.fanzone.interfaces;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
