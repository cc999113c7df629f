/*
 * Connects the lineups header view holder to its layout. inject binds the home and away image
 * buttons, the two selection indicator images and the selected-team label. It gives each button a
 * click listener that calls the holder's tappedHomeButton or tappedAwayButton. reset nulls the
 * five fields but does not remove the listeners from the views.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class EventFootballLineupsHeaderViewHolder$$ViewInjector<T extends com.elladex.android.main.event.lineups.adapter.viewholders.EventFootballLineupsHeaderViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, since a missing id breaks both
    // bindings.
    view = finder.findRequiredView(source, R.id.event_football_lineups_header_view_holder_home_imageview, "field 'mHomeImageButton' and method 'tappedHomeButton'");
    target.mHomeImageButton = finder.castView(view, R.id.event_football_lineups_header_view_holder_home_imageview, "field 'mHomeImageButton'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a rapid double tap reaches the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tappedHomeButton();
      }
    });
    view = finder.findRequiredView(source, R.id.event_football_lineups_header_view_holder_away_imageview, "field 'mAwayImageButton' and method 'tappedAwayButton'");
    target.mAwayImageButton = finder.castView(view, R.id.event_football_lineups_header_view_holder_away_imageview, "field 'mAwayImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tappedAwayButton();
      }
    });
    // The indicator images and the label get no listeners; the holder only changes their
    // visibility and text.
    view = finder.findRequiredView(source, R.id.event_football_lineups_header_view_holder_home_selection_imageview, "field 'mHomeSelectionImageView'");
    target.mHomeSelectionImageView = finder.castView(view, R.id.event_football_lineups_header_view_holder_home_selection_imageview, "field 'mHomeSelectionImageView'");
    view = finder.findRequiredView(source, R.id.event_football_lineups_header_view_holder_away_selection_imageview, "field 'mAwaySelectionImageView'");
    target.mAwaySelectionImageView = finder.castView(view, R.id.event_football_lineups_header_view_holder_away_selection_imageview, "field 'mAwaySelectionImageView'");
    view = finder.findRequiredView(source, R.id.event_football_lineups_header_view_holder_selected_team_name, "field 'mSelectedTeamNameTextView'");
    target.mSelectedTeamNameTextView = finder.castView(view, R.id.event_football_lineups_header_view_holder_selected_team_name, "field 'mSelectedTeamNameTextView'");
  }

  @Override public void reset(T target) {
    target.mHomeImageButton = null;
    target.mAwayImageButton = null;
    target.mHomeSelectionImageView = null;
    target.mAwaySelectionImageView = null;
    target.mSelectedTeamNameTextView = null;
  }
}
