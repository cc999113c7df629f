/*
 * Binds the four text views of a home-side substitute row to the view holder's public fields by
 * id, and nulls them again on reset. Its ids differ from the away-side row's only in their home
 * segment.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class EventFootballLineupsHomeSubstitutePlayerViewHolder$$ViewInjector<T extends com.elladex.android.main.event.lineups.adapter.viewholders.EventFootballLineupsHomeSubstitutePlayerViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws, citing the quoted field, if source lacks the id; castView then
   * assigns the view as the field's declared type, CustomFontTextView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.event_football_lineups_substitute_home_player_name_textview, "field 'playerNameTextView'");
    target.playerNameTextView = finder.castView(view, R.id.event_football_lineups_substitute_home_player_name_textview, "field 'playerNameTextView'");
    view = finder.findRequiredView(source, R.id.event_football_lineups_substitute_home_player_number_textview, "field 'shirtNumberTextView'");
    target.shirtNumberTextView = finder.castView(view, R.id.event_football_lineups_substitute_home_player_number_textview, "field 'shirtNumberTextView'");
    view = finder.findRequiredView(source, R.id.event_football_lineups_substitute_home_sub_player_name_textview, "field 'subbedPlayerNameTextView'");
    target.subbedPlayerNameTextView = finder.castView(view, R.id.event_football_lineups_substitute_home_sub_player_name_textview, "field 'subbedPlayerNameTextView'");
    view = finder.findRequiredView(source, R.id.event_football_lineups_substitute_home_sub_time_textview, "field 'timeSubbedTextView'");
    target.timeSubbedTextView = finder.castView(view, R.id.event_football_lineups_substitute_home_sub_time_textview, "field 'timeSubbedTextView'");
  }

  /**
   * Nulls exactly the four fields that inject sets, releasing the holder's references to the row
   * views.
   */
  @Override public void reset(T target) {
    target.playerNameTextView = null;
    target.shirtNumberTextView = null;
    target.subbedPlayerNameTextView = null;
    target.timeSubbedTextView = null;
  }
}
