/*
 * Holds an away player row's name and shirt number views as public fields, which ButterKnife fills
 * from cellView in the constructor; injection throws if either id is missing from the row.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventLineupsAwayPlayerViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.event_lineups_away_player_name_textview)
    public CustomFontTextView nameTextViewView;

    @InjectView(R.id.event_lineups_away_player_number_textview)
    public CustomFontTextView shirtNumberTextView;

    public EventLineupsAwayPlayerViewHolder(View cellView) {
        super(cellView);

        ButterKnife.inject(this, cellView);
    }
}
