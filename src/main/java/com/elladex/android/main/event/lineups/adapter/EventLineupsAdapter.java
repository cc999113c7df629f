/*
 * Feeds a RecyclerView with lineup rows built from a flat list of view models, one row per list
 * entry. getItemViewType tests each entry's class in turn and returns the ordinal of the matching
 * private enum constant. onCreateViewHolder turns that ordinal back into the enum to inflate a
 * layout and build the matching holder. onBindViewHolder recomputes the kind for the position,
 * casts both holder and view model to that kind's classes, and copies text and visibility into the
 * views. The list is read afresh on every call, and the presenter reaches only header rows.
 */
package com.elladex.android.main.event.lineups.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.main.event.lineups.EventLineupsPresenter;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsAwayPlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsHeaderViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsHomePlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsMatchInfoViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsSubstitutesViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsTextDividerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventRugbyLineupsAwaySubstitutePlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventRugbyLineupsHomeSubstitutePlayerViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsAwayPlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsHeaderViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsHomePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsMatchInfoViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsSubstituesDividerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsTextDividerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventRugbyLineupsAwaySubstitutePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventRugbyLineupsHomeSubstitutePlayerViewModel;

import java.util.ArrayList;

/**
 * Each position's row kind comes from the class of its view model, not from a field on it, so the
 * class checks in getItemViewType and the cases in the two switches must be changed together.
 */
public class EventLineupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so entries the owner later adds to or removes from this list
     * are seen on the next count, type or bind call.
     */
    private ArrayList<EventLineupsBaseViewModel> mViewModels;
    /**
     * Passed only to the header holder; other row kinds get no presenter.
     */
    private EventLineupsPresenter mEventLineupsPresenter;

    /**
     * Both references are stored as given; getItemViewType tolerates a null list, but the other
     * methods read the list directly.
     */
    public EventLineupsAdapter(ArrayList<EventLineupsBaseViewModel> viewModels, EventLineupsPresenter presenter) {
        this.mViewModels = viewModels;
        this.mEventLineupsPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both start as null and are filled by exactly one case below; the holder is what
        // RecyclerView caches and later hands to onBindViewHolder.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // viewType is the ordinal returned by getItemViewType, so indexing values() recovers the
        // same constant, e.g. 4 gives HomePlayer because it is the fifth constant declared.
        EventLineupsAdapterViewTypes viewModelType = EventLineupsAdapterViewTypes.values()[viewType];

        switch (viewModelType) {
            // Header rows use the rugby lineups layout and, unlike every other kind, receive the
            // presenter in their holder's constructor.
            case Header:
                // Every inflate passes the parent with attachToRoot false, so the layout's own
                // layout params are applied while RecyclerView itself attaches the view.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_rugby_lineups_view_holder,
                        parent, false);
                viewHolder = new EventLineupsHeaderViewHolder(view, this.mEventLineupsPresenter);
                break;
            case TextDivider:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_text_divider_view_holder,
                        parent, false);
                viewHolder = new EventLineupsTextDividerViewHolder(view);
                break;
            case HomePlayer:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_home_player_view_holder,
                        parent, false);
                viewHolder = new EventLineupsHomePlayerViewHolder(view);
                break;
            case AwayPlayer:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_away_player_view_holder,
                        parent, false);
                viewHolder = new EventLineupsAwayPlayerViewHolder(view);
                break;
            // This kind gets a holder here but has no case in onBindViewHolder, so its inflated
            // layout is shown as is.
            case SubstituesDivider:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_substitutes_divider_view_holder,
                        parent, false);
                viewHolder = new EventLineupsSubstitutesViewHolder(view);
                break;
            case MatchInfo:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_lineups_match_info_view_holder,
                        parent, false);
                viewHolder = new EventLineupsMatchInfoViewHolder(view);
                break;

            /////// Substitutes Part ////////////////////
            case HomePlayerSubstitution:
                // The two substitution kinds use their own rugby layouts, whose holders expose
                // extra icon and minute views used during binding.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_rugby_lineups_substitute_home_player_view_holder,
                        parent, false);
                viewHolder = new EventRugbyLineupsHomeSubstitutePlayerViewHolder(view);
                break;
            case AwayPlayerSubstitution:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_rugby_lineups_substitute_away_player_view_holder,
                        parent, false);
                viewHolder = new EventRugbyLineupsAwaySubstitutePlayerViewHolder(view);
                break;
        }

        // The returned holder's class is what onBindViewHolder later casts to, so it must match
        // the case that binds the same view type.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current list rather than read from the holder, so the
        // casts below assume the entry at this position has the same class as when the holder was
        // created for it.
        int viewTypeInt = getItemViewType(position);
        // Same ordinal-to-enum lookup as in onCreateViewHolder, keeping both switches keyed by one
        // enum.
        EventLineupsAdapterViewTypes viewType = EventLineupsAdapterViewTypes.values()[viewTypeInt];
        switch (viewType) {
            case Header:
                // Header binding is delegated entirely to the holder, which receives the whole
                // view model.
                EventLineupsHeaderViewHolder eventRugbyLineupsHeaderViewHolder = (EventLineupsHeaderViewHolder) holder;
                EventLineupsHeaderViewModel eventRugbyLineupsHeaderViewModel =
                        (EventLineupsHeaderViewModel) mViewModels.get(position);

                eventRugbyLineupsHeaderViewHolder.updateViewForViewModel(eventRugbyLineupsHeaderViewModel);
                break;
            case TextDivider:
                EventLineupsTextDividerViewHolder textDividerHolder = (EventLineupsTextDividerViewHolder) holder;
                EventLineupsTextDividerViewModel textDividerViewModel = (EventLineupsTextDividerViewModel) mViewModels.get(position);

                // The divider's text is picked from string resources by the view model's mType, so
                // the same holder class serves the lineups, match info and substitutes headings.
                switch (textDividerViewModel.mType) {
                    case Lineups:
                        textDividerHolder.dividerTextView.setText(textDividerHolder.dividerTextView.getContext().getString(R.string.event_line_up));
                        break;
                    case MatchInfo:
                        textDividerHolder.dividerTextView.setText(textDividerHolder.dividerTextView.getContext().getString(R.string.event_match_info));
                        break;
                    case Substitutes:
                        textDividerHolder.dividerTextView.setText(textDividerHolder.dividerTextView.getContext().getString(R.string.event_substitutes));
                        break;
                    default:
                        // Any other type clears the text, so a recycled holder never keeps a
                        // heading from its previous row.
                        textDividerHolder.dividerTextView.setText("");
                        break;
                }
                break;
            case HomePlayer:
                EventLineupsHomePlayerViewHolder homePlayerHolderView = (EventLineupsHomePlayerViewHolder) holder;
                EventLineupsHomePlayerViewModel homePlayerViewModel =
                        (EventLineupsHomePlayerViewModel) mViewModels.get(position);

                // Home and away player rows bind the same two fields into differently laid out
                // views.
                homePlayerHolderView.nameTextViewView.setText(homePlayerViewModel.playerName);
                homePlayerHolderView.shirtNumberTextView.setText(homePlayerViewModel.playerNumber);
                break;
            case AwayPlayer:
                EventLineupsAwayPlayerViewHolder awayPlayerHolderView = (EventLineupsAwayPlayerViewHolder) holder;
                EventLineupsAwayPlayerViewModel awayPlayerViewModel =
                        (EventLineupsAwayPlayerViewModel) mViewModels.get(position);

                awayPlayerHolderView.nameTextViewView.setText(awayPlayerViewModel.playerName);
                awayPlayerHolderView.shirtNumberTextView.setText(awayPlayerViewModel.playerNumber);
                break;
            case MatchInfo:
                EventLineupsMatchInfoViewHolder matchInfoViewHolder = (EventLineupsMatchInfoViewHolder) holder;
                EventLineupsMatchInfoViewModel matchInfoViewModel = (EventLineupsMatchInfoViewModel) mViewModels.get(position);

                // For each of the three fields, an empty string hides both the value view and its
                // static label; any other string shows both and sets the text, e.g. an empty
                // referee string with a non-empty weather string leaves only the weather pair
                // visible. Each field must be non-null, since isEmpty is called on it.
                if (matchInfoViewModel.refereeString.isEmpty()) {
                    matchInfoViewHolder.refereeTextView.setVisibility(View.GONE);
                    matchInfoViewHolder.refereeStaticTextView.setVisibility(View.GONE);
                } else {
                    // Visibility is set back to VISIBLE explicitly because a recycled holder may
                    // have had these views hidden by an earlier row with an empty value.
                    matchInfoViewHolder.refereeTextView.setVisibility(View.VISIBLE);
                    matchInfoViewHolder.refereeStaticTextView.setVisibility(View.VISIBLE);
                    matchInfoViewHolder.refereeTextView.setText(matchInfoViewModel.refereeString);
                }

                // Same hide-or-show rule as the referee pair, applied to attendance.
                if (matchInfoViewModel.attendenceString.isEmpty()) {
                    matchInfoViewHolder.attendenceTextView.setVisibility(View.GONE);
                    matchInfoViewHolder.attendenceStaticTextView.setVisibility(View.GONE);
                } else {
                    matchInfoViewHolder.attendenceTextView.setVisibility(View.VISIBLE);
                    matchInfoViewHolder.attendenceStaticTextView.setVisibility(View.VISIBLE);
                    matchInfoViewHolder.attendenceTextView.setText(matchInfoViewModel.attendenceString);
                }

                // Same rule again for the weather pair, which is the last field on this row.
                if (matchInfoViewModel.weatherString.isEmpty()) {
                    matchInfoViewHolder.weatherTextView.setVisibility(View.GONE);
                    matchInfoViewHolder.weatherStaticTextView.setVisibility(View.GONE);
                } else {
                    matchInfoViewHolder.weatherTextView.setVisibility(View.VISIBLE);
                    matchInfoViewHolder.weatherStaticTextView.setVisibility(View.VISIBLE);
                    matchInfoViewHolder.weatherTextView.setText(matchInfoViewModel.weatherString);
                }
                break;

            // Substitute rows always set name and shirt number, then show or hide the on and off
            // markers independently, so a player can show both, one or neither.
            case HomePlayerSubstitution:
                EventRugbyLineupsHomeSubstitutePlayerViewHolder homeSubstitutePlayerViewHolder =
                        (EventRugbyLineupsHomeSubstitutePlayerViewHolder) holder;
                EventRugbyLineupsHomeSubstitutePlayerViewModel homeSubstitutePlayerViewModel =
                        (EventRugbyLineupsHomeSubstitutePlayerViewModel) mViewModels.get(position);

                homeSubstitutePlayerViewHolder.playerNameTextView.setText(homeSubstitutePlayerViewModel.playerName);
                homeSubstitutePlayerViewHolder.shirtNumberTextView.setText(homeSubstitutePlayerViewModel.playerNumber);

                // When hasSubsOn is true the icon and minute text are shown together with
                // subOnTimes; otherwise both are hidden, and either branch overwrites whatever a
                // recycled holder showed before.
                if (homeSubstitutePlayerViewModel.hasSubsOn()) {
                    homeSubstitutePlayerViewHolder.subOnIcon.setVisibility(View.VISIBLE);
                    homeSubstitutePlayerViewHolder.subOnMinTextView.setVisibility(View.VISIBLE);
                    homeSubstitutePlayerViewHolder.subOnMinTextView.setText(homeSubstitutePlayerViewModel.subOnTimes);
                } else {
                    homeSubstitutePlayerViewHolder.subOnIcon.setVisibility(View.GONE);
                    homeSubstitutePlayerViewHolder.subOnMinTextView.setVisibility(View.GONE);
                }

                // The off marker follows the same rule using hasSubsOff and subOffTimes.
                if (homeSubstitutePlayerViewModel.hasSubsOff()) {
                    homeSubstitutePlayerViewHolder.subOffIcon.setVisibility(View.VISIBLE);
                    homeSubstitutePlayerViewHolder.subOffMinTextView.setVisibility(View.VISIBLE);
                    homeSubstitutePlayerViewHolder.subOffMinTextView.setText(homeSubstitutePlayerViewModel.subOffTimes);
                } else {
                    homeSubstitutePlayerViewHolder.subOffIcon.setVisibility(View.GONE);
                    homeSubstitutePlayerViewHolder.subOffMinTextView.setVisibility(View.GONE);
                }
                break;
            // Mirrors the home substitute branch field for field, differing only in the holder and
            // view model classes.
            case AwayPlayerSubstitution:
                EventRugbyLineupsAwaySubstitutePlayerViewHolder awaySubstitutePlayerViewHolder =
                        (EventRugbyLineupsAwaySubstitutePlayerViewHolder) holder;
                EventRugbyLineupsAwaySubstitutePlayerViewModel awaySubstitutePlayerViewModel =
                        (EventRugbyLineupsAwaySubstitutePlayerViewModel) mViewModels.get(position);

                awaySubstitutePlayerViewHolder.playerNameTextView.setText(awaySubstitutePlayerViewModel.playerName);
                awaySubstitutePlayerViewHolder.shirtNumberTextView.setText(awaySubstitutePlayerViewModel.playerNumber);

                // Shows the on icon and minute text with subOnTimes when hasSubsOn is true,
                // otherwise hides both.
                if (awaySubstitutePlayerViewModel.hasSubsOn()) {
                    awaySubstitutePlayerViewHolder.subOnIcon.setVisibility(View.VISIBLE);
                    awaySubstitutePlayerViewHolder.subOnMinTextView.setVisibility(View.VISIBLE);
                    awaySubstitutePlayerViewHolder.subOnMinTextView.setText(awaySubstitutePlayerViewModel.subOnTimes);
                } else {
                    awaySubstitutePlayerViewHolder.subOnIcon.setVisibility(View.GONE);
                    awaySubstitutePlayerViewHolder.subOnMinTextView.setVisibility(View.GONE);
                }

                // Same show-or-hide rule for the off icon and minute text, driven by hasSubsOff.
                if (awaySubstitutePlayerViewModel.hasSubsOff()) {
                    awaySubstitutePlayerViewHolder.subOffIcon.setVisibility(View.VISIBLE);
                    awaySubstitutePlayerViewHolder.subOffMinTextView.setVisibility(View.VISIBLE);
                    awaySubstitutePlayerViewHolder.subOffMinTextView.setText(awaySubstitutePlayerViewModel.subOffTimes);
                } else {
                    awaySubstitutePlayerViewHolder.subOffIcon.setVisibility(View.GONE);
                    awaySubstitutePlayerViewHolder.subOffMinTextView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per view model; dividers, headers and match info all occupy list entries of
        // their own.
        return mViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a position past the end yields Unknown instead of throwing; negative
        // positions are not checked.
        if (null == mViewModels || position >= mViewModels.size()) {
            return EventLineupsAdapterViewTypes.Unknown.ordinal();
        }

        EventLineupsBaseViewModel baseViewModel = mViewModels.get(position);
        // Checks run top to bottom and the first match wins, so if one of these view model classes
        // extended another, the earlier check would decide the row kind.
        if (baseViewModel instanceof EventLineupsHeaderViewModel) {
            return EventLineupsAdapterViewTypes.Header.ordinal();
        } else if (baseViewModel instanceof EventLineupsTextDividerViewModel) {
            return EventLineupsAdapterViewTypes.TextDivider.ordinal();
        } else if (baseViewModel instanceof EventLineupsHomePlayerViewModel) {
            return EventLineupsAdapterViewTypes.HomePlayer.ordinal();
        } else if (baseViewModel instanceof EventLineupsAwayPlayerViewModel) {
            return EventLineupsAdapterViewTypes.AwayPlayer.ordinal();
        } else if (baseViewModel instanceof EventLineupsSubstituesDividerViewModel) {
            return EventLineupsAdapterViewTypes.SubstituesDivider.ordinal();
        } else if (baseViewModel instanceof EventLineupsMatchInfoViewModel) {
            return EventLineupsAdapterViewTypes.MatchInfo.ordinal();
        } else if (baseViewModel instanceof EventRugbyLineupsHomeSubstitutePlayerViewModel) {
            return EventLineupsAdapterViewTypes.HomePlayerSubstitution.ordinal();
        } else if (baseViewModel instanceof EventRugbyLineupsAwaySubstitutePlayerViewModel) {
            return EventLineupsAdapterViewTypes.AwayPlayerSubstitution.ordinal();
        }
        // Any view model class not listed above also maps to Unknown, e.g. a new subclass added
        // without a matching check here.
        return EventLineupsAdapterViewTypes.Unknown.ordinal();
    }

    /**
     * Only swaps the reference; this method calls none of the notify methods, so the caller must
     * tell the RecyclerView that the data changed before new rows appear.
     */
    public void setViewModels(ArrayList<EventLineupsBaseViewModel> viewModels){
        this.mViewModels = viewModels;
    }

    /**
     * View type ints are this enum's ordinals, so declaration order fixes the numbers, and both
     * switches and getItemViewType must keep using this same enum.
     */
    private enum EventLineupsAdapterViewTypes {
        /**
         * Ordinal 0; returned for null lists, out-of-range positions and unrecognised view model
         * classes.
         */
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
