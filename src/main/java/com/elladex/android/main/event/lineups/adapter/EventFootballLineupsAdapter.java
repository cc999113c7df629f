/*
 * Builds and fills the rows of a football lineup list, where each row's view model class decides
 * its layout and view holder. getItemViewType turns the view model at a position into an enum
 * ordinal. RecyclerView passes that int to onCreateViewHolder, which inflates the matching layout,
 * and later calls onBindViewHolder, which recomputes the type for the position and copies the view
 * model's strings into that holder's views. The view models live in the inherited list, and the
 * presenter given to the constructor is handed only to header rows.
 */
package com.elladex.android.main.event.lineups.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.main.event.lineups.EventFootballLineupsPresenter;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventFootballLineupsAwaySubstitutePlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventFootballLineupsHeaderViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventFootballLineupsHomeSubstitutePlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsAwayPlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsHomePlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsMatchInfoViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsSubstitutesViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsTextDividerViewHolder;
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

public class EventFootballLineupsAdapter extends EventBaseLineupsAdapter {

    /**
     * Given only to the header view holder; no other row receives it.
     */
    private EventFootballLineupsPresenter mEventFootballLineupsPresenter;

    public EventFootballLineupsAdapter(ArrayList<EventLineupsBaseViewModel> viewModels,
                                       EventFootballLineupsPresenter eventFootballLineupsPresenter) {
        super(viewModels);
        // Stored as given; the view model list itself is kept by the base class.
        mEventFootballLineupsPresenter = eventFootballLineupsPresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Decodes the int from getItemViewType back into the enum; for example, viewType 5 yields
        // HomePlayerSubstitution and 8 yields MatchInfo.
        EventLineupsAdapterViewTypes viewModelType = EventLineupsAdapterViewTypes.values()[viewType];
        View view;
        // Stays null for Unknown, which has no case below.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewModelType) {
            case Header:
                // Each case inflates with attachToRoot false, because RecyclerView adds the row to
                // the parent itself; the parent is still passed so its layout params apply.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_lineups_view_holder, parent, false);
                // Header is the only holder built with the presenter.
                viewHolder = new EventFootballLineupsHeaderViewHolder(view, mEventFootballLineupsPresenter);
                break;
            case TextDivider:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_lineups_text_divider_view_holder, parent, false);
                viewHolder = new EventLineupsTextDividerViewHolder(view);
                break;
            case HomePlayer:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_lineups_home_player_view_holder, parent, false);
                viewHolder = new EventLineupsHomePlayerViewHolder(view);
                break;
            case AwayPlayer:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_lineups_away_player_view_holder, parent, false);
                viewHolder = new EventLineupsAwayPlayerViewHolder(view);
                break;
            case SubstituesDivider:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_lineups_substitutes_divider_view_holder, parent, false);
                viewHolder = new EventLineupsSubstitutesViewHolder(view);
                break;
            case MatchInfo:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_lineups_match_info_view_holder, parent, false);
                viewHolder = new EventLineupsMatchInfoViewHolder(view);
                break;
            case HomePlayerSubstitution:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_football_lineups_substitute_home_player_view_holder, parent, false);
                viewHolder = new EventFootballLineupsHomeSubstitutePlayerViewHolder(view);
                break;
            case AwayPlayerSubstitution:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_football_lineups_substitute_away_player_view_holder, parent, false);
                viewHolder = new EventFootballLineupsAwaySubstitutePlayerViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder. RecyclerView
        // hands over a holder created for the same getItemViewType result, which is what makes the
        // casts below hold.
        int viewModelType = getItemViewType(position);
        // values() returns a new array on each call, so this allocates once per bind.
        EventLineupsAdapterViewTypes viewModelTypes = EventLineupsAdapterViewTypes.values()[viewModelType];
        EventFootballLineupsHeaderViewHolder castViewHolder;
        EventLineupsHeaderViewModel castViewModel;
        EventLineupsTextDividerViewHolder castTextDividerViewHolder;
        EventLineupsTextDividerViewModel castTextDividerViewModel;
        EventLineupsHomePlayerViewHolder castHomePlayerViewHolder;
        EventLineupsHomePlayerViewModel castHomePlayerViewModel;
        EventLineupsAwayPlayerViewHolder castAwayPlayerViewHolder;
        EventLineupsAwayPlayerViewModel castAwayPlayerViewModel;
        EventLineupsMatchInfoViewHolder castMatchInfoViewHolder;
        EventLineupsMatchInfoViewModel castMatchInfoViewModel;
        EventFootballLineupsHomeSubstitutePlayerViewModel castHomeSubViewModel;
        EventFootballLineupsHomeSubstitutePlayerViewHolder castHomeSubViewHolder;
        EventFootballLineupsAwaySubstitutePlayerViewHolder castAwaySubViewHolder;
        EventFootballLineupsAwaySubstitutePlayerViewModel castAwaySubViewModel;

        // SubstituesDivider and Unknown have no case here and reach default, so nothing is bound
        // to them.
        switch (viewModelTypes) {
            case Header:
                // Header binding is handed to the holder's own updateViewForViewModel instead of
                // being set field by field here.
                castViewHolder = (EventFootballLineupsHeaderViewHolder)holder;
                castViewModel = (EventLineupsHeaderViewModel)mViewModels.get(position);
                castViewHolder.updateViewForViewModel(castViewModel);
                break;
            case TextDivider:
                castTextDividerViewHolder = (EventLineupsTextDividerViewHolder)holder;
                castTextDividerViewModel = (EventLineupsTextDividerViewModel)mViewModels.get(position);

                // The divider label comes from the view model's mType, not from stored text.
                switch(castTextDividerViewModel.mType) {
                    case Lineups:
                        // The string is resolved through the text view's own context, so it
                        // follows that context's resources and locale.
                        castTextDividerViewHolder.dividerTextView.setText(castTextDividerViewHolder.dividerTextView.getContext().getString(R.string.event_line_up));
                        break;
                    case MatchInfo:
                        castTextDividerViewHolder.dividerTextView.setText(castTextDividerViewHolder.dividerTextView.getContext().getString(R.string.event_match_info));
                        break;
                    default:
                        // Clearing the text stops a recycled holder from keeping a previous row's
                        // label.
                        castTextDividerViewHolder.dividerTextView.setText("");
                        break;

                }
                break;
            case HomePlayer:
                castHomePlayerViewHolder = (EventLineupsHomePlayerViewHolder)holder;
                castHomePlayerViewModel = (EventLineupsHomePlayerViewModel)mViewModels.get(position);

                // Home and away player rows bind the same two fields, name and shirt number, each
                // into its own holder class.
                castHomePlayerViewHolder.nameTextViewView.setText(castHomePlayerViewModel.playerName);
                castHomePlayerViewHolder.shirtNumberTextView.setText(castHomePlayerViewModel.playerNumber);
                break;
            case AwayPlayer:
                castAwayPlayerViewHolder = (EventLineupsAwayPlayerViewHolder)holder;
                castAwayPlayerViewModel = (EventLineupsAwayPlayerViewModel)mViewModels.get(position);

                castAwayPlayerViewHolder.nameTextViewView.setText(castAwayPlayerViewModel.playerName);
                castAwayPlayerViewHolder.shirtNumberTextView.setText(castAwayPlayerViewModel.playerNumber);
                break;
            case MatchInfo:
                castMatchInfoViewHolder = (EventLineupsMatchInfoViewHolder)holder;
                castMatchInfoViewModel = (EventLineupsMatchInfoViewModel)mViewModels.get(position);

                // Referee, attendance and weather arrive as ready-made strings and are set
                // unchanged.
                castMatchInfoViewHolder.refereeTextView.setText(castMatchInfoViewModel.refereeString);
                castMatchInfoViewHolder.attendenceTextView.setText(castMatchInfoViewModel.attendenceString);
                castMatchInfoViewHolder.weatherTextView.setText(castMatchInfoViewModel.weatherString);
                break;
            case HomePlayerSubstitution:
                castHomeSubViewHolder = (EventFootballLineupsHomeSubstitutePlayerViewHolder)holder;
                castHomeSubViewModel = (EventFootballLineupsHomeSubstitutePlayerViewModel)mViewModels.get(position);

                // Substitution rows set four values: the player's name and number, plus
                // substitutePlayerName and timeOfSubstitution.
                castHomeSubViewHolder.playerNameTextView.setText(castHomeSubViewModel.playerName);
                castHomeSubViewHolder.shirtNumberTextView.setText(castHomeSubViewModel.playerNumber);
                castHomeSubViewHolder.subbedPlayerNameTextView.setText(castHomeSubViewModel.substitutePlayerName);
                castHomeSubViewHolder.timeSubbedTextView.setText(castHomeSubViewModel.timeOfSubstitution);
                break;
            case AwayPlayerSubstitution:
                castAwaySubViewHolder = (EventFootballLineupsAwaySubstitutePlayerViewHolder)holder;
                castAwaySubViewModel = (EventFootballLineupsAwaySubstitutePlayerViewModel)mViewModels.get(position);

                // Mirrors the home substitution binding, using the away holder and view model
                // classes.
                castAwaySubViewHolder.playerNameTextView.setText(castAwaySubViewModel.playerName);
                castAwaySubViewHolder.shirtNumberTextView.setText(castAwaySubViewModel.playerNumber);
                castAwaySubViewHolder.subbedPlayerNameTextView.setText(castAwaySubViewModel.substitutePlayerName);
                castAwaySubViewHolder.timeSubbedTextView.setText(castAwaySubViewModel.timeOfSubstitution);
                break;
            default:
                // Returning leaves the holder's views as inflated.
                return;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry in the inherited list, dividers and match info included.
        return mViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Uses the same checks in the same order as the base class. Because this override is what
        // RecyclerView and onBindViewHolder call, a new row type has to be added here as well as
        // to both switches above.
        if(mViewModels != null && position < mViewModels.size()) {
            EventLineupsBaseViewModel currentViewModel = mViewModels.get(position);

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

        // A null list or a position past the end yields 0, and onCreateViewHolder has no layout
        // case for that value.
        return EventLineupsAdapterViewTypes.Unknown.ordinal();
    }

    @Override
    public void setViewModels(ArrayList<EventLineupsBaseViewModel> viewModels) {
        // As in the base class, only the reference changes, so the caller must trigger a refresh
        // after calling this.
        mViewModels = viewModels;
    }
}
