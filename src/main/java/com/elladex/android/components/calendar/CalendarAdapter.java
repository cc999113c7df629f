/*
 * Feeds a horizontally scrolling day strip: each position maps to a day counted from a base date
 * at the middle position. getView derives the day from the position's distance to the middle,
 * labels it with a weekday name (or the "today" text) and a date, and stores the day's Date in the
 * view's tag. That tag is the only way to get an item's date, since getItem returns null;
 * CalendarBar reads it.
 */
package com.elladex.android.components.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.utils.FormattingUtils;

import java.util.Calendar;

public class CalendarAdapter extends BaseAdapter {

    /**
     * Used for inflating rows and reading strings, so it must outlive the adapter's use.
     */
    private Context context;
    // The day to set the "middle" item at.
    private Calendar cal;

    public CalendarAdapter(Context context, Calendar date) {
        this.context = context;
        this.cal = date;
    }

    /**
     * With 1000 items the base date sits at position 500, giving 500 days before it and 499 after.
     */
    private static final int NUM_ITEMS = 1000;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Position 502 gives a difference of 2, so the item is two days after the base date;
        // position 0 gives -500.
        int dateDiff = position-getCount()/2;
        // The base calendar is cloned so adding days never moves it for later calls.
        Calendar itemDate = (Calendar) cal.clone();
        itemDate.add(Calendar.DAY_OF_YEAR, dateDiff);

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.main_fixtures_and_results_calendar_row, null);

            // Each new row is one fifth of the parent's width, so five days fit across the strip.
            // Reused rows keep the width they were given.
            view.setLayoutParams(new Gallery.LayoutParams(parent.getWidth()/5, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Calendar today = Calendar.getInstance();
        int todayDate = today.get(Calendar.DAY_OF_YEAR);
        int calendDate = itemDate.get(Calendar.DAY_OF_YEAR);
        // Both day of year and year must match, so the same day in another year is not marked as
        // today.
        if(todayDate == calendDate && today.get(Calendar.YEAR) == itemDate.get(Calendar.YEAR)){
            ((TextView) view.findViewById(R.id.calendarPagerDay)).setText(context.getString(R.string.today_text));
        }else{
            ((TextView) view.findViewById(R.id.calendarPagerDay)).setText(FormattingUtils.getFormattedTimeEEE(itemDate.getTime()).toString().toUpperCase());
        }

        ((TextView) view.findViewById(R.id.calendarPagerDate)).setText(FormattingUtils.getFormattedTimeDayMMM(itemDate.getTime()).toString().toUpperCase());

        // The date carried here is read back by CalendarBar to report selections.
        view.setTag(itemDate.getTime());
        return view;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Object getItem(int i) {
        // Callers read the date from the view's tag instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
