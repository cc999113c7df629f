/*
 * Formats a moment relative to now as a short label: "Just now", a whole count followed by m, h, d
 * or w, or the absolute date as dd/MM/yyyy once it is more than four weeks old. The date is fixed
 * at construction (the current time if none is given) and compared with the clock again on every
 * toString call.
 */
package com.elladex.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PrettyDate {

    /**
     * Unit lengths in seconds, matching the seconds-based difference computed in toString.
     */
    public final static int MINUTE = 60;
    public final static int HOUR = 3600;
    public final static int DAY = HOUR*24;
    public final static int WEEK = DAY*7;
    public final static int MONTH = DAY*30;
    public final static int YEAR = DAY*365;

    private Date mDate;

    public PrettyDate() { this(new Date()); }

    public PrettyDate(Date date) { mDate = date; }

    @Override
    public String toString() {
        String when = "";

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        // create instance of Calendar with default locale specific
        Calendar cal = Calendar.getInstance(Locale.getDefault());

        // get current local time
        Date currentLocalTime = cal.getTime();

        //Get the current/sent dates for comparison purpose
        long current = currentLocalTime.getTime();
        long timestamp = mDate.getTime();

        // Elapsed seconds; a date in the future gives a negative value, which passes every branch
        // below and yields "Just now".
        long diff = (current-timestamp)/1000;

        if( diff > WEEK*4 ) {
            when = formatter.format(mDate);
        } else {
            int amount;
            // Comparisons are strict and division truncates: 90000 s exceeds DAY (86400) and gives
            // "1d", while exactly 60 s still gives "Just now".
            if( diff > WEEK ) {
                amount = (int)(diff/WEEK);
                when = "w";
            } else if( diff > DAY ) {
                amount = (int)(diff/DAY);
                when = "d";
            } else if( diff > HOUR ) {
                amount = (int)(diff/HOUR);
                when = "h";
            } else if( diff > MINUTE ) {
                amount = (int)(diff/MINUTE);
                when = "m";
            } else {
                return "Just now";
            }
            when = "" + amount + when;
        }

        return when;
    }
}
