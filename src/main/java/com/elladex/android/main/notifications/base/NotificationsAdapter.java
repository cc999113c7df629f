package com.elladex.android.main.notifications.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.components.recyclerview.LoadingViewHolder;
import com.elladex.android.main.notifications.base.notification_row.NotificationViewHolder;
import com.elladex.android.model.models.notifications.Notification;

import java.util.List;

/**
 * Adapter for the notifications list: one row per {@link Notification}; a null entry is the loading
 * row shown at the bottom while the next page is fetched.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NOTIFICATION = 0;
    private static final int TYPE_LOADING = 1;

    /**
     * Shared with the list screen by reference, so pages added there show after a notify call.
     */
    protected List<Notification> mNotifications;

    public NotificationsAdapter(List<Notification> notifications) {
        mNotifications = notifications;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading row; any other entry is a notification.
        return mNotifications.get(position) == null ? TYPE_LOADING : TYPE_NOTIFICATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.progress, parent, false));
        }
        View view = inflater.inflate(R.layout.notifications_list_row, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind, so the null entry never reaches init().
        if (holder instanceof NotificationViewHolder) {
            ((NotificationViewHolder) holder).init(mNotifications.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the loading row while it is shown.
        return mNotifications.size();
    }
}
