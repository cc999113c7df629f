/*
 * Sets up ResultsBaseFragment to list past events. It sorts with "-date,tournament" and caps start
 * times at the end of yesterday. It uses the plain ResultsAdapter, and there is no auto-refresh or
 * match clock, so those hooks are empty.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.previous;

import android.os.Bundle;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultsAdapter;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultsBaseFragment;
import com.elladex.android.utils.TimestampUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.Date;

public class PreviousResultsFragment extends ResultsBaseFragment {
	public PreviousResultsFragment(){}

	/**
	 * Passing the taxonomy through the arguments Bundle rather than a constructor lets the system
	 * recreate the fragment with it. That recreation also needs the public no-argument
	 * constructor.
	 */
	public static PreviousResultsFragment newInstance(TaxonomyBaseResponse taxonomy) {
		PreviousResultsFragment fragment = new PreviousResultsFragment();
		Bundle args = new Bundle();
		args.putParcelable("taxonomy", taxonomy);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getListSort() {
		return "-date,tournament";
	}

	@Override
	public void initAdapter() {
		mAdapter = new ResultsAdapter(getActivity(), mTaxonomy, mResultsList);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public String getStartTimeAfter() {
		return "";
	}

	@Override
	public String getStartTimeBefore() {
		// The cap is 23:59:59 of yesterday as an ISO 8601 string, so events starting today or
		// later fall outside the list.
		Date date = TimestampUtils.getYesterDayWithTime(23, 59, 59);
		return TimestampUtils.getISO8601StringForDate(date);
	}

	@Override
	public void showEmptyState() {
		// isAdded guards getResources, which needs an attached activity. Here the empty-state
		// title is hidden and only the body text is shown.
		if (isAdded()) {
			mProgressBar.setVisibility(View.GONE);
			mEmptyLayout.setVisibility(View.VISIBLE);
			mNoEventsTitleTextView.setVisibility(View.GONE);
			mNoEventsBodyTextView.setText(getResources().getString(R.string.no_events_previous_body_text));
		}
	}

	/**
	 * Past events get no refresh timer or match clock, so these four hooks do nothing.
	 */
	@Override
	public void startTimer() {
	}

	@Override
	public void stopTimer() {
	}

	@Override
	public void startMatchClock() {
	}

	@Override
	public void stopMatchClock() {
	}
}
