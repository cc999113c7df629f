/*
 * Holds the six text views of the match-info row, three named Static and three not, covering
 * referee, attendance and weather. The constructor binds them by id through ButterKnife, and the
 * public fields are left for other code to fill.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventLineupsMatchInfoViewHolder extends RecyclerView.ViewHolder {

  @InjectView(R.id.event_lineups_match_info_referee_text_view) public CustomFontTextView refereeTextView;
  @InjectView(R.id.event_lineups_match_referee_text_view) public CustomFontTextView refereeStaticTextView;
  @InjectView(R.id.event_lineups_match_attendence_text_view) public CustomFontTextView attendenceStaticTextView;
  @InjectView(R.id.event_lineups_match_info_attendence_text_view) public CustomFontTextView attendenceTextView;
  @InjectView(R.id.event_lineups_match_weather_text_view) public CustomFontTextView weatherStaticTextView;
  @InjectView(R.id.event_lineups_match_info_weather_text_view) public CustomFontTextView weatherTextView;

  public EventLineupsMatchInfoViewHolder(View itemView) {
    super(itemView);
    // Construction fails here if the item view lacks any of the six ids.
    ButterKnife.inject(this, itemView);
  }

}
