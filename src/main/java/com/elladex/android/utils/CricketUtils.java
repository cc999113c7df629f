/*
 * Works out which day of a multi-day cricket match is in progress, either as a "Day n/total" label
 * from a response or as a day number from an event.
 */
package com.elladex.android.utils;

import com.elladex.android.model.models.events.Event;
import com.elladex.backend.models.responses.EventCricketResponse;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class CricketUtils {

    public static String getEventDay(EventCricketResponse event) {
        String daySting = null;

        // The label is built only for a started, unfinished match that has a match day and both
        // times set, and whose start is not in the future; otherwise the result is null. A span of
        // one day gives "".
        if (event != null && event.results != null && event.results.details != null && event.results.started && !event.results.finished && event.results.details.match_day != null && event.start_time != null && event.end_time != null && !event.start_time.after(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime())){
            long day = event.results.details.match_day.intValue();
            long totalDays = daysBetween(event.start_time, event.end_time);
            daySting = "Day "+day+"/"+totalDays;
            if(totalDays==1) daySting = "";
        }

        return daySting;
    }

    public static int getEventDay(Event event) {
        Date currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
        return getEventDay(event, currentDate);
    }

    public static int getEventDay(Event event, Date currentDate) {
        int daySting = -1;

        if (event != null && event.isLive() && event.startTime != null && event.endTime != null && ( (currentDate != null && currentDate.equals(event.startTime)) || currentDate.equals(event.endTime) || (currentDate.after(event.startTime) && currentDate.before(event.endTime)) ) ){
            // Both instants are cut to midnight in the default time zone so that whole calendar
            // days are counted: a start at 14:00 and now at 09:00 two days later gives 2 + 1 = 3.
            // One-day matches, or a time outside start to end, give -1.
            DateTime dateTimeStart = new DateTime(event.startTime).withTime(0,0,0,0);
            DateTime dateTimeCurrent = new DateTime(currentDate).withTime(0,0,0,0);
            
            if (dateTimeStart != null && dateTimeCurrent != null && !event.isOneDayMatch()){
                daySting = Days.daysBetween(dateTimeStart, dateTimeCurrent).getDays()+1;
            }
        }

        return daySting;
    }

    public static long daysBetween(Date startDate, Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();
        // Whole days rounded down, plus one: 50 hours gives 2 + 1 = 3, and equal dates give 1.
        return (diff / (1000 * 60 * 60 * 24))+1;
    }
}
