package com.elladex.android.components.tagging;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter whose filter keeps the items that keepObject accepts for the typed text, in
 * lower case. The list given to the constructor stays the source, so adding to it widens later
 * filtering.
 */
public abstract class FilteredArrayAdapter<T> extends ArrayAdapter<T> {

    private final List<T> sourceObjects;
    private Filter filter;

    public FilteredArrayAdapter(Context context, int resource, List<T> objects) {
        // The adapter shows a copy, so clear() in publishResults never empties the caller's list,
        // which is kept by reference as the filter source.
        super(context, resource, new ArrayList<T>(objects));
        this.sourceObjects = objects;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new AppFilter();
        }
        return filter;
    }

    /**
     * @param mask the typed text, lower-cased
     */
    protected abstract boolean keepObject(T object, String mask);

    private class AppFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            ArrayList<T> kept = new ArrayList<>();
            // A null constraint gives an empty mask, and an empty mask keeps every item.
            // Lower-casing uses the default locale.
            String mask = chars != null ? chars.toString().toLowerCase() : "";
            // The loop walks a snapshot, because performFiltering runs on the Filter's worker
            // thread while sourceObjects may be added to elsewhere.
            for (T object : new ArrayList<>(sourceObjects)) {
                if (mask.isEmpty() || keepObject(object, mask)) {
                    kept.add(object);
                }
            }
            FilterResults results = new FilterResults();
            results.values = kept;
            results.count = kept.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Notifications are held back so that clear and addAll don't each notify; one
            // notification follows.
            setNotifyOnChange(false);
            clear();
            addAll((List<T>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
