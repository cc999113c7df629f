/*
 * Callback carrying the calendar's newly shown month.
 */
package com.elladex.android.main.calendar;

import java.util.Calendar;

public interface OnMonthChangedListener {
	public void monthChanged(Calendar date);
}
