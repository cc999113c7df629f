// Stand-in for QuickScroll's Scrollable (only an empty jar is served): what the list's adapter
// tells the scroll bar about a position.
package com.andraskindler.quickscroll;

public interface Scrollable {

    String getIndicatorForPosition(int childposition, int groupposition);

    int getScrollPosition(int childposition, int groupposition);
}
