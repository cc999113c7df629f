/*
 * Binds BottomBarComponent's views into its package-visible fields by resource id, and nulls them
 * again in reset. Each lookup is required, and the string passed with it names the field for the
 * error raised when that view is absent.
 */
package com.elladex.android.components.bottomBar;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class BottomBarComponent$$ViewInjector<T extends BottomBarComponent> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottomBarNotificationsCountTextView, "field 'notificationsCount'");
    target.notificationsCount = finder.castView(view, R.id.bottomBarNotificationsCountTextView, "field 'notificationsCount'");
    view = finder.findRequiredView(source, R.id.bottom_bar_prediction_count, "field 'predictionCount'");
    target.predictionCount = finder.castView(view, R.id.bottom_bar_prediction_count, "field 'predictionCount'");
    // The order of both lists matters: the radio button and text view at each index, 0 to 4, form
    // one tab, and BottomBarComponent pairs them by index.
    target.radioButtonList = ButterKnife.Finder.listOf(
        finder.<RadioButton>findRequiredView(source, R.id.bottomBarHomeButton, "field 'radioButtonList'"), 
        finder.<RadioButton>findRequiredView(source, R.id.bottomBarEventsButton, "field 'radioButtonList'"), 
        finder.<RadioButton>findRequiredView(source, R.id.bottomBarLeaderBoardButton, "field 'radioButtonList'"), 
        finder.<RadioButton>findRequiredView(source, R.id.bottomBarNotificationsButton, "field 'radioButtonList'"), 
        finder.<RadioButton>findRequiredView(source, R.id.bottomBarMeButton, "field 'radioButtonList'")
    );
    target.textViewsList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.feedText, "field 'textViewsList'"), 
        finder.<TextView>findRequiredView(source, R.id.scoresText, "field 'textViewsList'"), 
        finder.<TextView>findRequiredView(source, R.id.predictText, "field 'textViewsList'"), 
        finder.<TextView>findRequiredView(source, R.id.notificationsText, "field 'textViewsList'"), 
        finder.<TextView>findRequiredView(source, R.id.profileText, "field 'textViewsList'")
    );
  }

  /**
   * Drops every view reference so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.notificationsCount = null;
    target.predictionCount = null;
    target.radioButtonList = null;
    target.textViewsList = null;
  }
}
