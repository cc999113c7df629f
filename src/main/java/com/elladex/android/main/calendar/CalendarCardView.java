/*
 * Pages 25 month cards, one per position, with position 12 as the current month; MonthsAdapter
 * builds each card when the pager asks for it. Each card's click handler forwards the tapped
 * cell's date to the listener set at click time, so setting the listener later still works.
 */
package com.elladex.android.main.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Month calendar that pages between months, a year either side of the current one. Tapping a day
 * of the shown month reports its date.
 */
public class CalendarCardView extends ViewPager {

    private static final int MONTHS_EACH_SIDE = 12;

    private OnDateSelectedListener mOnDateSelectedListener;

    public CalendarCardView(Context context) {
        super(context);
        init();
    }

    public CalendarCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAdapter(new MonthsAdapter());
        // Must follow setAdapter; starting at 12 leaves twelve months to swipe back through.
        setCurrentItem(MONTHS_EACH_SIDE);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        mOnDateSelectedListener = onDateSelectedListener;
    }

    private class MonthsAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Calendar month = Calendar.getInstance();
            // Position minus 12 is the month offset, and Calendar carries across years: in March,
            // position 9 gives December of the previous year.
            month.add(Calendar.MONTH, position - MONTHS_EACH_SIDE);
            CalendarCard card = new CalendarCard(getContext());
            card.setDateDisplay(month);
            card.notifyChanges();
            card.setOnCellItemClick(new OnCellItemClick() {
                @Override
                public void onCellClick(View v, CardGridItem item) {
                    // Cells without a date, and taps made before a listener is set, are ignored.
                    if (mOnDateSelectedListener != null && item.getDate() != null) {
                        mOnDateSelectedListener.onDateSelected(item.getDate());
                    }
                }
            });
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // 12 * 2 + 1 = 25 pages: twelve before, the current month, and twelve after.
            return MONTHS_EACH_SIDE * 2 + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the card view itself as the page key, so identity is the
            // match.
            return view == object;
        }
    }
}
