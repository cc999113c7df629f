/*
 * Binds ScoresFragment's two frame-layout fields to the views with matching ids in the inflated
 * layout, and nulls them again on reset.
 */
package com.elladex.android.main.scores;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class ScoresFragment$$ViewInjector<T extends com.elladex.android.main.scores.ScoresFragment> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the id is absent, so both containers
    // must exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.mainEventsFrameLayoutSports, "field 'mFrameLayoutSports'");
    target.mFrameLayoutSports = finder.castView(view, R.id.mainEventsFrameLayoutSports, "field 'mFrameLayoutSports'");
    view = finder.findRequiredView(source, R.id.mainEventsFrameLayoutEvents, "field 'mFrameLayoutEvents'");
    target.mFrameLayoutEvents = finder.castView(view, R.id.mainEventsFrameLayoutEvents, "field 'mFrameLayoutEvents'");
  }

  public void reset(final T target) {
    target.mFrameLayoutSports = null;
    target.mFrameLayoutEvents = null;
  }
}
