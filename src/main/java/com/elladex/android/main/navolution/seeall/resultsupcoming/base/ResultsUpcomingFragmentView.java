/*
 * Callbacks through which the presenter drives the results screen: loading and list updates, the
 * refresh spinner, errors and empty state, the paging loader row, scrolling to a live event,
 * timers, the match clock and tracking.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import java.util.List;

public interface ResultsUpcomingFragmentView {

    void showLoading();
    void updateList(List<ResultListItem> events, boolean refresh);
    void setRefreshing(boolean refreshing);
    void showConnectionError(Throwable throwable);
    void removeBottomLoader();
    void loadMoreItems();
    void showEmptyState();
    void loadList(boolean refresh);
    void showLiveEvent(int posLifeEvent);
    void startTimer();
    void stopTimer();
    void startMatchClock();
    void stopMatchClock();
    void trackPageLoaded(String section, String type, String pageType);
    void trackHomeButtonClicked();
}
