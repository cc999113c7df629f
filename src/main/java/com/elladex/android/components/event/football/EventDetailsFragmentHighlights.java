/*
 * Shows a match's highlights in a sticky-header list with pull-to-refresh. onCreateView reads an
 * ArrayList of ResultFootballDetailsResponse and the two team names from the fragment arguments
 * and hands them to a FootballHighlightsAdapter. A refresh gesture calls getData, which asks the
 * hosting EventNavolutionActivity to reload the event by the ID in the arguments. The arguments
 * must be set before the view is created, because every path here reads them.
 */
package com.elladex.android.components.event.football;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.lists.HeaderListFragment;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.backend.models.responses.ResultFootballDetailsResponse;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Fragment displaying list with highlights.
 */
public class EventDetailsFragmentHighlights extends HeaderListFragment implements OnRefreshListener {

	/**
	 * Argument key for the highlights list; when it is absent, no adapter is attached and the list
	 * stays empty.
	 */
	public static final String HIGHLIGHTS_PROVIDER_ARG = "highlightsProviderArgs";
	/**
	 * Home and away team names are copied onto the adapter, and the away name decides which rows
	 * are drawn right-aligned.
	 */
	public static final String HIGHLIGHTS_HOME_TEAM_NAME = "highlightsHomeTeamName";
	public static final String HIGHLIGHTS_AWAY_TEAM_NAME = "highlightsAwayTeamName";
	/**
	 * Argument key for the int event ID; Bundle.getInt returns 0 when the key is missing.
	 */
	public static final String HIGHLIGHTS_EVENT_ID_ARG = "hightlightsEventIDArgs";

	private static final String LOG_TAG = "components.event.football.EventDetailsFragmentHighlights";
	private String searchJSONString;

	public EventDetailsFragmentHighlights() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated root goes into the inherited view field before the parent is initialised,
		// because the later lookups, including the one in initPullToRefresh, search this view.
		view = inflater.inflate(R.layout.event_highlights_fragment, container, false);

		//Loading related views.
		noItemsTextView = (TextView) view.findViewById(R.id.ptrListWithButtonBarNoItemsTextView);
		errorButton = (Button) view.findViewById(R.id.ptrListWithButtonBarErrorButton);
		
		//Initializing parent.
		onViewCreated(view);
		
		// The rows come straight from the arguments rather than from a load, so the progress bar
		// is hidden and the list is shown at once.
		progressBar.setVisibility(View.GONE);
		stickyHeadersList = (StickyListHeadersListView) view.findViewById(R.id.ptrStickyListWithButtonBarList);
		stickyHeadersList.setVisibility(View.VISIBLE);

		initPullToRefresh();

		// getArguments is null when the fragment was created without setArguments, so the list is
		// left without an adapter.
		if(getArguments()!=null){
			ArrayList<ResultFootballDetailsResponse> tmpProvider =
					getArguments().getParcelableArrayList(HIGHLIGHTS_PROVIDER_ARG);

			if(tmpProvider!=null){
				setList(tmpProvider);
			}
		}
		return view;
	}

	@Override
	public void initPullToRefresh() {

		// The layout must contain this ID; otherwise findViewById returns null and the next call
		// throws.
		SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

		swipeRefreshLayout.setColorSchemeResources(R.color.elladex_default);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The gesture reloads the whole event through the activity instead of loading a
				// page in this fragment.
				getData();
			}
		});

	}

	/**
	 * Sets a new list with content using ArrayList supplied from the fragment
	 * arguments.
	 * 
	 * @param tmpProvider
	 *            ArrayList of ResultFootballDetailsResponse
	 */
	@SuppressWarnings("unchecked")
	private void setList(ArrayList<ResultFootballDetailsResponse> tmpProvider) {
		// The adapter works out its sections in its constructor; the team names are assigned
		// afterwards but before setAdapter, so the first rows drawn already see them.
		FootballHighlightsAdapter listAdapter = new FootballHighlightsAdapter(getActivity(), tmpProvider);
		listAdapter.homeTeamName = getArguments().getString(HIGHLIGHTS_HOME_TEAM_NAME);
		listAdapter.awayTeamName = getArguments().getString(HIGHLIGHTS_AWAY_TEAM_NAME);
		stickyHeadersList.setAdapter(listAdapter);
	}

	@Override
	public void onListItemClick(int position) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void resetListAndShowPreloader() {
		super.resetListAndShowPreloader();
		stickyHeadersList.setVisibility(View.GONE);
		// A reset hides the list, marks the fragment as loading and restarts paging at page 1.
		setIsLoading(true);
		pageToLoad = 1;
	}
	
	/**
	 * The cast assumes the host is an EventNavolutionActivity; any other host throws
	 * ClassCastException.
	 */
	@Override
	public void getData() {
		// Reloads the event through the hosting activity
		int eventID = getArguments().getInt(HIGHLIGHTS_EVENT_ID_ARG);
		((EventNavolutionActivity)getActivity()).getEventFromId(eventID, true);
	}

}
