/*
 * Wires an EventViewHolder to its layout through ButterKnife. inject looks up each view by id in
 * source, casts it to the type of the matching holder field and assigns it, and also attaches the
 * row click handler. reset sets those same nineteen fields back to null so the holder drops its
 * view references. EventViewHolder reaches this through ButterKnife.inject in its constructor, so
 * every field below is set before any other holder code reads it.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class EventViewHolder$$ViewInjector<T extends EventViewHolder> implements ButterKnife.Injector<T> {
  /**
   * finder abstracts where views are looked up; source is the object searched, here the item view
   * the holder passes in.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field and method from this description when
    // the layout has no view with that id, so a layout without the row container cannot be bound
    // at all.
    view = finder.findRequiredView(source, R.id.eventWidgetItemLinearLayout, "field 'mEventWidgetItemLinearLayout' and method 'eventWidgetItemButtonClick'");
    // castView converts the found view to the field's declared type, here LinearLayout; a view of
    // a different type in the layout fails here instead of later at a cast.
    target.mEventWidgetItemLinearLayout = finder.castView(view, R.id.eventWidgetItemLinearLayout, "field 'mEventWidgetItemLinearLayout'");
    // The debouncing listener suppresses rapid repeated taps on the whole row, so a double tap
    // does not open the event twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Delegates to the holder, which opens the event screen for the currently bound event.
          target.eventWidgetItemButtonClick();
        }
      });
    // Every remaining field follows the same find-then-cast pattern, so adding a view to the
    // holder needs a matching id in the layout and a matching pair of lines here.
    view = finder.findRequiredView(source, R.id.awayRowLayout, "field 'mAwayRowLayout'");
    target.mAwayRowLayout = finder.castView(view, R.id.awayRowLayout, "field 'mAwayRowLayout'");
    view = finder.findRequiredView(source, R.id.leadingRowLayout, "field 'mLeadingRowLayout'");
    target.mLeadingRowLayout = finder.castView(view, R.id.leadingRowLayout, "field 'mLeadingRowLayout'");
    view = finder.findRequiredView(source, R.id.leadingInfoTextView, "field 'mLeadingInfoTextView'");
    target.mLeadingInfoTextView = finder.castView(view, R.id.leadingInfoTextView, "field 'mLeadingInfoTextView'");
    view = finder.findRequiredView(source, R.id.leadingNameTextView, "field 'mLeadingNameTextView'");
    target.mLeadingNameTextView = finder.castView(view, R.id.leadingNameTextView, "field 'mLeadingNameTextView'");
    view = finder.findRequiredView(source, R.id.status_container_layout, "field 'mStatusContainerLayout'");
    target.mStatusContainerLayout = finder.castView(view, R.id.status_container_layout, "field 'mStatusContainerLayout'");
    view = finder.findRequiredView(source, R.id.status_period_text_view, "field 'mStatusPeriodTextView'");
    target.mStatusPeriodTextView = finder.castView(view, R.id.status_period_text_view, "field 'mStatusPeriodTextView'");
    // The field name differs from the id: mIndicatorView is bound to liveIndicatorImageView, whose
    // drawable the holder later treats as an animation.
    view = finder.findRequiredView(source, R.id.liveIndicatorImageView, "field 'mIndicatorView'");
    target.mIndicatorView = finder.castView(view, R.id.liveIndicatorImageView, "field 'mIndicatorView'");
    view = finder.findRequiredView(source, R.id.homeTaxonomyImageView, "field 'mHomeTaxonomyImageView'");
    target.mHomeTaxonomyImageView = finder.castView(view, R.id.homeTaxonomyImageView, "field 'mHomeTaxonomyImageView'");
    view = finder.findRequiredView(source, R.id.homeTextView, "field 'mHomeTextView'");
    target.mHomeTextView = finder.castView(view, R.id.homeTextView, "field 'mHomeTextView'");
    view = finder.findRequiredView(source, R.id.homeScoresLinearLayout, "field 'mHomeScoresLinearLayout'");
    target.mHomeScoresLinearLayout = finder.castView(view, R.id.homeScoresLinearLayout, "field 'mHomeScoresLinearLayout'");
    view = finder.findRequiredView(source, R.id.homeCardLayout, "field 'mHomeCardLayout'");
    target.mHomeCardLayout = finder.castView(view, R.id.homeCardLayout, "field 'mHomeCardLayout'");
    view = finder.findRequiredView(source, R.id.awayTaxonomyImageView, "field 'mAwayTaxonomyImageView'");
    target.mAwayTaxonomyImageView = finder.castView(view, R.id.awayTaxonomyImageView, "field 'mAwayTaxonomyImageView'");
    view = finder.findRequiredView(source, R.id.awayTextView, "field 'mAwayTextView'");
    target.mAwayTextView = finder.castView(view, R.id.awayTextView, "field 'mAwayTextView'");
    view = finder.findRequiredView(source, R.id.awayScoresLinearLayout, "field 'mAwayScoresLinearLayout'");
    target.mAwayScoresLinearLayout = finder.castView(view, R.id.awayScoresLinearLayout, "field 'mAwayScoresLinearLayout'");
    view = finder.findRequiredView(source, R.id.awayCardLayout, "field 'mAwayCardLayout'");
    target.mAwayCardLayout = finder.castView(view, R.id.awayCardLayout, "field 'mAwayCardLayout'");
    view = finder.findRequiredView(source, R.id.status_text_view, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.status_text_view, "field 'mStatusTextView'");
    view = finder.findRequiredView(source, R.id.summaryTextView, "field 'mSummaryTextView'");
    target.mSummaryTextView = finder.castView(view, R.id.summaryTextView, "field 'mSummaryTextView'");
    // Bound last; the holder constructor reads mIndicatorView only after inject returns, so this
    // order within inject does not matter to it.
    view = finder.findRequiredView(source, R.id.dayTextView, "field 'mDayTextView'");
    target.mDayTextView = finder.castView(view, R.id.dayTextView, "field 'mDayTextView'");
  }

  /**
   * Clears exactly the fields that inject assigns; the click listener stays on the view itself,
   * and the private animation field in the holder is not touched.
   */
  @Override public void reset(T target) {
    target.mEventWidgetItemLinearLayout = null;
    target.mAwayRowLayout = null;
    target.mLeadingRowLayout = null;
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
    target.mDayTextView = null;
  }
}
