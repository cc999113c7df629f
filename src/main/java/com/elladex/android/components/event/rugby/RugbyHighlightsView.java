/*
 * Operations a rugby highlights screen offers: fill the list, show loading, show the list, show
 * the empty state.
 */
package com.elladex.android.components.event.rugby;

import java.util.List;

public interface RugbyHighlightsView {

    public void initViews(List<Object> highlightsList);
    public void showProgress();
    public void displayRecyclerView();
    public void displayEmptyState();

}
