/*
 * Static helpers that turn numbers, tennis team names and dates into display or API strings. Each
 * date helper builds a new formatter on every call, using an English (GB) locale. The Date-based
 * API formatters print in GMT, while the day-month-year ones use the device's default time zone.
 */
package com.elladex.backend.utils;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import junit.framework.Assert;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FormattingUtils {

    public static Locale gbLocale = new Locale("en", "GB");

    /**
     * Left-aligns the input within length characters, then turns every space into a dot, including
     * spaces in the input. For example, "ab" with 5 gives "ab...". An input already at least
     * length long is not padded.
     */
    public static String padRight(String stringInput, int length) {
        String stringOutput;
        stringOutput = String.format("%1$-" + length + "s", stringInput);
        stringOutput = stringOutput.replace(" ", ".");
        return stringOutput;
    }

    /**
     * Right-aligns the input and turns every space into an underscore, so "ab" with 5 gives
     * "___ab".
     */
    public static String padLeft(String stringInput, int length) {
        String stringOutput;
        stringOutput = String.format("%1$" + length + "s", stringInput);
        stringOutput = stringOutput.replace(" ", "_");
        return stringOutput;
    }

    /**
     * Keeps URLSpan's link colour and click handling but turns off the underline after the parent
     * has set it.
     */
    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Below 1000 the number is shown as is. Otherwise exp is the floor of the base-1000 logarithm,
     * which picks the suffix, and the scaled value is rounded to a whole number. For example,
     * 25300 gives exp 1, 25.3, and then "25k".
     */
    public static String formatNumber(int number) {

        String ret;


        if (number < 1000) {
            ret = String.valueOf(number);
        } else {

            int exp = (int) (Math.log(number) / Math.log(1000));
            ret = String.format("%.0f%c", number / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));

        }

        return ret;


    }


    /**
     * Shortens each player's first name to an initial in names joined by "&". For example, "Roger
     * Federer & Rafael Nadal" becomes "R. Federer & R. Nadal". The first word is shortened, the
     * word after "&" is shortened, and names without "&" or empty input are returned unchanged.
     */
    public static String truncateIfDoubleTennisTeam(String teamName) {

        // split the teamName into chunk
        String[] chunks;

        String truncatedName = teamName;

        int ampersandIndex = -1;

        if (teamName == null || teamName.isEmpty()) {
            return truncatedName;
        }

        if (teamName.contains("&")) {
            chunks = teamName.split(" ");

            for (int i = 0; i < chunks.length; i++) {

                if (i == 0) {
                    chunks[i] = chunks[i].substring(0, 1) + ".";
                } else if (chunks[i].equals("&")) {
                    ampersandIndex = i;
                } else if (i == ampersandIndex + 1) {
                    // this is a name...
                    chunks[i] = chunks[i].substring(0, 1) + ".";
                }
            }

            truncatedName = TextUtils.join(" ", chunks);

        }


        return truncatedName;

    }

    public static String EuropeanDateToAmerican(String EUdate) {
        // A null input fails the JUnit assertion instead of reaching split.
        Assert.assertNotNull(EUdate);
        String[] strings = EUdate.split("/");
        // Reorders the three slash-separated parts from a/b/c to c/a/b. An input with fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        return strings[2] + "/" + strings[0] + "/" + strings[1];
    }


    public static String getFormattedTime(Date currentTime) {

        SimpleDateFormat df = new SimpleDateFormat("HH:mm", gbLocale);
        return df.format(currentTime);

    }

    public static String getFormattedDate(int default_day, int default_month, int default_year) {

        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy", gbLocale);
        Calendar c = Calendar.getInstance(gbLocale);
        // The month is zero-based, as Calendar expects, so 0 means January. The pattern prints the
        // full English month name.
        c.set(default_year, default_month, default_day, 0, 0);

        return df.format(c.getTime());

    }

    public static String getAPIFormattedDate(int default_day, int default_month, int default_year) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", gbLocale);
        Calendar c = Calendar.getInstance(gbLocale);
        c.set(default_year, default_month, default_day, 0, 0);

        return df.format(c.getTime());

    }


    public static String getAPIFormattedDateTime(Date date) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", gbLocale);
        df.setTimeZone(TimeZone.getTimeZone("gmt"));

        // A null date gives an empty string instead of an exception.
        return date != null ? df.format(date) : "";

    }


    public static String getAPIFormattedDate(Date date) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", gbLocale);
        df.setTimeZone(TimeZone.getTimeZone("gmt"));

        return date != null ? df.format(date) : "";

    }

    public static String getAPIFormattedDateTime(DateTime time){


        // Prints in the DateTime's own time zone, unlike the GMT Date formatters above.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

        return formatter.print(time);

    }


}
