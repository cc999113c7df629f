/*
 * Declares the callbacks of a results screen: header image, list loading, empty and error states,
 * tab changes and analytics tracking.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming;

public interface ResultsUpcomingView {

    void loadHeaderImage(String url);

    void loadList();

    void showEmptyState();

    void showConnectionError(Throwable t);

    void viewPagerOnPageSelected(String tabPosition);

    void viewPagerOnPageScrollStateChanged(int position);

    void trackHomeButtonClicked();

    void trackPageLoaded(String page, String section, String optionSelected);
}
