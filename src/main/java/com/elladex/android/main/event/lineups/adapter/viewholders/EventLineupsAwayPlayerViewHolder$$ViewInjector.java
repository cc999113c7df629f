/*
 * Binds the name and shirt number text views of an away player row to the holder's
 * nameTextViewView and shirtNumberTextView fields; reset nulls both.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class EventLineupsAwayPlayerViewHolder$$ViewInjector<T extends com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsAwayPlayerViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Both views are required: a layout without either id makes findRequiredView throw with the
   * quoted field name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.event_lineups_away_player_name_textview, "field 'nameTextViewView'");
    target.nameTextViewView = finder.castView(view, R.id.event_lineups_away_player_name_textview, "field 'nameTextViewView'");
    view = finder.findRequiredView(source, R.id.event_lineups_away_player_number_textview, "field 'shirtNumberTextView'");
    target.shirtNumberTextView = finder.castView(view, R.id.event_lineups_away_player_number_textview, "field 'shirtNumberTextView'");
  }

  @Override public void reset(T target) {
    target.nameTextViewView = null;
    target.shirtNumberTextView = null;
  }
}
