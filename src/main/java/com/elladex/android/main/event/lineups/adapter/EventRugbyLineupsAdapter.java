/*
 * Feeds a RecyclerView with a mixed list of lineup rows for a rugby event: a header, text
 * dividers, home and away players, a substitutes divider, match info, and home and away
 * substitution rows. getItemViewType maps each view model in the inherited mViewModels list to an
 * EventLineupsAdapterViewTypes ordinal, based on the model's runtime class. RecyclerView passes
 * that int to onCreateViewHolder, which turns it back into the enum constant, inflates the
 * matching layout and builds the holder. onBindViewHolder recomputes the type for the position,
 * casts both the holder and the view model to the matching classes and copies their fields into
 * the views. The presenter given to the constructor reaches only header holders.
 */
package com.elladex.android.main.event.lineups.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.main.event.lineups.EventLineupsPresenter;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventFootballLineupsAwaySubstitutePlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventFootballLineupsHomeSubstitutePlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsAwayPlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsHeaderViewHolder;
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

/**
 * Each row kind needs three places kept in step: an instanceof branch in getItemViewType, a case
 * in onCreateViewHolder and, if the row shows data, a case in onBindViewHolder. A row with no bind
 * case shows whatever its layout or its last bind left in the views.
 */
public class EventRugbyLineupsAdapter extends EventBaseLineupsAdapter{

    //Stores the presenter for the view - passed to the header view holder
    private EventLineupsPresenter mEventLineupsPresenter;

    /**
     *  CONSTRUCTOR
     * @param viewModels The view models that populate the adapter.
     * @param eventLineupsPresenter The presenter for the view that is using the adapter - this is passed to the header view holder
     */
    public EventRugbyLineupsAdapter(ArrayList<EventLineupsBaseViewModel> viewModels,
                                    EventLineupsPresenter eventLineupsPresenter){
        super(viewModels);

        // Kept only to hand to each EventLineupsHeaderViewHolder built in onCreateViewHolder, so
        // every header holder shares this one presenter instance.
        mEventLineupsPresenter = eventLineupsPresenter;
    }

    //EventBaseLineupsAdapter Overrides
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Check the view type and create the corresponding view holder
        EventLineupsAdapterViewTypes viewModelType = EventLineupsAdapterViewTypes.values()[viewType];

        RecyclerView.ViewHolder vh = null;

        // viewType is an ordinal produced by getItemViewType, so values()[viewType] recovers the
        // same constant, because both directions use the enum's runtime order. For example, if
        // getItemViewType(0) returned Header.ordinal(), RecyclerView passes that int here and
        // values()[...] yields Header again, selecting the header layout.
        switch (viewModelType){
            // Every case inflates with the parent so the XML root's layout params are resolved
            // against it, but with attachToRoot false because RecyclerView attaches the row
            // itself. Passing true would add the view to the parent and make RecyclerView's own
            // attach fail with an IllegalStateException.
            case Header:

                //View
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_view_holder, parent, false);
                // Only the header holder takes the presenter; every other holder below is built
                // from its inflated view alone.
                vh = new EventLineupsHeaderViewHolder(headerView, mEventLineupsPresenter);
                break;

            case TextDivider:

                //View
                View textDividerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_text_divider_view_holder, parent, false);
                vh = new EventLineupsTextDividerViewHolder(textDividerView);
                break;

            case HomePlayer:

                //View
                View homePlayerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_home_player_view_holder, parent, false);
                vh = new EventLineupsHomePlayerViewHolder(homePlayerView);
                break;

            case AwayPlayer:

                //View
                View awayPlayerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_away_player_view_holder, parent, false);
                vh = new EventLineupsAwayPlayerViewHolder(awayPlayerView);
                break;

            case SubstituesDivider:

                //View
                View substitutesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_substitutes_divider_view_holder, parent, false);
                vh = new EventLineupsSubstitutesViewHolder(substitutesView);
                break;

            case MatchInfo:

                //View
                View matchInfoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_match_info_view_holder, parent, false);
                vh = new EventLineupsMatchInfoViewHolder(matchInfoView);
                break;

            // The substitution rows inflate rugby-specific layouts but reuse the EventFootball
            // substitute holder classes. The rugby layouts are therefore bound through the same
            // holder fields that onBindViewHolder fills: playerNameTextView, shirtNumberTextView,
            // subbedPlayerNameTextView and timeSubbedTextView.
            case HomePlayerSubstitution:

                //View
                View homePlayerSubView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_rugby_lineups_substitute_home_player_view_holder, parent, false);
                vh = new EventFootballLineupsHomeSubstitutePlayerViewHolder(homePlayerSubView);
                break;

            case AwayPlayerSubstitution:

                //View
                View awayPlayerSubView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_rugby_lineups_substitute_away_player_view_holder, parent, false);
                vh = new EventFootballLineupsAwaySubstitutePlayerViewHolder(awayPlayerSubView);
                break;

        }

        return vh;
    }

    /**
     * Each case casts mViewModels.get(position) to the model class that getItemViewType matched
     * for this position, and casts the holder to the class onCreateViewHolder built for that same
     * type, so the three methods must agree on every pairing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //Check the view type and setup the corresponding view holder
        int viewHolderViewType = getItemViewType(position);
        // The type is recomputed from the position rather than taken from the holder. The casts
        // below therefore rely on the model at this position still being the class the holder was
        // created for; a mismatch throws ClassCastException.
        EventLineupsAdapterViewTypes viewModelType = EventLineupsAdapterViewTypes.values()[viewHolderViewType];

        // SubstituesDivider and Unknown have no case here, so nothing is bound for them, and the
        // substitutes divider shows only what its layout holds.
        switch (viewModelType){
            case Header:

                //Cast the view holder and view model
                EventLineupsHeaderViewHolder headerViewHolder = (EventLineupsHeaderViewHolder)holder;
                EventLineupsHeaderViewModel headerViewModel = (EventLineupsHeaderViewModel)mViewModels.get(position);

                //Update the view with the view models values
                headerViewHolder.updateViewForViewModel(headerViewModel);

                break;

            case TextDivider:

                //Cast the view holder and view model
                EventLineupsTextDividerViewHolder textDividerViewHolder = (EventLineupsTextDividerViewHolder)holder;
                EventLineupsTextDividerViewModel textDividerViewModel = (EventLineupsTextDividerViewModel)mViewModels.get(position);

                // The label comes from the view model's mType. Lineups and MatchInfo map to string
                // resources, read through the text view's own context.
                switch (textDividerViewModel.mType){
                    case Lineups:
                        textDividerViewHolder.dividerTextView.setText(textDividerViewHolder.dividerTextView.getContext().getString(R.string.event_line_up));
                        break;

                    case MatchInfo:
                        textDividerViewHolder.dividerTextView.setText(textDividerViewHolder.dividerTextView.getContext().getString(R.string.event_match_info));
                        break;

                    // Any other mType sets an empty string, so a recycled divider holder does not
                    // keep the label from the row it showed before.
                    default:
                        textDividerViewHolder.dividerTextView.setText("");
                        break;

                }

                break;

            case HomePlayer:

                //Cast the view holder and view model
                EventLineupsHomePlayerViewHolder homePlayerViewHolder = (EventLineupsHomePlayerViewHolder)holder;
                // Player rows copy just two fields, name and shirt number, straight into the
                // holder's text views.
                EventLineupsHomePlayerViewModel homePlayerViewModel = (EventLineupsHomePlayerViewModel)mViewModels.get(position);

                //Update the view with the player info
                homePlayerViewHolder.nameTextViewView.setText(homePlayerViewModel.playerName);
                homePlayerViewHolder.shirtNumberTextView.setText(homePlayerViewModel.playerNumber);

                break;

            case AwayPlayer:

                //Cast the view holder and view model
                EventLineupsAwayPlayerViewHolder awayPlayerViewHolder = (EventLineupsAwayPlayerViewHolder)holder;
                EventLineupsAwayPlayerViewModel awayPlayerViewModel = (EventLineupsAwayPlayerViewModel)mViewModels.get(position);

                //Update the view with the player info
                awayPlayerViewHolder.nameTextViewView.setText(awayPlayerViewModel.playerName);
                awayPlayerViewHolder.shirtNumberTextView.setText(awayPlayerViewModel.playerNumber);

                break;

            case MatchInfo:

                //Cast the view holder and view model
                EventLineupsMatchInfoViewHolder matchInfoViewHolder = (EventLineupsMatchInfoViewHolder)holder;
                // Referee, attendance and weather strings go into their own text views unchanged,
                // with no formatting or empty check here.
                EventLineupsMatchInfoViewModel matchInfoViewModel = (EventLineupsMatchInfoViewModel)mViewModels.get(position);

                //Update the views with the match info
                matchInfoViewHolder.refereeTextView.setText(matchInfoViewModel.refereeString);
                matchInfoViewHolder.attendenceTextView.setText(matchInfoViewModel.attendenceString);
                matchInfoViewHolder.weatherTextView.setText(matchInfoViewModel.weatherString);

                break;

            case HomePlayerSubstitution:

                //Cast the view holder and view model
                EventFootballLineupsHomeSubstitutePlayerViewHolder homeSubViewHolder = (EventFootballLineupsHomeSubstitutePlayerViewHolder)holder;
                // Home and away substitution rows bind identically: the player's name and number,
                // the substituted player's name and the substitution time fill four text views.
                EventFootballLineupsHomeSubstitutePlayerViewModel homeSubViewModel = (EventFootballLineupsHomeSubstitutePlayerViewModel)mViewModels.get(position);

                //Update the view with the view models data
                homeSubViewHolder.playerNameTextView.setText(homeSubViewModel.playerName);
                homeSubViewHolder.shirtNumberTextView.setText(homeSubViewModel.playerNumber);
                homeSubViewHolder.subbedPlayerNameTextView.setText(homeSubViewModel.substitutePlayerName);
                homeSubViewHolder.timeSubbedTextView.setText(homeSubViewModel.timeOfSubstitution);

                break;

            case AwayPlayerSubstitution:

                //Cast the view holder and view model
                EventFootballLineupsAwaySubstitutePlayerViewHolder awaySubViewHolder = (EventFootballLineupsAwaySubstitutePlayerViewHolder)holder;
                EventFootballLineupsAwaySubstitutePlayerViewModel awaySubViewModel = (EventFootballLineupsAwaySubstitutePlayerViewModel)mViewModels.get(position);

                //Update the view with the view models data
                awaySubViewHolder.playerNameTextView.setText(awaySubViewModel.playerName);
                awaySubViewHolder.shirtNumberTextView.setText(awaySubViewModel.playerNumber);
                awaySubViewHolder.subbedPlayerNameTextView.setText(awaySubViewModel.substitutePlayerName);
                awaySubViewHolder.timeSubbedTextView.setText(awaySubViewModel.timeOfSubstitution);

                break;

        }

    }

    @Override
    public int getItemCount() {
        // Counts every view model, including any that getItemViewType maps to Unknown.
        return mViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Guards against a null list or a position past its end, both falling through to Unknown.
        // With five models, for example, position 5 yields Unknown.
        if (mViewModels != null && position < mViewModels.size()){

            //Identify the view model type and return the correct view type
            EventLineupsBaseViewModel viewModel = mViewModels.get(position);

            // The first matching instanceof wins. If one of these view model classes ever extends
            // another, the subclass check must come before its parent's, or rows would get the
            // parent's type.
            if (viewModel instanceof EventLineupsHeaderViewModel){
                return EventLineupsAdapterViewTypes.Header.ordinal();

            }else if (viewModel instanceof EventLineupsTextDividerViewModel){
                return EventLineupsAdapterViewTypes.TextDivider.ordinal();

            }else if (viewModel instanceof EventLineupsHomePlayerViewModel){
                return EventLineupsAdapterViewTypes.HomePlayer.ordinal();

            }else if (viewModel instanceof EventLineupsAwayPlayerViewModel){
                return EventLineupsAdapterViewTypes.AwayPlayer.ordinal();

            }else if (viewModel instanceof EventLineupsSubstituesDividerViewModel){
                return EventLineupsAdapterViewTypes.SubstituesDivider.ordinal();

            }else if (viewModel instanceof EventLineupsMatchInfoViewModel){
                return EventLineupsAdapterViewTypes.MatchInfo.ordinal();

            }else if (viewModel instanceof EventFootballLineupsHomeSubstitutePlayerViewModel){
                return EventLineupsAdapterViewTypes.HomePlayerSubstitution.ordinal();

            }else if (viewModel instanceof EventFootballLineupsAwaySubstitutePlayerViewModel){
                return EventLineupsAdapterViewTypes.AwayPlayerSubstitution.ordinal();

            }
        }

        // Also reached for a view model whose class matches none of the eight checks above.
        return EventLineupsAdapterViewTypes.Unknown.ordinal();
    }

    @Override
    public void setViewModels(ArrayList<EventLineupsBaseViewModel> viewModels) {
        // Replaces the list reference that getItemCount, getItemViewType and onBindViewHolder
        // read. This method calls no notify method itself, so rows already on screen keep their
        // old content until RecyclerView next binds them.
        mViewModels = viewModels;
    }
}
