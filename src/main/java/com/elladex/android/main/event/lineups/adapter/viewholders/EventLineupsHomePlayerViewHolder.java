/*
 * Holds the name and shirt-number text views of one home player row, bound by id when the holder
 * is built; the public fields are left for other code to fill.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventLineupsHomePlayerViewHolder extends RecyclerView.ViewHolder {

  @InjectView(R.id.event_lineups_home_player_number_textview) public CustomFontTextView shirtNumberTextView;
  @InjectView(R.id.event_lineups_home_player_name_textview) public CustomFontTextView nameTextViewView;

  public EventLineupsHomePlayerViewHolder(View itemView) {
    super(itemView);
    ButterKnife.inject(this, itemView);
  }
}
