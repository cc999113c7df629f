// Stand-in for visibility_utils' SingleListViewItemActiveCalculator (not served): when scrolling
// stops, the visible row with the largest visible share becomes the one active row; the row that
// was active before is deactivated.
package com.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

import java.util.List;

/**
 * Changes the active row only in onScrollStateIdle; the library's calculator also has an onScroll
 * step that moves the active row while the list is still scrolling.
 */
public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {

    public interface Callback<T extends ListItem> {
        void activateNewCurrentItem(T item, View view, int position);

        void deactivateCurrentItem(T item, View view, int position);
    }

    private final Callback<ListItem> callback;
    private List<? extends ListItem> listItems;
    private int activePosition = -1;
    private View activeView;

    public SingleListViewItemActiveCalculator(Callback<ListItem> callback, List<? extends ListItem> listItems) {
        this.callback = callback;
        this.listItems = listItems;
    }

    @Override
    public void updateList(List<? extends ListItem> listItems) {
        this.listItems = listItems;
    }

    @Override
    public void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition) {
        int bestPosition = -1;
        int bestPercents = 0;
        View bestView = null;
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            View view = itemsPositionGetter.getChildAt(position - itemsPositionGetter.getFirstVisiblePosition());
            if (view == null || position < 0 || position >= listItems.size()) {
                continue;
            }
            int percents = listItems.get(position).getVisibilityPercents(view);
            if (percents > bestPercents) {
                bestPercents = percents;
                bestPosition = position;
                bestView = view;
            }
        }
        if (bestPosition == -1 || (bestPosition == activePosition && bestView == activeView)) {
            return;
        }
        if (activePosition >= 0 && activePosition < listItems.size() && activeView != null) {
            callback.deactivateCurrentItem(listItems.get(activePosition), activeView, activePosition);
        }
        activePosition = bestPosition;
        activeView = bestView;
        callback.activateNewCurrentItem(listItems.get(bestPosition), bestView, bestPosition);
    }
}
