/*
 * RecyclerView holder for one home-side substitute in a rugby lineup: name, shirt number, and the
 * minute text and icon for coming on and going off. The constructor hands the row view to
 * ButterKnife, which fills the annotated fields through the generated injector, so they are usable
 * as soon as construction returns.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventRugbyLineupsHomeSubstitutePlayerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields must not be private, because the generated injector assigns them directly.
     */
    @InjectView(R.id.event_rugby_lineups_substitute_home_player_name_textview) public CustomFontTextView playerNameTextView;
    @InjectView(R.id.event_rugby_lineups_substitute_home_player_number_textview) public CustomFontTextView shirtNumberTextView;

    @InjectView(R.id.event_rugby_lineups_substitute_home_player_sub_on_min_text) public CustomFontTextView subOnMinTextView;
    @InjectView(R.id.event_rugby_lineups_substitute_home_player_sub_on_icon) public ImageView subOnIcon;

    @InjectView(R.id.event_rugby_lineups_substitute_home_player_sub_off_min_text) public CustomFontTextView subOffMinTextView;
    @InjectView(R.id.event_rugby_lineups_substitute_home_player_sub_off_icon) public ImageView subOffIcon;

    public EventRugbyLineupsHomeSubstitutePlayerViewHolder(View v) {
        super(v);
        ButterKnife.inject(this, v);
    }

}
