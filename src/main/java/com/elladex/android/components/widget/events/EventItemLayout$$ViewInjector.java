/*
 * Binds each view field of an event row to its inflated layout by id and wires the row's click to
 * the target's handler. Each findRequiredView looks up an id in source and throws with the given
 * description if it is absent; castView then narrows the view to the field's declared type. reset
 * nulls the same fields so the target stops holding the views. The cricket injector calls inject
 * and reset through super before handling its own field.
 */
package com.elladex.android.components.widget.events;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class EventItemLayout$$ViewInjector<T extends com.elladex.android.components.widget.events.EventItemLayout> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root row view is both stored in a field and given the click listener, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.eventWidgetItemLinearLayout, "field 'mEventWidgetItemLinearLayout' and method 'eventWidgetItemButtonClick'");
    target.mEventWidgetItemLinearLayout = (LinearLayout) finder.castView(view, R.id.eventWidgetItemLinearLayout, "field 'mEventWidgetItemLinearLayout'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap dispatches a single click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is declared final so the anonymous listener can capture it; a click calls the
          // layout's eventWidgetItemButtonClick.
          target.eventWidgetItemButtonClick();
        }
      });
    // The remaining pairs repeat one pattern: a missing id throws at lookup, a view of the wrong
    // class fails in castView, and either stops the binding of every field after it.
    view = finder.findRequiredView(source, R.id.awayRowLayout, "field 'mAwayRowLayout'");
    target.mAwayRowLayout = (LinearLayout) finder.castView(view, R.id.awayRowLayout, "field 'mAwayRowLayout'");
    view = finder.findRequiredView(source, R.id.leadingRowLayout, "field 'mLeadingRowLayout'");
    target.mLeadingRowLayout = (LinearLayout) finder.castView(view, R.id.leadingRowLayout, "field 'mLeadingRowLayout'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'mDateTextView'");
    target.mDateTextView = (TextView) finder.castView(view, R.id.dateTextView, "field 'mDateTextView'");
    view = finder.findRequiredView(source, R.id.leadingInfoTextView, "field 'mLeadingInfoTextView'");
    target.mLeadingInfoTextView = (TextView) finder.castView(view, R.id.leadingInfoTextView, "field 'mLeadingInfoTextView'");
    view = finder.findRequiredView(source, R.id.leadingNameTextView, "field 'mLeadingNameTextView'");
    target.mLeadingNameTextView = (TextView) finder.castView(view, R.id.leadingNameTextView, "field 'mLeadingNameTextView'");
    view = finder.findRequiredView(source, R.id.status_container_layout, "field 'mStatusContainerLayout'");
    target.mStatusContainerLayout = (RelativeLayout) finder.castView(view, R.id.status_container_layout, "field 'mStatusContainerLayout'");
    view = finder.findRequiredView(source, R.id.status_period_text_view, "field 'mStatusPeriodTextView'");
    target.mStatusPeriodTextView = (TextView) finder.castView(view, R.id.status_period_text_view, "field 'mStatusPeriodTextView'");
    // The field name differs from the id; EventItemLayout.init reads this view's drawable as an
    // AnimationDrawable right after injection.
    view = finder.findRequiredView(source, R.id.liveIndicatorImageView, "field 'mIndicatorView'");
    target.mIndicatorView = (ImageView) finder.castView(view, R.id.liveIndicatorImageView, "field 'mIndicatorView'");
    view = finder.findRequiredView(source, R.id.homeTaxonomyImageView, "field 'mHomeTaxonomyImageView'");
    target.mHomeTaxonomyImageView = (ImageView) finder.castView(view, R.id.homeTaxonomyImageView, "field 'mHomeTaxonomyImageView'");
    view = finder.findRequiredView(source, R.id.homeTextView, "field 'mHomeTextView'");
    target.mHomeTextView = (TextView) finder.castView(view, R.id.homeTextView, "field 'mHomeTextView'");
    // The home and away score containers are where the cricket layout appends score TextViews at
    // runtime.
    view = finder.findRequiredView(source, R.id.homeScoresLinearLayout, "field 'mHomeScoresLinearLayout'");
    target.mHomeScoresLinearLayout = (LinearLayout) finder.castView(view, R.id.homeScoresLinearLayout, "field 'mHomeScoresLinearLayout'");
    view = finder.findRequiredView(source, R.id.homeCardLayout, "field 'mHomeCardLayout'");
    target.mHomeCardLayout = (FrameLayout) finder.castView(view, R.id.homeCardLayout, "field 'mHomeCardLayout'");
    view = finder.findRequiredView(source, R.id.awayTaxonomyImageView, "field 'mAwayTaxonomyImageView'");
    target.mAwayTaxonomyImageView = (ImageView) finder.castView(view, R.id.awayTaxonomyImageView, "field 'mAwayTaxonomyImageView'");
    view = finder.findRequiredView(source, R.id.awayTextView, "field 'mAwayTextView'");
    target.mAwayTextView = (TextView) finder.castView(view, R.id.awayTextView, "field 'mAwayTextView'");
    view = finder.findRequiredView(source, R.id.awayScoresLinearLayout, "field 'mAwayScoresLinearLayout'");
    target.mAwayScoresLinearLayout = (LinearLayout) finder.castView(view, R.id.awayScoresLinearLayout, "field 'mAwayScoresLinearLayout'");
    view = finder.findRequiredView(source, R.id.awayCardLayout, "field 'mAwayCardLayout'");
    target.mAwayCardLayout = (FrameLayout) finder.castView(view, R.id.awayCardLayout, "field 'mAwayCardLayout'");
    view = finder.findRequiredView(source, R.id.status_text_view, "field 'mStatusTextView'");
    target.mStatusTextView = (TextView) finder.castView(view, R.id.status_text_view, "field 'mStatusTextView'");
    view = finder.findRequiredView(source, R.id.summaryTextView, "field 'mSummaryTextView'");
    target.mSummaryTextView = (TextView) finder.castView(view, R.id.summaryTextView, "field 'mSummaryTextView'");
  }

  /**
   * Fields are cleared in the order they were bound; the click listener on the root view is left
   * in place.
   */
  @Override public void reset(T target) {
    target.mEventWidgetItemLinearLayout = null;
    target.mAwayRowLayout = null;
    target.mLeadingRowLayout = null;
    target.mTitleTextView = null;
    target.mDateTextView = null;
    target.mLeadingInfoTextView = null;
    target.mLeadingNameTextView = null;
    target.mStatusContainerLayout = null;
    target.mStatusPeriodTextView = null;
    target.mIndicatorView = null;
    target.mHomeTaxonomyImageView = null;
    target.mHomeTextView = null;
    target.mHomeScoresLinearLayout = null;
    target.mHomeCardLayout = null;
    target.mAwayTaxonomyImageView = null;
    target.mAwayTextView = null;
    target.mAwayScoresLinearLayout = null;
    target.mAwayCardLayout = null;
    target.mStatusTextView = null;
    target.mSummaryTextView = null;
  }
}
