/*
 * Sets up ResultsBaseFragment for today's events, from 00:00:00 to 23:59:59 of the current day,
 * sorted by start time then tournament, and shown through TodayResultsAdapter. Two timers keep the
 * list current: a Handler-posted runnable that tells the presenter the refresh delay has passed,
 * and a java.util.Timer that posts a MatchClockEvent each minute through the Handler. Resume and
 * pause are forwarded to the presenter, and AlertEvents are received from EventBus only between
 * onStart and onStop. When today has no events, the hosting MainActivity is told through
 * OnFragmentInteraction.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.today;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultsBaseFragment;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultsUpcomingFragmentView;
import com.elladex.android.model.events.AlertEvent;
import com.elladex.android.model.events.MatchClockEvent;
import com.elladex.android.utils.TimestampUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TodayResultsFragment extends ResultsBaseFragment implements ResultsUpcomingFragmentView {
	private static final int REFRESH_TIME = 60000;	//1 min
	private Handler mHandler;
	private OnFragmentInteraction mListener;
	private Timer matchClockTimer;

	public TodayResultsFragment(){}

	/**
	 * postDelayed runs this once per startTimer call and does not repeat it, so a further refresh
	 * needs startTimer to be called again.
	 */
	private Runnable mAutoRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			mPresenter.onTimerEnded();
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a MainActivity host gets the no-games callback. Any other host leaves mListener
		// null, and showEmptyState checks for that.
		if (context instanceof MainActivity) {
			mListener = (MainActivity) context;
		}
	}

	@Override
	public void init() {
		super.init();
		// The no-argument Handler binds to the Looper of the thread that calls init. The refresh
		// runnable and the match clock events both run through it.
		mHandler = new Handler();
	}

	public static TodayResultsFragment newInstance(TaxonomyBaseResponse taxonomy) {
		TodayResultsFragment fragment = new TodayResultsFragment();

		Bundle args = new Bundle();
		args.putParcelable("taxonomy", taxonomy);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public String getListSort() {
		return "startTime,tournament";
	}

	@Override
	public void initAdapter() {
		mAdapter = new TodayResultsAdapter(getActivity(), mTaxonomy, mResultsList);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public String getStartTimeAfter() {
		Date date = TimestampUtils.getTodayWithTime(0, 0, 0);
		return TimestampUtils.getISO8601StringForDate(date);
	}

	@Override
	public String getStartTimeBefore() {
		Date date = TimestampUtils.getTodayWithTime(23, 59, 59);
		return TimestampUtils.getISO8601StringForDate(date);
	}

	@Override
	public void showEmptyState() {
		if (isAdded()) {
			mProgressBar.setVisibility(View.GONE);
			mEmptyLayout.setVisibility(View.VISIBLE);
			mNoEventsTitleTextView.setText(getResources().getString(R.string.no_play_today));
			mNoEventsBodyTextView.setText(getResources().getString(R.string.no_events_today_body_text));

			if (mListener != null) {
				mListener.onNoTodayGamesAvailable();
			}
		}
	}

	@Override
	public void scrollToLiveEvent() {
		// The difference between the first and last fully visible positions is one less than their
		// count; for example, positions 3 to 9 give 6. The presenter gets this number with the
		// page and list, and then the refresh timer is started.
		int firstItem = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
		int lastItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
		int numVisibleItems = lastItem - firstItem;
		mPresenter.scrollToLiveEvent(mPage, mResultsList, numVisibleItems);
		mPresenter.startTimer();
	}

	@Override
	public void startTimer() {
		mHandler.postDelayed(mAutoRefreshRunnable, REFRESH_TIME);
	}

	@Override
	public void stopTimer() {
		mHandler.removeCallbacks(mAutoRefreshRunnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		mPresenter.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending refresh so the runnable, which refers to this fragment, cannot run
		// after destruction.
		mHandler.removeCallbacks(mAutoRefreshRunnable);
	}

	@Override
	public void onPause() {
		super.onPause();
		mPresenter.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering here and unregistering in onStop means onAlertEvent only receives events
		// while the fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void startMatchClock() {
		// Cancelling any earlier Timer first keeps a single clock running when this is called
		// again.
		if (matchClockTimer != null){
			matchClockTimer.cancel();
			matchClockTimer = null;
		}

		matchClockTimer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// A TimerTask runs on the Timer's own background thread, and posting through
				// mHandler moves the EventBus post onto the Handler's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(new MatchClockEvent());
					}
				});
			}
		};
		// The first tick comes after 60 seconds and then one every 60 seconds until stopMatchClock
		// cancels the Timer.
		matchClockTimer.schedule(timerTask, 60000, 60000);
	}

	@Override
	public void stopMatchClock() {
		if (matchClockTimer != null){
			matchClockTimer.cancel();
			matchClockTimer = null;
		}
	}

	@Subscribe
	public void onAlertEvent(AlertEvent alertEvent) {
		mPresenter.onAlertEvent(alertEvent);
	}

	/**
	 * The host activity implements this to react when today's list turns out empty.
	 */
	public interface OnFragmentInteraction {
		void onNoTodayGamesAvailable();
	}
}
