/*
 * Binds the header holder's five view fields to views found by id within the source, and wires the
 * home and away avatar buttons to the holder's tap methods. ButterKnife.inject on the holder
 * reaches inject here, so every field it fills is non-null once the holder's constructor goes on.
 * reset clears the same five fields.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventLineupsHeaderViewHolder$$ViewInjector<T extends EventLineupsHeaderViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each required lookup fails with the quoted description in its message when the id is
     * missing. A layout lacking any of these ids therefore stops binding at that lookup instead of
     * leaving a null field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.event_football_lineups_header_view_holder_home_imageview, "field 'mHomeImageButton' and method 'tappedHomeButton'");
        target.mHomeImageButton = finder.castView(view, R.id.event_football_lineups_header_view_holder_home_imageview, "field 'mHomeImageButton'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled on the main thread, so a quick double tap reaches tappedHomeButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.tappedHomeButton();
            }
        });
        view = finder.findRequiredView(source, R.id.event_football_lineups_header_view_holder_away_imageview, "field 'mAwayImageButton' and method 'tappedAwayButton'");
        target.mAwayImageButton = finder.castView(view, R.id.event_football_lineups_header_view_holder_away_imageview, "field 'mAwayImageButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.tappedAwayButton();
            }
        });
        view = finder.findRequiredView(source, R.id.event_football_lineups_header_view_holder_home_selection_imageview, "field 'mHomeSelectionImageView'");
        target.mHomeSelectionImageView = finder.castView(view, R.id.event_football_lineups_header_view_holder_home_selection_imageview, "field 'mHomeSelectionImageView'");
        view = finder.findRequiredView(source, R.id.event_football_lineups_header_view_holder_away_selection_imageview, "field 'mAwaySelectionImageView'");
        target.mAwaySelectionImageView = finder.castView(view, R.id.event_football_lineups_header_view_holder_away_selection_imageview, "field 'mAwaySelectionImageView'");
        view = finder.findRequiredView(source, R.id.event_football_lineups_header_view_holder_selected_team_name, "field 'mSelectedTeamNameTextView'");
        target.mSelectedTeamNameTextView = finder.castView(view, R.id.event_football_lineups_header_view_holder_selected_team_name, "field 'mSelectedTeamNameTextView'");
    }

    /**
     * Nulls the same five fields that inject filled, so the holder no longer refers to the views;
     * its methods need inject to run again before they can touch them.
     */
    @Override public void reset(T target) {
        target.mHomeImageButton = null;
        target.mAwayImageButton = null;
        target.mHomeSelectionImageView = null;
        target.mAwaySelectionImageView = null;
        target.mSelectedTeamNameTextView = null;
    }
}
