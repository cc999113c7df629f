/*
 * Callback carrying a date chosen in the calendar.
 */
package com.elladex.android.main.calendar;

import java.util.Calendar;

public interface OnDateSelectedListener {
	public void onDateSelected(Calendar date);
}
