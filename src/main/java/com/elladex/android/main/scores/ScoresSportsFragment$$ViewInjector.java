/*
 * Binds ScoresSportsFragment's calendar bar and progress container to views in its inflated layout
 * and nulls them on reset.
 */
package com.elladex.android.main.scores;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.calendar.CalendarBar;

public class ScoresSportsFragment$$ViewInjector<T extends com.elladex.android.main.scores.ScoresSportsFragment> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainEventsCalendarBar, "field 'calendarBar'");
    target.calendarBar = (CalendarBar) finder.castView(view, R.id.mainEventsCalendarBar, "field 'calendarBar'");
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    // The progress container is kept as a plain View, so no cast is needed.
    target.progressContainer = view;
  }

  public void reset(final T target) {
    target.calendarBar = null;
    target.progressContainer = null;
  }
}
