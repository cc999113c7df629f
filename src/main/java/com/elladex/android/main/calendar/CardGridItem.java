package com.elladex.android.main.calendar;

import java.util.Calendar;

/**
 * The day a calendar cell stands for. Cells of the neighbouring months are disabled and carry no
 * date.
 */
public class CardGridItem {

    private Integer dayOfMonth;
    private boolean enabled;
    private Calendar date;

    public CardGridItem(Integer dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public Integer getDayOfMonth() {
        return dayOfMonth;
    }

    public CardGridItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Null for cells of the neighbouring months; callers check before use, as CalendarCardView
     * does.
     */
    public Calendar getDate() {
        return date;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public CardGridItem setDate(Calendar date) {
        this.date = date;
        return this;
    }
}
