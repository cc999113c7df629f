package com.elladex.android.components.event.rugby.presenter;

import com.elladex.android.components.event.rugby.RugbyHighlightsView;
import com.elladex.android.model.sports.rugby.RugbyEventInfo;

import java.util.List;

/**
 * Presenter for the rugby highlights list: builds the rows from the event info and tells the view
 * what to show.
 */
public class HighlightsPresenter {

    private RugbyHighlightsView mView;
    private RugbyEventInfo mRugbyEventInfo;

    public HighlightsPresenter(RugbyHighlightsView view, RugbyEventInfo rugbyEventInfo) {
        mView = view;
        mRugbyEventInfo = rugbyEventInfo;
    }

    /**
     * Shows progress, hands the scoring details and match highlights to the view, then shows the
     * list, or the empty state when there is no row.
     */
    public void init() {
        mView.showProgress();
        List<Object> highlights = mRugbyEventInfo.getRugbyHighlightsList();
        // The view gets the rows before the empty check, so it is set up even when there is no
        // row.
        mView.initViews(highlights);
        if (highlights.isEmpty()) {
            mView.displayEmptyState();
        } else {
            mView.displayRecyclerView();
        }
    }

    /**
     * Drops the view so nothing reaches the fragment once it is destroyed.
     */
    public void onDestroy() {
        // After this, init would throw, so it must only run while the view is attached.
        mView = null;
    }
}
