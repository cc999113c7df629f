/*
 * Fills the rugby away substitute holder's six fields from views found by id in the source. These
 * are name and shirt-number text, plus a minute text and an icon for both coming on and going off;
 * reset clears all six.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventRugbyLineupsAwaySubstitutePlayerViewHolder$$ViewInjector<T extends EventRugbyLineupsAwaySubstitutePlayerViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each lookup fails with its quoted field name if the id is missing from the row. The four
     * text fields are cast to CustomFontTextView and the two icons to ImageView, so a layout view
     * of another type fails at castView.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_away_home_player_name_textview, "field 'playerNameTextView'");
        target.playerNameTextView = finder.castView(view, R.id.event_rugby_lineups_substitute_away_home_player_name_textview, "field 'playerNameTextView'");
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_away_player_number_textview, "field 'shirtNumberTextView'");
        target.shirtNumberTextView = finder.castView(view, R.id.event_rugby_lineups_substitute_away_player_number_textview, "field 'shirtNumberTextView'");
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_away_player_sub_on_min_text, "field 'subOnMinTextView'");
        target.subOnMinTextView = finder.castView(view, R.id.event_rugby_lineups_substitute_away_player_sub_on_min_text, "field 'subOnMinTextView'");
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_away_player_sub_on_icon, "field 'subOnIcon'");
        target.subOnIcon = finder.castView(view, R.id.event_rugby_lineups_substitute_away_player_sub_on_icon, "field 'subOnIcon'");
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_away_player_sub_off_min_text, "field 'subOffMinTextView'");
        target.subOffMinTextView = finder.castView(view, R.id.event_rugby_lineups_substitute_away_player_sub_off_min_text, "field 'subOffMinTextView'");
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_away_player_sub_off_icon, "field 'subOffIcon'");
        target.subOffIcon = finder.castView(view, R.id.event_rugby_lineups_substitute_away_player_sub_off_icon, "field 'subOffIcon'");
    }

    /**
     * Nulls all six references, icons included, so the holder no longer points at the row's views.
     */
    @Override public void reset(T target) {
        target.playerNameTextView = null;
        target.shirtNumberTextView = null;
        target.subOnMinTextView = null;
        target.subOnIcon = null;
        target.subOffMinTextView = null;
        target.subOffIcon = null;
    }
}
