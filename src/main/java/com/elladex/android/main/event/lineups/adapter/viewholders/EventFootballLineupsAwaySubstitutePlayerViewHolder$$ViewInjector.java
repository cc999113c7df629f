/*
 * Binds the four text views of an away-side substitute row onto the view holder's public fields,
 * and clears them again. inject finds each view by id in the source, casts it to the field's type
 * and assigns it; reset nulls the same four fields so the holder no longer refers to the row's
 * views.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class EventFootballLineupsAwaySubstitutePlayerViewHolder$$ViewInjector<T extends com.elladex.android.main.event.lineups.adapter.viewholders.EventFootballLineupsAwaySubstitutePlayerViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws with the quoted field description when the id is absent, so
   * any layout used with this holder must contain all four ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.event_football_lineups_substitute_away_player_name_textview, "field 'playerNameTextView'");
    target.playerNameTextView = finder.castView(view, R.id.event_football_lineups_substitute_away_player_name_textview, "field 'playerNameTextView'");
    view = finder.findRequiredView(source, R.id.event_football_lineups_substitute_away_player_number_textview, "field 'shirtNumberTextView'");
    target.shirtNumberTextView = finder.castView(view, R.id.event_football_lineups_substitute_away_player_number_textview, "field 'shirtNumberTextView'");
    view = finder.findRequiredView(source, R.id.event_football_lineups_substitute_away_sub_player_name_textview, "field 'subbedPlayerNameTextView'");
    target.subbedPlayerNameTextView = finder.castView(view, R.id.event_football_lineups_substitute_away_sub_player_name_textview, "field 'subbedPlayerNameTextView'");
    view = finder.findRequiredView(source, R.id.event_football_lineups_substitute_away_sub_time_textview, "field 'timeSubbedTextView'");
    target.timeSubbedTextView = finder.castView(view, R.id.event_football_lineups_substitute_away_sub_time_textview, "field 'timeSubbedTextView'");
  }

  /**
   * Clears exactly the fields that inject assigns.
   */
  @Override public void reset(T target) {
    target.playerNameTextView = null;
    target.shirtNumberTextView = null;
    target.subbedPlayerNameTextView = null;
    target.timeSubbedTextView = null;
  }
}
