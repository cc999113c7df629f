/*
 * Converts seconds and minutes into display values and counts calendar days between two dates.
 */
package com.elladex.android.utils;

import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {

	public static String stringForTime(int timeS) {
		StringBuilder mFormatBuilder;
		Formatter mFormatter;

		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

		int totalSeconds =  timeS;

		// Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 1.02.05. 125
		// seconds gives 2.05, with no hour field.
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours   = totalSeconds / 3600;

		mFormatBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter.format("%d.%02d.%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%d.%02d", minutes, seconds).toString();
		}
	}

	public static int getCountOfDays(Date startingDate, Date endingDate) {
		// Counts calendar days in the default time zone, both ends included.
		// Example: the 3rd to the 5th gives 3.
		return NotificationModelUtils.daysBetween(startingDate, endingDate) + 1;
	}

	public static int getSecsFromMins(String mins){
		// Accepts whole minutes only: "5" gives 300, and text that is not an integer throws
		// NumberFormatException.
		return Integer.valueOf(mins)*60;
	}
}
