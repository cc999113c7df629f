/*
 * Holds the views of one rugby away substitute row: shirt number, name, and the minute text and
 * icon for coming on and going off. The constructor binds all six by id through ButterKnife, so a
 * row layout missing any of them fails at construction. The public fields are left for other code
 * to fill.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventRugbyLineupsAwaySubstitutePlayerViewHolder extends RecyclerView.ViewHolder {

  @InjectView(R.id.event_rugby_lineups_substitute_away_player_number_textview) public CustomFontTextView shirtNumberTextView;
  @InjectView(R.id.event_rugby_lineups_substitute_away_home_player_name_textview) public CustomFontTextView playerNameTextView;
  @InjectView(R.id.event_rugby_lineups_substitute_away_player_sub_on_min_text) public CustomFontTextView subOnMinTextView;
  @InjectView(R.id.event_rugby_lineups_substitute_away_player_sub_off_min_text) public CustomFontTextView subOffMinTextView;
  @InjectView(R.id.event_rugby_lineups_substitute_away_player_sub_on_icon) public ImageView subOnIcon;
  @InjectView(R.id.event_rugby_lineups_substitute_away_player_sub_off_icon) public ImageView subOffIcon;

  public EventRugbyLineupsAwaySubstitutePlayerViewHolder(View itemView) {
    super(itemView);
    ButterKnife.inject(this, itemView);
  }
}
