package com.elladex.android.components.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elladex.backend.models.interfaces.IDateObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter of dated items for a list with sticky headers; subclasses draw the rows and the
 * headers, and group rows by getDay.
 */
public abstract class HeaderListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * The adapter keeps the caller's list rather than a copy, so whatever the caller adds shows
     * after notifyDataSetChanged.
     */
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<IDateObject> dateObjectArrayList;

    public HeaderListAdapter(Context context, ArrayList<IDateObject> dateObjectArrayList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dateObjectArrayList = dateObjectArrayList;
    }

    @Override
    public int getCount() {
        return dateObjectArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dateObjectArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after an insert or removal the same id names a different
        // item.
        return position;
    }

    /**
     * The local day of a date as yyyyMMdd, e.g. "20160610", so it can serve as a header id.
     */
    protected String getDay(Date date) {
        // Locale.US keeps the digits ASCII in any locale. The default time zone picks the day, so
        // one instant can fall under different headers on devices in different zones.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /**
     * Views of a header and of the texts every row has.
     */
    protected static class DateHeadersViewHolder {
        public TextView text;
        public TextView timeText;
        public TextView subtitle;
    }
}
