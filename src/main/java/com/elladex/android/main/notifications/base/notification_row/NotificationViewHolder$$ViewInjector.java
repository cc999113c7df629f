/*
 * Binds a NotificationViewHolder's view fields to the row layout and wires its share button.
 * inject looks up each id under the source and casts it to the field's type. findRequiredView
 * fails when the id is absent, and the quoted description names the field in that error. reset
 * nulls the same seven fields afterwards.
 */
package com.elladex.android.main.notifications.base.notification_row;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;
import com.elladex.android.components.MultiLinkTextView;

public class NotificationViewHolder$$ViewInjector<T extends NotificationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainNotificationsRendererText, "field 'mNotificationText'");
    target.mNotificationText = finder.castView(view, R.id.mainNotificationsRendererText, "field 'mNotificationText'");
    view = finder.findRequiredView(source, R.id.mainNotificationsTimestampText, "field 'mTimestamp'");
    target.mTimestamp = finder.castView(view, R.id.mainNotificationsTimestampText, "field 'mTimestamp'");
    view = finder.findRequiredView(source, R.id.notification_image_layout, "field 'mIconClickArea'");
    target.mIconClickArea = finder.castView(view, R.id.notification_image_layout, "field 'mIconClickArea'");
    view = finder.findRequiredView(source, R.id.mainNotificationsRendererImage, "field 'mIconView'");
    target.mIconView = finder.castView(view, R.id.mainNotificationsRendererImage, "field 'mIconView'");
    view = finder.findRequiredView(source, R.id.mainNotificationsVerified, "field 'mVerified'");
    target.mVerified = finder.castView(view, R.id.mainNotificationsVerified, "field 'mVerified'");
    view = finder.findRequiredView(source, R.id.predictionIndicatorColorView, "field 'mPredictionIndicatorColorView'");
    // The field is declared as a plain View, so the found view is assigned without a cast.
    target.mPredictionIndicatorColorView = view;
    view = finder.findRequiredView(source, R.id.shareButton, "field 'mShareButton' and method 'onShareClicked'");
    target.mShareButton = finder.castView(view, R.id.shareButton, "field 'mShareButton'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap triggers only one share request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  /**
   * Clears every field set in inject, so the holder keeps no references to views once unbound.
   */
  @Override public void reset(T target) {
    target.mNotificationText = null;
    target.mTimestamp = null;
    target.mIconClickArea = null;
    target.mIconView = null;
    target.mVerified = null;
    target.mPredictionIndicatorColorView = null;
    target.mShareButton = null;
  }
}
