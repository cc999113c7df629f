/*
 * Date checks using Joda-Time minute differences and Android's same-day test, both returning false
 * for a null input.
 */
package com.elladex.android.utils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class DateUtils {
    public static boolean checkThatTimeDifferentialIsGreaterThanSpecifiedValue(
            int minutesReferencial, DateTime previousTime) {
        boolean greater = false;
        DateTime nowDateTime = new DateTime();
        int currentMinutesDifferential;

        if (previousTime != null) {
            // Counts whole minutes, truncated: 59 seconds gives 0, and a future previousTime gives
            // a negative count, so the result is false.
            currentMinutesDifferential = Minutes.minutesBetween(previousTime, nowDateTime).getMinutes();
            if (currentMinutesDifferential >= minutesReferencial) {
                greater = true;
            }
        }

        return greater;
    }

    public static boolean isToday(Date date) {
        return (date != null && android.text.format.DateUtils.isToday(date.getTime()));
    }
}
