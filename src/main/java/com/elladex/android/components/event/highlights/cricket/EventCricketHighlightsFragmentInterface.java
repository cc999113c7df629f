/*
 * Lets the presenter pass the view its inning tab labels and the tab to select.
 */
package com.elladex.android.components.event.highlights.cricket;

public interface EventCricketHighlightsFragmentInterface {
    void setViewPagerAndTabLayout(String[] tabNames, int viewPagerSelectInning);
}
