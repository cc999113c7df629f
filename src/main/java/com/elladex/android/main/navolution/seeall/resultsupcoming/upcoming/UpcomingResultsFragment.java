/*
 * Configures the shared results list for upcoming events by overriding hooks of
 * ResultsBaseFragment. The query's lower start-time bound is built from tomorrow's date, the upper
 * bound is left as an empty string, and results are sorted by date and then tournament. The timer
 * and match-clock hooks are left empty, and the empty state shows upcoming-specific body text with
 * no title.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.upcoming;

import android.os.Bundle;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultsAdapter;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultsBaseFragment;
import com.elladex.android.utils.TimestampUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.Date;

public class UpcomingResultsFragment extends ResultsBaseFragment {


    /**
     * The taxonomy goes into the arguments Bundle under "taxonomy" rather than a field, so Android
     * keeps it when it recreates the fragment.
     */
    public static UpcomingResultsFragment newInstance(TaxonomyBaseResponse taxonomy) {
        UpcomingResultsFragment upcomingFragment = new UpcomingResultsFragment();
        Bundle args = new Bundle();
        args.putParcelable("taxonomy", taxonomy);
        upcomingFragment.setArguments(args);
        return upcomingFragment;
    }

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

    @Override
    public void initAdapter() {
        mAdapter = new ResultsAdapter(getActivity(), mTaxonomy, mResultsList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public String getStartTimeAfter() {
        // TimestampUtils builds tomorrow's date with hour, minute and second 0, 0, 0, and the
        // result is sent as an ISO 8601 string.
        Date tomorrowDate = TimestampUtils.getTomorrowWithTime(0, 0, 0);
        return TimestampUtils.getISO8601StringForDate(tomorrowDate);
    }

    @Override
    public String getStartTimeBefore() {
        return "";
    }

    @Override
    public void showEmptyState() {
        // getResources() throws IllegalStateException on a detached fragment, so a late call after
        // detach does nothing.
        if (isAdded()) {
            mProgressBar.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            // Only the body text is shown; the title view stays hidden for this tab.
            mNoEventsTitleTextView.setVisibility(View.GONE);
            mNoEventsBodyTextView.setText(getResources().getString(R.string.no_events_upcoming_body_text));
        }
    }

    @Override
    public String getListSort() {
        return "date,tournament";
    }
}
