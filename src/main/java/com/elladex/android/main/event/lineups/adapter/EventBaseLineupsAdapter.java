/*
 * Maps each lineup view model in a list to a RecyclerView view type, as the base for
 * sport-specific lineup adapters. The list sits in a protected field that subclasses index by
 * position when binding. getItemViewType turns a view model's class into an ordinal of the nested
 * enum, and subclasses turn that int back into the enum with values() to choose a layout. Concrete
 * subclasses supply view holder creation and binding.
 */
package com.elladex.android.main.event.lineups.adapter;

import android.support.v7.widget.RecyclerView;

import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventFootballLineupsAwaySubstitutePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventFootballLineupsHomeSubstitutePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsAwayPlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsHeaderViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsHomePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsMatchInfoViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsSubstituesDividerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsTextDividerViewModel;

import java.util.ArrayList;

public abstract class EventBaseLineupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with subclasses, which index it by adapter position. It is held by reference, so
     * edits the caller makes to the passed list show up here.
     */
    protected ArrayList<EventLineupsBaseViewModel> mViewModels;

    public EventBaseLineupsAdapter(ArrayList<EventLineupsBaseViewModel> viewModels) {
        mViewModels = viewModels;
    }

    @Override
    public int getItemCount() {
        return mViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null list or a position at or past the end falls through to Unknown, ordinal 0.
        if(mViewModels != null && position < mViewModels.size()) {
            EventLineupsBaseViewModel currentViewModel = mViewModels.get(position);

            // Checks run in order and the first match wins, so a view model that is an instance of
            // more than one listed class takes the earlier type.
            if(currentViewModel instanceof EventLineupsHeaderViewModel) {
                return EventLineupsAdapterViewTypes.Header.ordinal();
            } else if(currentViewModel instanceof EventLineupsTextDividerViewModel) {
                return EventLineupsAdapterViewTypes.TextDivider.ordinal();
            } else if(currentViewModel instanceof EventLineupsHomePlayerViewModel) {
                return EventLineupsAdapterViewTypes.HomePlayer.ordinal();
            } else if(currentViewModel instanceof EventLineupsAwayPlayerViewModel) {
                return EventLineupsAdapterViewTypes.AwayPlayer.ordinal();
            } else if(currentViewModel instanceof EventLineupsSubstituesDividerViewModel) {
                return EventLineupsAdapterViewTypes.SubstituesDivider.ordinal();
            } else if(currentViewModel instanceof EventLineupsMatchInfoViewModel) {
                return EventLineupsAdapterViewTypes.MatchInfo.ordinal();
            } else if(currentViewModel instanceof EventFootballLineupsHomeSubstitutePlayerViewModel) {
                return EventLineupsAdapterViewTypes.HomePlayerSubstitution.ordinal();
            } else if(currentViewModel instanceof EventFootballLineupsAwaySubstitutePlayerViewModel) {
                return EventLineupsAdapterViewTypes.AwayPlayerSubstitution.ordinal();
            }
        }

        return EventLineupsAdapterViewTypes.Unknown.ordinal();
    }

    /**
     * Only swaps the list reference and sends no change notification, so the caller has to tell
     * the RecyclerView to redraw.
     */
    public void setViewModels(ArrayList<EventLineupsBaseViewModel> viewModels) {
        mViewModels = viewModels;
    }

    /**
     * View types are these ordinals, e.g. Header is 1 and HomePlayer is 4. Subclasses decode them
     * with values()[viewType], so encoding and decoding must use this same enum.
     */
    protected enum EventLineupsAdapterViewTypes {
        Unknown,
        Header,
        TextDivider,
        SubstituesDivider,
        HomePlayer,
        HomePlayerSubstitution,
        AwayPlayer,
        AwayPlayerSubstitution,
        MatchInfo
    }

}
