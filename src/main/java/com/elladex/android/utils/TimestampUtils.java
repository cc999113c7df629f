package com.elladex.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates at a given time of day, relative to today, and their ISO 8601 form for API queries.
 */
public class TimestampUtils {

    /**
     * UTC, e.g. "2016-06-10T22:59:59Z" for 23:59:59 on 10 June in a UTC+1 zone.
     */
    public static String getISO8601StringForDate(Date date) {
        // The 'Z' is a literal and is only correct because the zone is set to UTC below. A new
        // formatter is made on each call, since SimpleDateFormat is not thread safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static Date getTodayWithTime(int hour, int minute, int second) {
        return getDayWithTime(0, hour, minute, second);
    }

    public static Date getTomorrowWithTime(int hour, int minute, int second) {
        return getDayWithTime(1, hour, minute, second);
    }

    public static Date getYesterDayWithTime(int hour, int minute, int second) {
        return getDayWithTime(-1, hour, minute, second);
    }

    /**
     * The local date so many days from today, at the given local time.
     */
    private static Date getDayWithTime(int daysFromToday, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends, e.g. 31 December plus 1 gives 1
        // January.
        calendar.add(Calendar.DAY_OF_YEAR, daysFromToday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // Milliseconds are zeroed, so the same arguments on the same day give equal dates.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
