// Stand-in for visibility_utils' ListItemsVisibilityCalculator (not served): works out which list
// row is the active one once scrolling stops.
package com.volokh.danylo.visibility_utils.calculator;

import com.volokh.danylo.visibility_utils.items.ListItem;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

import java.util.List;

public interface ListItemsVisibilityCalculator {

    void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition);

    void updateList(List<? extends ListItem> listItems);
}
