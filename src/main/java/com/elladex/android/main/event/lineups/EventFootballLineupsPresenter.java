package com.elladex.android.main.event.lineups;

import android.support.v7.widget.RecyclerView;

import com.elladex.android.main.event.lineups.adapter.EventFootballLineupsAdapter;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventFootballLineupsHeaderViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel.EventLineupsViewModelTeam;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventFootballLineupsAwaySubstitutePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventFootballLineupsHomeSubstitutePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsAwayPlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsHeaderViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsHomePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsMatchInfoViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsPlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsSubstituesDividerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsSubstitutePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsTextDividerViewModel;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventFootballResponse;
import com.elladex.backend.models.responses.FootballPlayerResponse;
import com.elladex.backend.models.responses.ResultFootballDetailsResponse;

import java.util.ArrayList;

import static com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel.EventLineupsViewModelTeam.Away;
import static com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel.EventLineupsViewModelTeam.Home;

public class EventFootballLineupsPresenter {

    // -------------------------------------------------------
    // Fields
    // -------------------------------------------------------

    private final EventFootballLineupsInterface mViewInterface;

    private EventBaseResponse mEvent;

    private EventFootballLineupsAdapter mAdapter;

    private EventLineupsBaseViewModel.EventLineupsViewModelTeam mCurrentlySelectedSide;

    // -------------------------------------------------------
    // Constructor
    // -------------------------------------------------------

    public EventFootballLineupsPresenter(EventFootballLineupsInterface viewInterface, EventBaseResponse event) {
        mEvent = event;
        mViewInterface = viewInterface;
    }

    // -------------------------------------------------------
    // Methods
    // -------------------------------------------------------

    public void init() {
        // Lineups are only shown for football events that have a teamsheet
        if (mEvent instanceof EventFootballResponse && ((EventFootballResponse) mEvent).hasTeamsheet()) {

            // Start in the 'home team' selected state
            mCurrentlySelectedSide = Home;

            // Get an array of viewModels to be displayed
            ArrayList<EventLineupsBaseViewModel> viewModels = getViewModelsFromFootballEvent((EventFootballResponse) mEvent, mCurrentlySelectedSide);

            // Set the adapter (the view can switch between home/away sides)
            mAdapter = new EventFootballLineupsAdapter(viewModels, this);
            // The adapter must be set before the recycler is shown, so the first visible frame
            // already has rows.
            mViewInterface.setRecyclerAdapter(mAdapter);

            // Tell the interface to display the recycler
            mViewInterface.displayRecyclerView();
        } else {
            // Event has no lineups or isn't football, display the empty state
            mViewInterface.displayEmptyState();
        }
        // The spinner is hidden on both branches, so an empty event still ends the loading state.
        mViewInterface.hideSpinner();
    }

    /**
     * Row order is header, lineups divider, players with the substitutes divider inserted, match
     * info divider, then match info. The header stays at position zero.
     */
    public ArrayList<EventLineupsBaseViewModel> getViewModelsFromFootballEvent(EventFootballResponse event, EventLineupsViewModelTeam side) {

        // The list of view models to be returned
        ArrayList<EventLineupsBaseViewModel> viewModelsArrayList = new ArrayList<>();

        // Get the team lineups header from the event
        EventLineupsHeaderViewModel headerViewModel = getHeaderViewModelFromEvent(event, side);
        viewModelsArrayList.add(headerViewModel);

        // Add Lineups divider
        viewModelsArrayList.add(new EventLineupsTextDividerViewModel(EventLineupsTextDividerViewModel.Type.Lineups));

        // Get all the view models for the starting/substitute players for the selected team
        ArrayList<EventLineupsBaseViewModel> playerViewModels = getPlayerViewModelsFromEvent(event, side);

        // Find out where we need to add a 'Subsitute' divider, then add it
        int subsDividerIndex = indexOfFirstSubInEvent(event, side);
        // The index comes from the raw player list, which has one view model per player in the
        // same order, so it lines up. If no player has status "sub", the divider goes at the end
        // of the list.
        playerViewModels.add(subsDividerIndex, new EventLineupsSubstituesDividerViewModel());
        viewModelsArrayList.addAll(playerViewModels);

        // Add match info divider
        viewModelsArrayList.add(new EventLineupsTextDividerViewModel(EventLineupsTextDividerViewModel.Type.MatchInfo));

        // Get the match info for the event
        EventLineupsMatchInfoViewModel matchInfoViewModel = getMatchInfoViewModelFromEvent(event);
        viewModelsArrayList.add(matchInfoViewModel);

        return viewModelsArrayList;
    }

    /**
     * Returns the position of the first player whose status is "sub", ignoring case, or the list
     * size when there is none. For example, with 11 starters and then subs, it returns 11.
     */
    public int indexOfFirstSubInEvent(EventFootballResponse event, EventLineupsViewModelTeam side) {
        ArrayList<FootballPlayerResponse> players;
        if (side == Home) players = event.results.home_team_participants.players;
        else players = event.results.away_team_participants.players;

        for (int i=0;i<players.size();i++) {
            FootballPlayerResponse player = players.get(i);
            // Players with a null status count as starters.
            if (player.status != null && player.status.equalsIgnoreCase("sub")) {
                return i;
            }
        }
        return players.size();
    }

    /**
     * Every string starts empty, so the view never gets null text even when the event, results or
     * match info is missing.
     */
    public EventLineupsMatchInfoViewModel getMatchInfoViewModelFromEvent(EventFootballResponse event) {
        EventLineupsMatchInfoViewModel matchInfoViewModel = new EventLineupsMatchInfoViewModel();
        matchInfoViewModel.refereeString = "";
        matchInfoViewModel.weatherString = "";
        matchInfoViewModel.attendenceString = "";

        if (event == null) return matchInfoViewModel;
        if (event.results == null) return matchInfoViewModel;
        if (event.results.match_info == null) return matchInfoViewModel;

        // Only the first official is used as the referee.
        if (event.results.match_info.officials != null && event.results.match_info.officials.size() > 0) {
            FootballPlayerResponse referee = event.results.match_info.officials.get(0);
            if (referee.display_name != null) matchInfoViewModel.refereeString = referee.display_name;
        }

        if (event.results.match_info.attendance != null) {
            matchInfoViewModel.attendenceString = event.results.match_info.attendance;
        }

        if (event.results.match_info.weather != null) {
            matchInfoViewModel.weatherString = event.results.match_info.weather;
        }

        return matchInfoViewModel;
    }

    /**
     * Builds one row per player, in list order. Players who appear in any substitution get the
     * substitute row type, which also shows the other player and the minute.
     */
    public ArrayList<EventLineupsBaseViewModel> getPlayerViewModelsFromEvent(EventFootballResponse event, EventLineupsViewModelTeam currentlyDisplayedSide) {

        // Get all the football players from the event (some of them will be substitutes)
        ArrayList<FootballPlayerResponse> players;
        if (currentlyDisplayedSide == Home) players = event.results.home_team_participants.players;
        else players = event.results.away_team_participants.players;

        ArrayList<EventLineupsBaseViewModel> arrayList = new ArrayList<>();


        // Enumerate through each player from the event
        for (FootballPlayerResponse player : players) {

            // Determine if this player was substituted during the event
            boolean isSubstitute = wasPlayerSubbedInEvent(player, event);

            // Handle players that were substitutions
            if (isSubstitute) {
                // This and the time lookup both scan all incidents and return the first match, so
                // the paired player and the minute come from the same incident.
                ResultFootballDetailsResponse.PlayerVO subPlayer = playerThatWasSubbedForPlayer(player, event);
                String subTime = timePlayerWasSubbed(player, event);

                // Create a player cell based on the current side
                EventLineupsSubstitutePlayerViewModel playerViewModel = null;
                if (currentlyDisplayedSide == Home) {
                    playerViewModel = new EventFootballLineupsHomeSubstitutePlayerViewModel();
                } else if (currentlyDisplayedSide == Away) {
                    playerViewModel = new EventFootballLineupsAwaySubstitutePlayerViewModel();
                }

                // Assign fields from the player to the ViewModel
                playerViewModel.playerName = player.first_name.substring(0, 1) + ". " + player.last_name;
                playerViewModel.playerNumber = player.shirt_number;
                // subPlayer is non-null here, because isSubstitute was derived from the same
                // lookup.
                playerViewModel.substitutePlayerName = subPlayer.first_name.substring(0,1) + ". " + subPlayer.last_name;
                playerViewModel.timeOfSubstitution = subTime;

                // Add the substitute player view model to the list
                arrayList.add(playerViewModel);
            }

            // Handle players that aren't substitutions
            else {
                // Create a player cell based on the current side
                EventLineupsPlayerViewModel playerViewModel = null;
                if (currentlyDisplayedSide == Home) {
                    playerViewModel = new EventLineupsHomePlayerViewModel();
                } else if (currentlyDisplayedSide == EventLineupsViewModelTeam.Away) {
                    playerViewModel = new EventLineupsAwayPlayerViewModel();
                }

                // Assign fields from the player to the ViewModel
                playerViewModel.playerName = player.first_name.substring(0, 1) + ". " + player.last_name;
                playerViewModel.playerNumber = player.shirt_number;

                // Add the non substitute player view model to the list
                arrayList.add(playerViewModel);
            }
        }

        // Return the player view models
        return arrayList;
    }

    /**
     * A player counts as substituted whether they went off or came on.
     */
    public boolean wasPlayerSubbedInEvent(FootballPlayerResponse player, EventFootballResponse event) {
        ResultFootballDetailsResponse.PlayerVO playerThatWasSubbed = playerThatWasSubbedForPlayer(player, event);
        return (playerThatWasSubbed != null);
    }

    /**
     * Matches on display_name, ignoring case, so two players with the same display name will match
     * each other's incidents. Returns the other side of the first matching substitution, or null.
     */
    public ResultFootballDetailsResponse.PlayerVO playerThatWasSubbedForPlayer(FootballPlayerResponse player, EventFootballResponse event) {
        if (event == null) return null;
        if (event.results == null) return null;
        if (event.results.details == null) return null;
        if (event.results.details.size() > 0) {

            // Find out if this player was a substitute
            for (ResultFootballDetailsResponse matchIncident : event.results.details) {

                // If the incident was a substitution
                if (matchIncident.type.equalsIgnoreCase("substitution")) {

                    // If the player was substituted 'off'
                    if (matchIncident.off.display_name.equalsIgnoreCase(player.display_name)) {
                        return matchIncident.on;
                    }

                    // If the player came on as a substitute
                    else if (matchIncident.on.display_name.equalsIgnoreCase(player.display_name)) {
                        return matchIncident.off;
                    }
                }
            }
        }

        // The player was not substituted
        return null;
    }

    /**
     * Formats the minute with a trailing apostrophe, for example 67 becomes "67'". Returns "" when
     * no substitution matches.
     */
    public String timePlayerWasSubbed(FootballPlayerResponse player, EventFootballResponse event) {
        if (event == null) return "";
        if (event.results == null) return "";
        if (event.results.details == null) return "";
        if (event.results.details.size() > 0) {

            // Find out if this player was a substitute
            for (ResultFootballDetailsResponse matchIncident : event.results.details) {

                // If the incident was a substitution
                if (matchIncident.type.equalsIgnoreCase("substitution")) {

                    // If the player was substituted 'off'
                    if (matchIncident.off.display_name.equalsIgnoreCase(player.display_name)) {
                        return String.valueOf(matchIncident.time) + "'";
                    }

                    // If the player came on as a substitute
                    else if (matchIncident.on.display_name.equalsIgnoreCase(player.display_name)) {
                        return String.valueOf(matchIncident.time) + "'";
                    }
                }
            }
        }

        return "";
    }

    /**
     * The avatar URLs are only set when the whole photo chain is non-null; otherwise they keep the
     * view model's defaults.
     */
    public EventLineupsHeaderViewModel getHeaderViewModelFromEvent(EventFootballResponse event, EventLineupsViewModelTeam side) {
        EventLineupsHeaderViewModel viewModel = new EventLineupsHeaderViewModel();
        viewModel.selectionState = side;
        viewModel.homeTeamName = getHomeTeamName();

        if (event.home_team != null && event.home_team.getPhotos() != null && event.home_team.getPhotos().getAndroid() != null &&
                event.home_team.getPhotos().getAndroid().getAvatar() != null && event.home_team.getPhotos().getAndroid().getAvatar().getUrl() != null) {
            viewModel.homeTeamAvatarURLString = event.home_team.getPhotos().getAndroid().getAvatar().getUrl();
        }

        viewModel.awayTeamName = getAwayTeamName();

        if (event.away_team != null && event.away_team.getPhotos() != null && event.away_team.getPhotos().getAndroid() != null &&
                event.away_team.getPhotos().getAndroid().getAvatar() != null && event.away_team.getPhotos().getAndroid().getAvatar().getUrl() != null) {
            viewModel.awayTeamAvatarURLString = event.away_team.getPhotos().getAndroid().getAvatar().getUrl();
        }
        return viewModel;
    }

    public void tappedHomeImageButton(EventFootballLineupsHeaderViewHolder viewHolder) {

        // Determine if we're switching from away to home
        if (mCurrentlySelectedSide.ordinal() != Home.ordinal()) {
            mCurrentlySelectedSide = Home;

            // Get an array of viewModels to be displayed
            ArrayList<EventLineupsBaseViewModel> viewModels = getViewModelsFromFootballEvent((EventFootballResponse) mEvent, mCurrentlySelectedSide);
            int oldCount = mAdapter.getItemCount();
            mAdapter.setViewModels(viewModels);
            // Position 0 is the header and is skipped, so its own animation is not cut off by a
            // rebind. Rows present in both lengths are changed; the rest are inserted or removed.
            notifyRowsReplaced(mAdapter, oldCount);
            viewHolder.animateSelectionToHomeWithHomeTeamName(getHomeTeamName());
        }
    }

    public void tappedAwayImageButton(EventFootballLineupsHeaderViewHolder viewHolder) {

        // Determine if we're switching from home to away
        if (mCurrentlySelectedSide.ordinal() != Away.ordinal()) {
            mCurrentlySelectedSide = Away;

            // Get an array of viewModels to be displayed
            ArrayList<EventLineupsBaseViewModel> viewModels = getViewModelsFromFootballEvent((EventFootballResponse) mEvent, mCurrentlySelectedSide);
            int oldCount = mAdapter.getItemCount();
            mAdapter.setViewModels(viewModels);
            notifyRowsReplaced(mAdapter, oldCount);
            viewHolder.animateSelectionToAwayWithAwayTeamName(getAwayTeamName());
        }
    }

    /**
     * After the adapter's rows were replaced: rows present in both lengths are changed (the header
     * at 0 is skipped), the rest are inserted or removed. The rugby presenter uses it too.
     */
    static void notifyRowsReplaced(RecyclerView.Adapter adapter, int oldCount) {
        int newCount = adapter.getItemCount();
        for (int i = 1; i < Math.min(oldCount, newCount); i++) adapter.notifyItemChanged(i);
        if (newCount > oldCount) adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
        else if (oldCount > newCount) adapter.notifyItemRangeRemoved(newCount, oldCount - newCount);
    }

    /**
     * Returns "" rather than null when the team or its name is missing.
     */
    public String getHomeTeamName() {
        return mEvent.home_team != null && mEvent.home_team.name != null ? mEvent.home_team.name : "";
    }

    public String getAwayTeamName() {
        return mEvent.away_team != null && mEvent.away_team.name != null ? mEvent.away_team.name : "";
    }
}
