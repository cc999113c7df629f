// Stand-in for visibility_utils' ItemsPositionGetter (not served): the visible child views of a list.
package com.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;

public interface ItemsPositionGetter {

    View getChildAt(int position);

    int getFirstVisiblePosition();
}
