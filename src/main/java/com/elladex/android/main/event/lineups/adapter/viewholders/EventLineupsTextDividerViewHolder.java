/*
 * Holds the one text view of a divider row, bound by id when the holder is built; the public field
 * is left for other code to fill.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class EventLineupsTextDividerViewHolder extends RecyclerView.ViewHolder {
  @InjectView(R.id.event_football_lineups_text_divider_view_holder_textview) public CustomFontTextView dividerTextView;

  public EventLineupsTextDividerViewHolder(View itemView) {
    super(itemView);
    ButterKnife.inject(this, itemView);
  }
}
