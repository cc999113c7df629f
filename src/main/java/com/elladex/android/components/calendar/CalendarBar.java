/*
 * A horizontal day picker built on Gallery and CalendarAdapter. init installs the adapter and
 * listener and scrolls to the middle position, which holds the start date. Each selection
 * recolours the old and new day, reports dateChanged at once for moves after the first, and
 * restarts a 250 ms timer that reports dateSelected when scrolling settles. setSelectedItem jumps
 * to a given date by counting days from the selected view's date; it needs a view to have been
 * selected first.
 */
package com.elladex.android.components.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.elladex.android.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarBar extends Gallery {

	public interface CalendarBarListener {
		public void dateChanged(Date date);
		public void dateSelected(Date date);
	}

	/**
	 * Colours are read from resources when the view is constructed.
	 */
	private final int calendar_tab_unselected_color = getResources().getColor(R.color.calendar_tab_color_unselected);
	private final int calendar_tab_selected_color = getResources().getColor(R.color.calendar_tab_color_selected);
	private final int calendar_tab_background_color = getResources().getColor(R.color.calendar_bg_color);

	private CalendarBarListener listener;
	private CalendarAdapter calendarAdapter;
	private View selectedView;
	/**
	 * Reads selectedView when it runs, so it reports the day that is selected once the delay ends.
	 */
	private Runnable callback = new Runnable() {
		@Override
		public void run() {
			listener.dateSelected((Date) selectedView.getTag());
		}
	};

	public CalendarBar(Context context) {
		super(context);
	}

	public CalendarBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(Calendar cal, CalendarBarListener calendarBarListener) {
		listener = calendarBarListener;
		calendarAdapter = new CalendarAdapter(getContext(), cal);
		setAdapter(calendarAdapter);
		setBackgroundColor(calendar_tab_background_color);
		setSpacing(0);
		// Posting defers the jump until after this call returns, and selects position 500, the
		// base date.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setSelection(calendarAdapter.getCount() / 2, true);
			}
		}, 0);
		initSelectionListener();
	}

	public void initSelectionListener() {
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Sets the previously selected day back to the unselected colour.
				if (selectedView != null) {
					((TextView) selectedView.findViewById(R.id.calendarPagerDay)).setTextColor(calendar_tab_unselected_color);
					((TextView) selectedView.findViewById(R.id.calendarPagerDate)).setTextColor(calendar_tab_unselected_color);
				}

				if (view != null) {
					View tempView = view.findViewById(R.id.calendarPagerDate);
					if (tempView != null) {
						((TextView) tempView).setTextColor(calendar_tab_selected_color);
					}
					tempView = view.findViewById(R.id.calendarPagerDay);
					if (tempView != null) {
						((TextView) tempView).setTextColor(calendar_tab_selected_color);
					}
					// Only broadcast the date changed if we moved somewhere new
					if (listener != null) {
						// Each selection cancels the pending report and restarts the 250 ms delay,
						// so dateSelected fires only when the strip stays on one day for that
						// long.
						removeCallbacks(callback);
						postDelayed(callback, 250);
						// No dateChanged on the first selection, when there was no earlier view.
						if (selectedView != null) {
							// Reports the date of the newly selected view.
							listener.dateChanged((Date) view.getTag());
						}
					}
					selectedView = view;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Moves the selection by the number of whole days between the selected view's date and the
	 * given date; selectedView must already be set.
	 */
	public void setSelectedItem(Calendar calendar) {
		// We need to calculate the number of days
		Calendar currentDate = (Calendar) calendar.clone();
		currentDate.setTime((Date) selectedView.getTag());
		long numDays = 0;
		if (currentDate.before(calendar)) {
			// E.g. selected 10 March and target 12 March: two days are added, so numDays is 2 and
			// the selection moves two positions right.
			while (currentDate.before(calendar)) {
				currentDate.add(Calendar.DATE, 1);
				numDays++;
			}
			// The forward loop may stop one day past the target; if so, one is taken back.
			if (currentDate.after(calendar)) {
				numDays--;
			}
		} else {
			// This branch advances the caller's calendar itself, so after it the passed calendar
			// holds the selected date. E.g. target 8 March with 10 March selected gives 2, then
			// -2.
			while (calendar.before(currentDate)) {
				calendar.add(Calendar.DATE, 1);
				numDays++;
			}
			numDays = -numDays;
		}
		// The new position must stay inside the adapter's 1000 items.
		int pos = (int) (getSelectedItemPosition() + numDays);

		setSelection(pos, true);
	}
}
