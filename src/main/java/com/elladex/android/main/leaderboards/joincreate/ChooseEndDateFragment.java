/*
 * Builds a DatePicker in code and keeps the create request's endDate in step with it. The starting
 * date is written to the request before the user touches anything, and each change overwrites it.
 * The request comes in under BASIC and leaves the same way inside a new create fragment, which is
 * posted on the event bus for the host to show.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.elladex.android.model.events.LeaderBoardNavigationEvent;
import com.elladex.backend.models.requests.CreateLeaderBoardRequest;
import com.elladex.backend.utils.EventBusProvider;

import java.util.Calendar;

/**
 * Picks the end date of the league being created, from tomorrow up to five years ahead. Back
 * returns to the create screen with the request, its end date set.
 */
public class ChooseEndDateFragment extends Fragment {

    private CreateLeaderBoardRequest item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present and hold the request under BASIC; nothing here checks for
        // null.
        item = (CreateLeaderBoardRequest) getArguments().get("BASIC");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DatePicker datePicker = new DatePicker(getActivity());
        Calendar min = Calendar.getInstance();
        // Tomorrow at the current time of day; earlier dates cannot be picked.
        min.add(Calendar.DAY_OF_MONTH, 1);
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, 5);
        datePicker.setMinDate(min.getTimeInMillis());
        datePicker.setMaxDate(max.getTimeInMillis());

        // Starts from the date already chosen, else the suggested one, else tomorrow.
        Calendar start = Calendar.getInstance();
        start.setTime(item.endDate != null ? item.endDate : item.suggestedEndDate != null ? item.suggestedEndDate : min.getTime());
        // A stored or suggested date earlier than tomorrow is raised to tomorrow; a stored date of
        // yesterday, for example, becomes tomorrow.
        if (start.before(min)) {
            start = min;
        }
        // Written back at once, so the request holds a date in range even if the picker is never
        // moved.
        item.endDate = start.getTime();
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        // Calendar.set keeps the current time of day; monthOfYear is zero-based,
                        // as the picker gives it.
                        cal.set(year, monthOfYear, dayOfMonth);
                        item.endDate = cal.getTime();
                    }
                });

        FrameLayout frame = new FrameLayout(getActivity());
        frame.addView(datePicker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        return frame;
    }

    public void onBackPressed() {
        CreateLeaderBoardFragment fragment = new CreateLeaderBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("BASIC", item);
        fragment.setArguments(bundle);
        // The new fragment carries the same request with its endDate updated, so the create screen
        // sees the chosen date.
        EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(fragment, false));
    }
}
