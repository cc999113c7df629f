// Stand-in for visibility_utils' ListViewItemPositionGetter (not served): the visible children of a ListView.
package com.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;
import android.widget.ListView;

public class ListViewItemPositionGetter implements ItemsPositionGetter {

    private final ListView listView;

    public ListViewItemPositionGetter(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View getChildAt(int position) {
        return listView.getChildAt(position);
    }

    @Override
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }
}
