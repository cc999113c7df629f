/*
 * Holds the views of one home-side substitute row in public fields the adapter sets: the player's
 * name and shirt number, plus the substituted player's name and the substitution time.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventFootballLineupsHomeSubstitutePlayerViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.event_football_lineups_substitute_home_player_name_textview)
    public CustomFontTextView playerNameTextView;

    @InjectView(R.id.event_football_lineups_substitute_home_player_number_textview)
    public CustomFontTextView shirtNumberTextView;


    @InjectView(R.id.event_football_lineups_substitute_home_sub_player_name_textview)
    public CustomFontTextView subbedPlayerNameTextView;

    @InjectView(R.id.event_football_lineups_substitute_home_sub_time_textview)
    public CustomFontTextView timeSubbedTextView;

    /**
     * inject must follow super so that itemView exists; it fills all four fields, or throws if an
     * id is missing from cellView.
     */
    public EventFootballLineupsHomeSubstitutePlayerViewHolder(View cellView) {
        super(cellView);

        ButterKnife.inject(this, cellView);
    }
}
