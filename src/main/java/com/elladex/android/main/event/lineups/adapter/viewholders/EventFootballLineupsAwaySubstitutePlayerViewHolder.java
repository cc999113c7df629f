/*
 * Holds the views of one away-side substitute row as public fields the adapter writes to: the
 * player name, the shirt number, the name of the player substituted and the substitution time.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventFootballLineupsAwaySubstitutePlayerViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.event_football_lineups_substitute_away_player_name_textview)
    public CustomFontTextView playerNameTextView;

    @InjectView(R.id.event_football_lineups_substitute_away_player_number_textview)
    public CustomFontTextView shirtNumberTextView;


    @InjectView(R.id.event_football_lineups_substitute_away_sub_player_name_textview)
    public CustomFontTextView subbedPlayerNameTextView;

    @InjectView(R.id.event_football_lineups_substitute_away_sub_time_textview)
    public CustomFontTextView timeSubbedTextView;

    /**
     * super must run first so that itemView is set; inject then fills all four fields, and it
     * throws if the row lacks any of their ids.
     */
    public EventFootballLineupsAwaySubstitutePlayerViewHolder(View cellView) {
        super(cellView);

        ButterKnife.inject(this, cellView);
    }
}
