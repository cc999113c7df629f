/*
 * Callbacks a lineups presenter uses to drive its screen: list or empty state, adapter
 * installation and a loading spinner.
 */
package com.elladex.android.main.event.lineups;

import android.support.v7.widget.RecyclerView;

public interface EventFootballLineupsInterface {

    public void displayEmptyState();

    public void displayRecyclerView();

    public void setRecyclerAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);

    public void showSpinner();

    public void hideSpinner();
}
