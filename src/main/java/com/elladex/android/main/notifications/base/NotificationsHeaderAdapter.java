package com.elladex.android.main.notifications.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.model.models.notifications.Notification;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.NotificationModelUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * Adapter class for RecyclerView objects that display {@link Notification} data. It also provides
 * the sections for each RecyclerView in current date, yesterday, two days ago, etc.
 */
public class NotificationsHeaderAdapter extends NotificationsAdapter implements StickyRecyclerHeadersAdapter<NotificationsHeaderAdapter.DateHeaderViewHolder> {

    /**
     * Declared id for a date header.
     */
    private static final int DATE_HEADER_ID = 100;

    /**
     * Constructor for NotificationsHeaderAdapter objects that creates the notifications list with
     * the specified {@link Notification} data.
     * @param notifications The {@link Notification} data that populates the adapter.
     */
    public NotificationsHeaderAdapter(List<Notification> notifications) {
        super(notifications);
    }

    /**
     * Rows that share the same date-derived id are grouped under one sticky header; a null row
     * yields id 0.
     */
    @Override
    public long getHeaderId(int position) {
        long id = 0;
        Notification notification = mNotifications.get(position);
        if (notification != null) {
            id = NotificationModelUtils.getUniqueIdByDate(notification);
        }
        return id;
    }

    @Override
    public DateHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sl_notifications_date_header, parent, false);
        return new DateHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(DateHeaderViewHolder holder, int position) {
        // Header text is taken from the first row of the group at this position.
        Notification notification = mNotifications.get(position);
        if (notification != null) {
            String headerText = NotificationModelUtils.getDayString(notification);
            holder.mHeaderTextView.setTypeface(FontUtils.getRobotoMediumFont());
            holder.mHeaderTextView.setText(headerText);
        }
    }

    /**
     * The view holder class for the views that display the dates in each category header.
     */
    public class DateHeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.headerTextView)
        TextView mHeaderTextView;

        public DateHeaderViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
