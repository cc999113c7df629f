/*
 * Binds the cricket layout's day label on top of the shared event-row bindings: inject runs the
 * parent injector first, then looks up the required day view and casts it to TextView, and reset
 * clears the parent's fields before nulling this one.
 */
package com.elladex.android.components.widget.events;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class CricketEventItemLayout$$ViewInjector<T extends com.elladex.android.components.widget.events.CricketEventItemLayout> extends com.elladex.android.components.widget.events.EventItemLayout$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.dayTextView, "field 'mDayTextView'");
    target.mDayTextView = (TextView) finder.castView(view, R.id.dayTextView, "field 'mDayTextView'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mDayTextView = null;
  }
}
