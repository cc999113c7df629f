/*
 * Shows the rugby highlights list inside an event screen and lets a HighlightsPresenter drive it.
 * onCreate reads the event and its id from the arguments. onCreateView injects the views and then
 * builds the presenter with this fragment and a RugbyEventInfo wrapping the event. The fragment
 * implements RugbyHighlightsView: initViews fills the shared list and wires the RecyclerView,
 * adapter, decorations and pull-to-refresh, and the show/display methods switch between the
 * progress bar and the list. onDestroy hands teardown on to the presenter.
 */
package com.elladex.android.components.event.rugby;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.event.EventActivity;
import com.elladex.android.components.event.rugby.presenter.HighlightsPresenter;
import com.elladex.android.components.recyclerview.DividerDecoration;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.model.sports.rugby.RugbyEventInfo;
import com.elladex.backend.models.responses.EventRugbyResponse;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

public class RugbyHighlightsFragment extends Fragment implements RugbyHighlightsView {

    private static final String LOG_TAG = "components.event.rugby.RugbyHighlightsFragment";

    /**
     * Bundle keys a caller must use to pass the event parcelable and the event id; newInstance
     * sets no arguments, so mEvent then stays null and mEventId stays 0.
     */
    public final static String HIGHLIGHTS_PROVIDER_ARG = "highlightsProviderArgs";
    public final static String HIGHLIGHTS_EVENT_ID_ARG = "hightlightsEventIDArgs";

    @InjectView(R.id.progress_bar) ProgressBar mProgressBar;
    @InjectView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.recycler_view) RecyclerView mRecyclerView;

    private RugbyHighlightsAdapter mAdapter;
    /**
     * One list instance is kept for the fragment's lifetime and handed to the adapter, which reads
     * it directly.
     */
    private List<Object> mHighlitsList = new ArrayList<>();

    private EventRugbyResponse mEvent;
    private int mEventId;
    private HighlightsPresenter highlightsPresenter;

    public static RugbyHighlightsFragment newInstance() {
        return new RugbyHighlightsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEvent = getArguments().getParcelable(HIGHLIGHTS_PROVIDER_ARG);
            mEventId = getArguments().getInt(HIGHLIGHTS_EVENT_ID_ARG);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.highlights_list, container, false);
        // Views are injected before init(), so they are already set when the presenter can call
        // back into this fragment.
        ButterKnife.inject(this, rootView);

        init();

        return rootView;
    }

    private void init() {
        // The presenter receives this fragment as its view; when no arguments were given, mEvent
        // is null here.
        highlightsPresenter = new HighlightsPresenter(this, new RugbyEventInfo(mEvent));
        highlightsPresenter.init();
    }

    @Override
    public void initViews(List<Object> highlightsList) {

        // The list is cleared before items are appended, so a repeated initViews call does not duplicate rows.
        mHighlitsList.clear();
        mHighlitsList.addAll(highlightsList);

        // Inside EventActivity, pull-to-refresh is switched off and the listener below never fires
        // there.
        if (getActivity() instanceof EventActivity) {
            mSwipeRefreshLayout.setEnabled(false);
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.elladex_default);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The host must be an EventNavolutionActivity whenever refresh is enabled, otherwise
            // this cast throws.
            @Override
            public void onRefresh() {
                // Ask the activity to load the event again
                ((EventNavolutionActivity) getActivity()).getEventFromId(mEventId, true);
            }
        });

        //Vertical list layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //Adding adapter for the highlights list
        mAdapter = new RugbyHighlightsAdapter(mHighlitsList);

        // Adding item decorators
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        // The header decoration reads getHeaderId and the header holders from the same adapter
        // instance that is set on the list.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space while the spinner is shown.
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void displayRecyclerView() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayEmptyState() {
        // Hides the spinner and shows the list.
        mProgressBar.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment is torn down, if onCreateView created it.
        if (highlightsPresenter != null) {
            highlightsPresenter.onDestroy();
        }
        super.onDestroy();
    }

}
