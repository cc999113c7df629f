/*
 * Wraps the substitutes row view without binding or changing anything in it.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EventLineupsSubstitutesViewHolder extends RecyclerView.ViewHolder {

  public EventLineupsSubstitutesViewHolder(View itemView) {
    super(itemView);
  }
}
