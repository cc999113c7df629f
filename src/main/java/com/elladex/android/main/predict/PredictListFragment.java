/*
 * Shows a paged list of prediction events under date headers, with the data source chosen by mode
 * flags: a search, a fanzone taxonomy (fixtures or results), a user's predictions, the everyone or
 * trending feed, or the personal feed. The network modes send Volley requests whose responses go
 * through listener, which may cache them in the PredictModel or FanzonesModel singletons before
 * setStickyHeaderList shows them. The personal feed starts a sync and refreshes through a
 * ContentObserver instead. Paging uses the fragment's pageToLoad for network modes and
 * PredictContentProvider.pageToLoad for the personal feed; page 1 replaces the list and later
 * pages append.
 */
package com.elladex.android.main.predict;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.components.lists.HeaderListFragment;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.singletons.FanzonesModel;
import com.elladex.android.model.singletons.PredictModel;
import com.elladex.android.services.predict.PredictContentProvider;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.get.EventUpcomingRequestBuilder;
import com.elladex.backend.builders.get.PastEventsRequestBuilder;
import com.elladex.backend.builders.get.SearchEventsRequestBuilder;
import com.elladex.backend.builders.get.UserPredictionListRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.enums.PredictionTypeEnum;
import com.elladex.backend.models.interfaces.ICancelAsyncOnPauseView;
import com.elladex.backend.models.interfaces.IDateObject;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.EventBusProvider;
import com.elladex.backend.utils.ServicesUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

@SuppressWarnings("unchecked")
public class PredictListFragment extends HeaderListFragment implements
		OnRefreshListener, ICancelAsyncOnPauseView {

	private static final String TAG = "PredictListFragment";
	/**
	 * Argument key whose value is compared with the three filter constants below in
	 * setFromArguments.
	 */
	public static final String ARGUMENTS_FEED_FILTER = "argumentFeedFilter";
	public static final String ARGUMENTS_FEED_FILTER_MY_FANZONES = "argumentMyFanzones";
	public static final String ARGUMENTS_FEED_FILTER_ALL_FANZONES = "argumentAllFanzones";
	public static final String ARGUMENTS_FEED_FILTER_TRENDING = "argumentTrending";
	public static final String AVATAR_PATH = "AVATAR_PATH";
	public static final String TAXONOMY_NAME = "TAXONOMY_NAME";
	/**
	 * Used both as an argument key and as the value stored in predictionsType; only the key's
	 * presence is checked, not its value.
	 */
	public static final String PREDICTION_TYPE_HISTORY = "PREDICTION_TYPE_HISTORY";

	/**
	 * Requests are tagged so cancelAsyncTasks can cancel them by tag.
	 */
	private static final String VOLLEY_TAG = "PredictListFragment";
	public static final String VOLLEY_TAG_ALL = "PredictListFragmentAll";
	public static final String VOLLEY_TAG_TRENDING = "PredictListFragmentTrending";
	private static final String TAG_HISTORY = "PredictListFragmentHISTORY";
	private static final String TAG_FUTURE = "PredictListFragmentFUTURE";

	private PredictDateHeadersListAdapter eventsAdapter;
	/**
	 * Backing list shared with eventsAdapter; it is changed in place, so the adapter sees updates
	 * after notifyDataSetChanged.
	 */
	private ArrayList<IDateObject> provider = new ArrayList<IDateObject>();
	private Account elladexAccount;
	private PredictionsObserver observer;

	private String taxonomyName;
	/**
	 * Either null, meaning upcoming events or fixtures, or PREDICTION_TYPE_HISTORY, meaning past
	 * results.
	 */
	private String predictionsType;

	// For use with Volley
	private Response.Listener<IDateObject[]> listener = new Response.Listener<IDateObject[]>() {
		@Override
		public void onResponse(IDateObject[] response) {
			// Shared by every network mode; the branches only decide which cache gets the data,
			// and the display step after them runs for all modes.
			ArrayList<IDateObject> result = new ArrayList<IDateObject>(
					Arrays.asList(response));
			if (isEveryoneFeed) {
				PredictModel.getInstance().addAllFanzonesFeed(result);
				// Stores the call time in milliseconds since the epoch.
				PredictModel.getInstance().allFanzonesFeedLastDataCall = new Date()
						.getTime();
			} else if (isTrendingFeed) {
				PredictModel.getInstance().addTrendingFeed(result);
				PredictModel.getInstance().trendingFeedLastDataCall = new Date()
						.getTime();
			} else if (isTaxonomy && pageToLoad == 1) {
				final boolean isFixture = predictionsType != null
						&& predictionsType
								.equals(PredictListFragment.PREDICTION_TYPE_HISTORY);
				Log.i("is fixture:" + isFixture);
				if (predictionsType != null
						&& predictionsType
								.equals(PredictListFragment.PREDICTION_TYPE_HISTORY)) {
					FanzonesModel.getInstance().addResults(
							Integer.valueOf(searchQuery), result);
				} else {
					FanzonesModel.getInstance().addFixtures(
							Integer.valueOf(searchQuery), result);
				}
			}
			setStickyHeaderList(result);
		}
	};
	/**
	 * Cleared in onResume so the feed-filter arguments are applied at most once per fragment
	 * instance.
	 */
	private boolean firstLoad = true;

	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Sets the inherited error flag; the loading indicator is cleared separately in
			// onElladexAPIError when that bus event arrives.
			errorLoadingData = true;
			ErrorUtils.dispatchVolleyError(error);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.elladexAccount = ServicesUtils.getElladexAccount();
		return view;
	}

	/**
	 * The adapter is created after the base class sets up stickyHeadersList, and it must exist
	 * before onResume, because setAvatarPath calls into it when AVATAR_PATH is given.
	 */
	@Override
	public void initListAndScrollDownToLoadMore() {
		super.initListAndScrollDownToLoadMore();
		eventsAdapter = new PredictDateHeadersListAdapter(getActivity(),
				provider, this);
		stickyHeadersList.setAdapter(eventsAdapter);
	}

	@Override
	public void onResume() {
		// These argument readers run before super.onResume, so taxonomyName and predictionsType
		// are already set when the base class resume runs.
		getTaxonomyName();
		setHistoryOnly();
		setAvatarPath();
		super.onResume();
		this.setHasOptionsMenu(true);
		// Paired with the unregister call in onPause, so bus events reach this fragment only while
		// it is resumed.
		EventBusProvider.getInstance().register(this);
		if (isUser) {
			this.setHasOptionsMenu(true);
			if (isOtherUser) {
				getActivity().setTitle(R.string.profile_predictions);
			} else {
				getActivity().setTitle(R.string.profile_my_predictions);
			}
		} else if (isSearch) {
			getActivity().setTitle(R.string.predict_search_results);
		}
		// Because firstLoad is cleared inside, setFromArguments runs at most once, on the first
		// resume that passes this check.
		if (firstLoad && (!isSearch || !isTaxonomy || !isUser)) {
			firstLoad = false;
			setFromArguments();
		}
		if (isMyFeed) {
			// Only the personal feed watches the content provider, since only it is filled by
			// the sync; the observer is registered on each resume and removed on each
			// pause.
			if (observer == null) {
				// The Handler is created on the thread running onResume, and onChange is
				// dispatched on that thread.
				observer = new PredictionsObserver(new Handler());
			}
			getActivity().getContentResolver().registerContentObserver(
					PredictContentProvider.getContentURI(), true, observer);
		}

	}

	/**
	 * Any change under the provider URI calls setStickyHeaderList with an empty list: on page 1
	 * this clears the list and shows the empty message, and on later pages it only clears the
	 * loading state.
	 */
	private class PredictionsObserver extends ContentObserver {

		public PredictionsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			Log.i("onChange");
			super.onChange(selfChange);
			ArrayList<IDateObject> tmpModel = new ArrayList<IDateObject>();
			setStickyHeaderList(tmpModel);
		}
	}

	@Override
	public void resetListAndShowPreloader() {
		super.resetListAndShowPreloader();
		mPullToRefreshLayout.setRefreshing(false);
		stickyHeadersList.setVisibility(View.GONE);
		setIsLoading(true);
		// Both counters are reset, so the next getData starts at page 1 in any mode and
		// setStickyHeaderList replaces the list instead of appending.
		PredictContentProvider.pageToLoad = 1;
		pageToLoad = 1;
	}

	@Override
	public void getData() {
		if (isSearch || isTaxonomy || isUser || isEveryoneFeed
				|| isTrendingFeed) {
			if (isEveryoneFeed) {
				UserPredictionListRequestBuilder
						.newBuilder(PredictionTypeEnum.ALL_FANZONES, pageToLoad)
						.setErrorListener(errorListener)
						.setResponseListener(listener,
								EventBaseResponse[].class)
						.setTag(VOLLEY_TAG_ALL).build().execute();
			} else if (isTrendingFeed) {
				UserPredictionListRequestBuilder
						.newBuilder(PredictionTypeEnum.PREDICTION_TYPE_TRENDING, pageToLoad)
						.setErrorListener(errorListener)
						.setResponseListener(listener,
								EventBaseResponse[].class)
						.setTag(VOLLEY_TAG_ALL).build().execute();
			} else {
				// Picks the FanzonesModel section that matches predictionsType; the same choice
				// appears in onRefreshStarted and getEmptyString.
				int type = (predictionsType != null && predictionsType
						.equals(PredictListFragment.PREDICTION_TYPE_HISTORY)) ? FanzonesModel.RESULTS : FanzonesModel.FIXTURES;
				// Page 1 of a taxonomy is served from the FanzonesModel cache when an entry for
				// this id and type exists; later pages and cache misses go to the network.
				if (isTaxonomy
						&& pageToLoad == 1
						&& FanzonesModel.getInstance().contains(
								Integer.valueOf(searchQuery), type)) {
					if (type == FanzonesModel.FIXTURES) {
						setStickyHeaderList(FanzonesModel.getInstance()
								.getFixtures(Integer.valueOf(searchQuery)));
					} else {
						setStickyHeaderList(FanzonesModel.getInstance()
								.getResults(Integer.valueOf(searchQuery)));
					}

				} else {
					searchEvents();
				}
			}
		} else {
			// No flag is set, so this is the personal feed; its results arrive through
			// PredictionsObserver rather than listener.
			SyncUtils.syncPredict(elladexAccount);
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		super.onRefreshStarted(view);
		if (isSearch || isTaxonomy || isUser || isEveryoneFeed
				|| isTrendingFeed) {
			// Expiring the cached taxonomy entry stops getData from serving page 1 from cache, so
			// a pull-to-refresh always refetches from the network.
			pageToLoad = 1;
			if (isTaxonomy) {
				FanzonesModel
						.getInstance()
						.expire(Integer.valueOf(searchQuery),
								predictionsType != null
										&& predictionsType
												.equals(PredictListFragment.PREDICTION_TYPE_HISTORY) ? FanzonesModel.RESULTS
										: FanzonesModel.FIXTURES);
			}

		} else {
			PredictContentProvider.pageToLoad = 1;
		}
		getData();

	}

	@Override
	@Subscribe
	public void onElladexAPIError(ElladexAPIErrorEvent event) {
		setIsLoading(false);
	}

	@Override
	public void getMoreData() {
		if (isSearch || isTaxonomy || isUser || isEveryoneFeed
				|| isTrendingFeed) {
			// Network modes page with the fragment's counter; the personal feed pages with the
			// static counter on PredictContentProvider, which is shared by every user of that
			// class.
			pageToLoad++;
		} else {
			PredictContentProvider.pageToLoad++;
		}
		getData();
	}

	@Override
	public void onListItemClick(int position) {
		if (provider != null && provider.size() > 0) {
			// The cast assumes every list item is an EventBaseResponse.
			EventBaseResponse event = (EventBaseResponse) provider
					.get(position);
			Intent i = LaunchActivityUtils.makeEventIntent(getActivity(), event,
					null);
			// The request code pairs with the check in onActivityResult, which puts the edited
			// event back into the list.
			startActivityForResult(i, LaunchActivityUtils.LAUNCH_EVENT_REQUEST);
		}

	}

	@SuppressWarnings("rawtypes")
	private void setStickyHeaderList(ArrayList<? extends IDateObject> _provider) {
		// Notifies the base class that data arrived before the list is updated.
		super.onData();
		setIsLoading(false);
		if (pageToLoad == 1) {
			provider.clear();
		}
		if (_provider != null && _provider.size() > 0) {
			provider.addAll(_provider);
			eventsAdapter.notifyDataSetChanged();
			stickyHeadersList.setVisibility(View.VISIBLE);
			noItemsTextView.setVisibility(View.GONE);
		}
		// TODO: else if is not all loaded, load more to avoid scrolling.
		else if (pageToLoad == 1) {
			setIsEmpty(true, getEmptyString());
		}
	}

	/**
	 * Chooses the request by mode: a text search, past or upcoming events for a taxonomy, or a
	 * user's history or future predictions. History and upcoming requests carry different tags.
	 */
	private void searchEvents() {
		if (isSearch) {
			SearchEventsRequestBuilder.newBuilder(searchQuery, pageToLoad)
					.setErrorListener(errorListener)
					.setResponseListener(listener, EventBaseResponse[].class)
					.setTag(VOLLEY_TAG).build().execute();
		} else if (isTaxonomy) {
			if (predictionsType != null
					&& predictionsType
							.equals(PredictListFragment.PREDICTION_TYPE_HISTORY)) {
				PastEventsRequestBuilder.newBuilder(searchQuery, null, true,
						null, pageToLoad)
						.setResponseListener(listener,
								EventBaseResponse[].class)
						.setErrorListener(errorListener).setTag(TAG_HISTORY)
						.build().execute();
			} else {
				EventUpcomingRequestBuilder.newBuilder(searchQuery, null, true,
						null, pageToLoad)
						.setResponseListener(listener,
								EventBaseResponse[].class)
						.setErrorListener(errorListener).setTag(TAG_FUTURE)
						.build().execute();

			}
		} else if (isUser) {
			if (predictionsType != null
					&& predictionsType
							.equals(PredictListFragment.PREDICTION_TYPE_HISTORY)) {
				// History requests the "win,lose" filter with "DESC", future requests "future";
				// both pass searchQuery, the page and 10 as builder arguments.
				UserPredictionListRequestBuilder
						.newBuilder(null, null, "win,lose", null, searchQuery,
								pageToLoad, 10, null, "DESC")
						.setErrorListener(errorListener)
						.setResponseListener(listener, IDateObject[].class)
						.setTag(TAG_HISTORY).build().execute();
			} else {
				UserPredictionListRequestBuilder
						.newBuilder(null, null, "future", null, searchQuery,
								pageToLoad, 10, null, null)
						.setErrorListener(errorListener)
						.setResponseListener(listener, IDateObject[].class)
						.setTag(TAG_FUTURE).build().execute();

			}
		}
	}

	private String getEmptyString() {
		String empty = "";
		// *** avoiding NPE && crash ***
		if (isAdded()) {
			if (isUser) {
				empty = getResources().getString(R.string.no_results_fixtures)
						+ " "
						+ getResources().getString(R.string.other_user_reference);
			} else if (isTaxonomy && taxonomyName != null
					&& !taxonomyName.isEmpty()) {
				empty = getResources()
						.getString(
								predictionsType != null
										&& predictionsType
												.equals(PredictListFragment.PREDICTION_TYPE_HISTORY) ? R.string.no_results
										: R.string.no_fixtures);
				empty += " " + taxonomyName;
			} else {
				// Fallback text ends with the action bar title in quotes, so it relies on
				// getActivity and its action bar being non-null.
				empty = getResources().getString(R.string.no_results_fixtures)
						+ "\n'"
						+ getActivity().getActionBar().getTitle().toString()
						+ "'";
			}
		}
		return empty;
	}

	private void getTaxonomyName() {
		if (getArguments() != null
				&& getArguments().containsKey(PredictListFragment.TAXONOMY_NAME)) {
			taxonomyName = getArguments().getString(
					PredictListFragment.TAXONOMY_NAME);
		}
	}

	private void setHistoryOnly() {
		if (getArguments() != null
				&& getArguments().containsKey(
						PredictListFragment.PREDICTION_TYPE_HISTORY)) {
			// Only set here and never cleared in this class, so once the key is seen the fragment
			// stays in history mode.
			predictionsType = PredictListFragment.PREDICTION_TYPE_HISTORY;
		}
	}

	private void setAvatarPath() {
		if (getArguments() != null
				&& getArguments().containsKey(PredictListFragment.AVATAR_PATH)) {
			eventsAdapter.setAvatarPath(getArguments().getString(
					PredictListFragment.AVATAR_PATH));
		}
	}

	/**
	 * At most one feed flag is set; an absent or unrecognised filter value sets none.
	 */
	private void setFromArguments() {
		if (getArguments() != null) {
			if (getArguments().getString(ARGUMENTS_FEED_FILTER) != null
					&& getArguments().getString(ARGUMENTS_FEED_FILTER).equals(
							PredictListFragment.ARGUMENTS_FEED_FILTER_MY_FANZONES)) {
				isMyFeed = true;
			} else if (getArguments().getString(ARGUMENTS_FEED_FILTER) != null
					&& getArguments().getString(ARGUMENTS_FEED_FILTER).equals(
							PredictListFragment.ARGUMENTS_FEED_FILTER_ALL_FANZONES)) {
				isEveryoneFeed = true;
			} else if (getArguments().getString(ARGUMENTS_FEED_FILTER) != null
					&& getArguments().getString(ARGUMENTS_FEED_FILTER).equals(
							PredictListFragment.ARGUMENTS_FEED_FILTER_TRENDING)) {
				isTrendingFeed = true;
			} 
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LaunchActivityUtils.LAUNCH_EVENT_REQUEST
				&& resultCode == Activity.RESULT_OK && data != null
				&& data.hasExtra("EVENT")) {
			EventBaseResponse event = (EventBaseResponse) data
					.getParcelableExtra("EVENT");
			// Finds the edited event with equals; if no match is found the list is left as it is
			// but still redrawn.
			int position = provider.indexOf(event);
			if (position > -1) {
				provider.set(position, event);
			}
			eventsAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		// The observer is registered in onResume only for the personal feed, so it is unregistered
		// only in that case too.
		if (isMyFeed) {
			getActivity().getContentResolver().unregisterContentObserver(
					observer);
		}
		EventBusProvider.getInstance().unregister(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancels pending requests before destruction.
		cancelAsyncTasks();
		super.onDestroy();
	}

	@Override
	public void cancelAsyncTasks() {
		// Cancels requests carrying these three tags only.
		VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG);
		VolleySingleton.getInstance().getRequestQueue()
				.cancelAll(VOLLEY_TAG_ALL);
		VolleySingleton.getInstance().getRequestQueue()
				.cancelAll(VOLLEY_TAG_TRENDING);
	}

}
