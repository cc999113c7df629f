/*
 * Binds the six views of a rugby home-substitute lineup row into the matching public fields of
 * EventRugbyLineupsHomeSubstitutePlayerViewHolder, and clears them again. ButterKnife.inject in
 * the holder's constructor ends up calling inject with the row's root view as source. reset nulls
 * the same fields so the holder stops pointing at those views.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventRugbyLineupsHomeSubstitutePlayerViewHolder$$ViewInjector<T extends com.elladex.android.main.event.lineups.adapter.viewholders.EventRugbyLineupsHomeSubstitutePlayerViewHolder> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_home_player_name_textview, "field 'playerNameTextView'");
        target.playerNameTextView = (CustomFontTextView) finder.castView(view, R.id.event_rugby_lineups_substitute_home_player_name_textview, "field 'playerNameTextView'");
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_home_player_number_textview, "field 'shirtNumberTextView'");
        target.shirtNumberTextView = (CustomFontTextView) finder.castView(view, R.id.event_rugby_lineups_substitute_home_player_number_textview, "field 'shirtNumberTextView'");
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_home_player_sub_on_min_text, "field 'subOnMinTextView'");
        target.subOnMinTextView = (CustomFontTextView) finder.castView(view, R.id.event_rugby_lineups_substitute_home_player_sub_on_min_text, "field 'subOnMinTextView'");
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_home_player_sub_on_icon, "field 'subOnIcon'");
        target.subOnIcon = (ImageView) finder.castView(view, R.id.event_rugby_lineups_substitute_home_player_sub_on_icon, "field 'subOnIcon'");
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_home_player_sub_off_min_text, "field 'subOffMinTextView'");
        target.subOffMinTextView = (CustomFontTextView) finder.castView(view, R.id.event_rugby_lineups_substitute_home_player_sub_off_min_text, "field 'subOffMinTextView'");
        view = finder.findRequiredView(source, R.id.event_rugby_lineups_substitute_home_player_sub_off_icon, "field 'subOffIcon'");
        target.subOffIcon = (ImageView) finder.castView(view, R.id.event_rugby_lineups_substitute_home_player_sub_off_icon, "field 'subOffIcon'");
    }

    /**
     * Nulls exactly the fields that inject sets, so a field added to inject needs a matching line
     * here.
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
