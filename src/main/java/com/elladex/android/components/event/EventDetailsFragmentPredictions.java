/*
 * Shows the prediction progress bars, a status title and a prediction count for one event read
 * from the fragment arguments, choosing between two layouts by the "football_event" flag.
 * onCreateView inflates the layout, initView wires pull-to-refresh (non-football layout only) and
 * finds the bars, and addDataToView fills everything from the event field. A pull asks
 * EventActivity to reload the event by id; the reply arrives as a RefreshEventDetailsEvent on the
 * bus, which replaces the event, stops the spinner and reruns addDataToView. The fragment only
 * receives bus events between onResume and onPause.
 */
package com.elladex.android.components.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.prediction.PredictionProgressBars;
import com.elladex.android.model.events.PredictionEvent;
import com.elladex.android.model.events.RefreshEventDetailsEvent;
import com.elladex.android.utils.DataEventsUtils;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.PredictionResponse;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class EventDetailsFragmentPredictions extends Fragment implements PredictionProgressBars.PredictionProgressBarListener, OnRefreshListener {

	public static final String TAG = EventDetailsFragmentPredictions.class.getSimpleName();

	private EventBaseResponse event;

	/**
	 * Picks the layout and whether pull-to-refresh is set up; for football events
	 * pullToRefreshLayout stays null, which onEventRefreshed checks.
	 */
	private boolean mIsFootballEvent;

	private View view;
	private PredictionProgressBars progressBars;

	private TextView predictionCount;
	private TextView predictionCountTitle;

	private PullToRefreshLayout pullToRefreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		event = getArguments().getParcelable("EVENT");

		mIsFootballEvent = getArguments().getBoolean("football_event");

		if (!mIsFootballEvent){
			view = inflater.inflate(R.layout.event_details_predictions, container, false);
		}else {
			view = inflater.inflate(R.layout.event_navolution_details_predictions, container, false);
		}

		// Must run before addDataToView, which uses progressBars found here.
		initView();

		//Adds the data to the view (text, images etc.)
		addDataToView();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means bus events posted while the fragment
		// is paused are not delivered to it.
		EventBusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBusProvider.getInstance().unregister(this);
	}

	private void initView() {
		if (!mIsFootballEvent) {
			pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptr_layout);

			ActionBarPullToRefresh.from(getActivity())
					.allChildrenArePullable()
					.listener(this)
					.setup(pullToRefreshLayout);

		}
		progressBars = (PredictionProgressBars)view.findViewById(R.id.event_predictions_container);
	}

	private void addDataToView() {
		//Sets data for Prediction Progress Bars
		boolean gameStarted = false;
		// started is a nullable flag; missing results or a null flag count as not started.
		if (event._results != null && event._results.started != null) {
			gameStarted = event._results.started;
		}
		// The finished argument is results.finished when known, otherwise true only if the user's
		// prediction already has a status; a null content name is passed as an empty string.
		progressBars.setPredictions(event, event.getPredictionOptions(), DataEventsUtils.getUserPredictionID(event), DataEventsUtils.getOtherUserPredictionID(event), event._results != null && event._results.finished != null ? event._results.finished : event.user_prediction != null && event.user_prediction.status != null , gameStarted, DataEventsUtils.getUserPredictionStatus(event), DataEventsUtils.getOtherUserPredictionStatus(event), event.getContentName() != null ? event.getContentName() : "", true);
		progressBars.setPredictionProgressBarListener(this);

		predictionCountTitle = (TextView)view.findViewById(R.id.event_predictions_title);
		predictionCount = (TextView)view.findViewById(R.id.event_predictions_count);

		// Shown only when finished is explicitly false; the block below may still hide it if the
		// game has started.
		if (predictionCountTitle != null && event != null && event._results != null && event._results.finished != null && !event._results.finished) {
			predictionCountTitle.setVisibility(View.VISIBLE);
		}


		//Sets the prediction title text
		if (predictionCountTitle != null && event != null) {
			// Unfinished and not started gives "make prediction" without a user prediction id,
			// else "good luck"; unfinished and started hides the title; otherwise a known user
			// status picks "unlucky" or "nice one", and a null status leaves the title as it was.
			if (event._results != null && event._results.finished != null && !event._results.finished) {
				//If game has not finished yet
				if (!gameStarted) {
					if (DataEventsUtils.getUserPredictionID(event) == null) {
						predictionCountTitle.setVisibility(View.VISIBLE);
						predictionCountTitle.setText(getString(R.string.event_prediction_make_prediction));
					} else {
						predictionCountTitle.setVisibility(View.VISIBLE);
						predictionCountTitle.setText(getString(R.string.event_prediction_good_luck));
					}
				}else {
					predictionCountTitle.setVisibility(View.GONE);
				}
			} else if (DataEventsUtils.getUserPredictionStatus(event) != null) {
				//If game has ended
				if (!DataEventsUtils.getUserPredictionStatus(event)) {
					predictionCountTitle.setVisibility(View.VISIBLE);
					predictionCountTitle.setText(getString(R.string.event_prediction_unlucky));
				} else {
					predictionCountTitle.setVisibility(View.VISIBLE);
					predictionCountTitle.setText(getString(R.string.event_prediction_nice_one));
				}
			}

		}

		// Counts 0 and 1 both use the singular string; 3 uses the plural.
		if (event.prediction_count <= 1) {
			predictionCount.setText(getResources().getString(R.string.prediction_on_this_event, event.prediction_count));
		} else {
			predictionCount.setText(getResources().getString(R.string.predictions_on_this_event, event.prediction_count));
		}
	}

	@Override
	public void progressBarPredictionMade(int predictionId) {
		// Only the chosen option id is known locally, so the other response fields are left empty.
		PredictionResponse pr = new PredictionResponse(predictionId, null, null, null, null, 0);
		// The activity's copy of the event gets the incremented count and the new prediction so
		// later screens built from it see them.
		if (getActivity() instanceof EventActivity) {
			EventBaseResponse eventBase = ((EventActivity)getActivity()).getEvent();
			eventBase.prediction_count++;
			eventBase.user_prediction = pr;
		}
		event.user_prediction = pr;

		// Shows this fragment's count plus one without changing it here: a stored 0 shows 1
		// (singular), a stored 1 shows 2 (plural).
		if (event.prediction_count + 1 <= 1) {
			predictionCount.setText(getResources().getString(R.string.prediction_on_this_event, event.prediction_count + 1));
		} else {
			predictionCount.setText(getResources().getString(R.string.predictions_on_this_event, event.prediction_count + 1));
		}
	}

	@Subscribe
	public void onPredictionMade(PredictionEvent event) {
		// Acts only on a successful prediction and once both text views exist.
		if (event != null && event.successfullyMade &&
				predictionCountTitle != null && predictionCount != null) {
			predictionCountTitle.setVisibility(View.VISIBLE);
			predictionCountTitle.setText(getString(R.string.event_prediction_good_luck));
		}
	}

	@Subscribe
	public void onEventRefreshed(RefreshEventDetailsEvent event) {
		// Replaces the event before addDataToView so the bars, title and count are rebuilt from
		// the refreshed data.
		this.event = event.event;

		//Reset refresh progress bar
		if (pullToRefreshLayout != null) {
			pullToRefreshLayout.setRefreshComplete();
		}

		addDataToView();
	}

	/**
	 * Assumes the host is an EventActivity; its reload ends in the RefreshEventDetailsEvent
	 * handled above.
	 */
	@Override
	public void onRefreshStarted(View view) {
		//Refresh event from server
		((EventActivity)getActivity()).loadEventFromID(this.event.id);
	}

}
