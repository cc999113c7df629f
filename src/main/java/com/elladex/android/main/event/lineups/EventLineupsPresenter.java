package com.elladex.android.main.event.lineups;

import com.elladex.android.main.event.lineups.adapter.EventLineupsAdapter;
import com.elladex.android.main.event.lineups.adapter.viewholders.EventLineupsHeaderViewHolder;
import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsAwayPlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsHeaderViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsHomePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsMatchInfoViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsPlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsSubstitutePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsTextDividerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventRugbyLineupsAwaySubstitutePlayerViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventRugbyLineupsHomeSubstitutePlayerViewModel;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Incident;
import com.elladex.android.model.models.events.Official;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.model.models.events.Player;
import com.elladex.android.utils.EventUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Subscriber;

public class EventLineupsPresenter {

    // Instance Variables

    private final EventFootballLineupsInterface mViewInterface;
    private EventLineupsInteractor mInteractor;
    private int mEventId;
    private Event mEvent;
    private ArrayList<Participant> mParticipantsList;
    private EventLineupsAdapter mAdapter;
    private EventLineupsBaseViewModel.EventLineupsViewModelTeam mCurrentlySelectedSide;

    // Constructor

    public EventLineupsPresenter(EventFootballLineupsInterface interfaceView, EventLineupsInteractor interactor, int eventId) {
        // Variable Initialization
        mEventId = eventId;
        mViewInterface = interfaceView;
        mInteractor = interactor;
    }

    // Instance Methods

    public void init() {
        mViewInterface.showSpinner();

        // Internal Method Calls
        mInteractor.getEvent(new Subscriber<Event>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                mViewInterface.displayEmptyState();
                mViewInterface.hideSpinner();
            }

            @Override
            public void onNext(Event event) {
                // Variable Initialization
                mEvent = event;

                // Internal Method Calls
                getEventParticipants();
            }
        }, mEventId);
    }

    public void getEventParticipants() {
        // Internal Method Call
        mInteractor.getEventParticipants(new Subscriber<ArrayList<Participant>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                mViewInterface.displayEmptyState();
                mViewInterface.hideSpinner();
            }

            @Override
            public void onNext(ArrayList<Participant> participantsList) {
                // Variable Initialization
                mParticipantsList = participantsList;

                // Internal Method Calls
                loadLineUps(participantsList);
            }
        }, mEventId);
    }

    public void loadLineUps(ArrayList<Participant> participantsList) {
        // An absent or empty participant list shows the empty placeholder; the spinner is hidden
        // at the end on every path.
        if(participantsList == null || participantsList.size() <= 0) {
            // If there is no lineups information, we should display the empty placeholder
            mViewInterface.displayEmptyState();
        } else {
            // Initial state is home team
            mCurrentlySelectedSide = EventLineupsBaseViewModel.EventLineupsViewModelTeam.Home;
            // Check to see if there is information for the lineups
            List<Player> homePlayers = EventUtils.getHomeParticipant(participantsList).players;
            List<Player> awayPlayers = EventUtils.getAwayParticipant(participantsList).players;
            // The placeholder is only used when neither team has a player; a null list counts as
            // empty, as it does when the rows are built.
            if ((homePlayers == null || homePlayers.size() == 0) &&
                    (awayPlayers == null || awayPlayers.size() == 0)) {
                // If there is no lineups information, we should display the empty placeholder
                mViewInterface.displayEmptyState();
            } else {
                // Get View Models from an Event
                ArrayList<EventLineupsBaseViewModel> viewModels = getViewModelsFromEvent(mCurrentlySelectedSide, participantsList);
                // Set View Models on Adapter
                mAdapter = new EventLineupsAdapter(viewModels, this);
                mViewInterface.setRecyclerAdapter(mAdapter);
                // Show the lineups list
                mViewInterface.displayRecyclerView();
            }
        }
        mViewInterface.hideSpinner();
    }

    public void tappedHomeImageButton(EventLineupsHeaderViewHolder viewHolder) {
        // First check if we actually need to do anything
        if (mCurrentlySelectedSide.ordinal() == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Home.ordinal()) {
            // We already have the home team lineups displayed - don't do anything
        } else {
            // We need to change the lineups to show the home team and animate to it in the view
            mCurrentlySelectedSide = EventLineupsBaseViewModel.EventLineupsViewModelTeam.Home;
            ArrayList<EventLineupsBaseViewModel> viewModels = getViewModelsFromEvent(mCurrentlySelectedSide, mParticipantsList);
            int oldCount = mAdapter.getItemCount();
            // Set view models on Adapter
            mAdapter.setViewModels(viewModels);
            // Reload Data: rows present in both lengths are changed; the rest are inserted or removed
            EventFootballLineupsPresenter.notifyRowsReplaced(mAdapter, oldCount);
            // Tell the viewHolder to fade to the home view
            viewHolder.animateSelectionToHomeWithHomeTeamName(getHomeTeamName());
        }
    }

    public void tappedAwayImageButton(EventLineupsHeaderViewHolder viewHolder) {
        // First check if we actually need to do anything
        if (mCurrentlySelectedSide.ordinal() == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Away.ordinal()) {
            // We already have the away team lineups displayed - don't do anything
        } else {
            // We need to change the lineups to show the away team and animate to it in the view
            mCurrentlySelectedSide = EventLineupsBaseViewModel.EventLineupsViewModelTeam.Away;
            ArrayList<EventLineupsBaseViewModel> viewModels = getViewModelsFromEvent(mCurrentlySelectedSide, mParticipantsList);
            int oldCount = mAdapter.getItemCount();
            // Set view models on Adapter
            mAdapter.setViewModels(viewModels);
            // Reload Data: rows present in both lengths are changed; the rest are inserted or removed
            EventFootballLineupsPresenter.notifyRowsReplaced(mAdapter, oldCount);
            // Tell the view holder to fade to the away view
            viewHolder.animateSelectionToAwayWithAwayTeamName(getAwayTeamName());
        }
    }

    /**
     * The row order is fixed: header, "Line Ups" divider, starters, "Substitutes" divider,
     * substitutes, "Match Information" divider, then match info. Positions in the adapter rely on
     * the header being first.
     */
    public ArrayList<EventLineupsBaseViewModel> getViewModelsFromEvent(EventLineupsBaseViewModel.EventLineupsViewModelTeam side, ArrayList<Participant> participantsList) {
        // Variable Initialization
        ArrayList<EventLineupsBaseViewModel> viewModelsArrayList = new ArrayList<EventLineupsBaseViewModel>();

        // Step 1.) Get the Header View Model

        EventLineupsHeaderViewModel headerViewModel = getHeaderViewModelFromEvent(participantsList, side);
        viewModelsArrayList.add(headerViewModel);

        // Step 2.) Get the Text Divider Header Title for "Line Ups"

        viewModelsArrayList.add(new EventLineupsTextDividerViewModel(EventLineupsTextDividerViewModel.Type.Lineups));

        // Step 3.) Get the Player View Models and insert the "Substitutes" divider before the first substitute

        ArrayList<EventLineupsBaseViewModel> playerViewModels = getPlayerViewModelsFromEvent(participantsList, side);
        // Relies on the players being ordered starters first, substitutes after; one substitute
        // flag placed among the starters would put the divider in the middle of them.
        int subsDividerIndex = indexOfFirstSubInEvent(participantsList, side);
        // The divider lands at the first substitute's position among the player rows, so the count
        // of starters before it equals that index; with no substitutes it goes at the end, and an
        // insert index can never exceed the list size because both lists come from the same
        // players for the same side.
        playerViewModels.add(subsDividerIndex, new EventLineupsTextDividerViewModel(EventLineupsTextDividerViewModel.Type.Substitutes));
        viewModelsArrayList.addAll(playerViewModels);

        // Step 4.) Get the Text Divider Header Title for "Match Information"

        viewModelsArrayList.add(new EventLineupsTextDividerViewModel(EventLineupsTextDividerViewModel.Type.MatchInfo));

        // Step 5.) Get the Match Information View Model

        EventLineupsMatchInfoViewModel matchInfoViewModel = getMatchInfoViewModelFromEvent(mEvent);
        viewModelsArrayList.add(matchInfoViewModel);

        return viewModelsArrayList;
    }

    // Returns the index of the first player marked as a substitute for the specific side
    // Ex. Array has players 1,2,3 play first, 4,5,6 sub later. This would return 3
    // because on the 4th player, the player becomes a substitute
    public int indexOfFirstSubInEvent(ArrayList<Participant> participantsList, EventLineupsBaseViewModel.EventLineupsViewModelTeam side) {
        List<Player> players;
        if (side == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Home) {
            players = EventUtils.getHomeParticipant(participantsList).players;
        } else {
            players = EventUtils.getAwayParticipant(participantsList).players;
        }
        if (players == null) {
            return 0; // No player list for this side, so no players before the divider
        }
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            if (player.substitute) {
                return i;
            }
        }
        return players.size(); // No substitutes in the list, return size
    }

    /**
     * Every field starts as an empty string so the view never receives null, even when the event
     * is null or a value is missing.
     */
    public EventLineupsMatchInfoViewModel getMatchInfoViewModelFromEvent(Event event) {
        // Variable Initialization
        EventLineupsMatchInfoViewModel matchInfoViewModel = new EventLineupsMatchInfoViewModel();
        matchInfoViewModel.refereeString = "";
        matchInfoViewModel.weatherString = "";
        matchInfoViewModel.attendenceString = "";

        if (event != null) {
            if (event.officials != null && event.officials.size() > 0) {
                // Only the first official is shown as the referee.
                Official referee = event.officials.get(0);
                matchInfoViewModel.refereeString = referee.firstName.substring(0,1) + ". " + referee.lastName;
            }
            if (event.attendance != null) {
                matchInfoViewModel.attendenceString = event.attendance;
            }
            if (event.weather != null) {
                matchInfoViewModel.weatherString = event.weather;
            }
        }
        return matchInfoViewModel;
    }

    public ArrayList<EventLineupsBaseViewModel> getPlayerViewModelsFromEvent(ArrayList<Participant> participantsList, EventLineupsBaseViewModel.EventLineupsViewModelTeam currentlyDisplayedSide) {

        List<Player> players;
        if (currentlyDisplayedSide == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Home) {
            players = EventUtils.getHomeParticipant(participantsList).players;
        } else {
            players = EventUtils.getAwayParticipant(participantsList).players;
        }

        ArrayList<EventLineupsBaseViewModel> arrayList = new ArrayList<EventLineupsBaseViewModel>();
        if (players == null) {
            return arrayList; // No player list for this side: no player rows
        }
        for (Player player : players) {
            // A player counts as substituted when any SUBSTITUTION incident names them as the
            // incoming or outgoing player; such a player gets a substitute row with on and off
            // times, and every other player gets a plain row.
            boolean isSubstitute = wasPlayerSubbedInEvent(player, mEvent);
            if (isSubstitute) {
                EventLineupsSubstitutePlayerViewModel playerViewModel = null;
                // Lookups here match on name, ignoring case, while the on and off times below
                // match on player id, so two players sharing a name can resolve to the same
                // partner yet still get their own times.
                Player subPlayer = playerThatWasSubbedForPlayer(player, mEvent);
                // The returned time string is not used; the times shown come from
                // getPlayerSubstitutions.
                timePlayerWasSubbed(player, mEvent);
                // Grab the On and Off subs
                PlayerSubstitutions playerSubstitutions = getPlayerSubstitutions(player, mEvent.getIncidents());
                if (currentlyDisplayedSide == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Home) {
                    playerViewModel = new EventRugbyLineupsHomeSubstitutePlayerViewModel();
                } else if (currentlyDisplayedSide == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Away) {
                    playerViewModel = new EventRugbyLineupsAwaySubstitutePlayerViewModel();
                }
                // Names are shown as an initial plus surname, e.g. "John Smith" becomes "J.
                // Smith"; a first name must be at least one character long.
                playerViewModel.playerName = player.firstName.substring(0,1) + ". " + player.lastName;
                playerViewModel.playerNumber = player.shirtNumber;
                playerViewModel.substitutePlayerName = subPlayer.firstName.substring(0,1) + ". " + subPlayer.lastName;
                playerViewModel.subOnTimes = playerSubstitutions.getOnSubs();
                playerViewModel.subOffTimes = playerSubstitutions.getOffSubs();
                arrayList.add(playerViewModel);
            } else {
                EventLineupsPlayerViewModel playerViewModel = null;
                if (currentlyDisplayedSide == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Home) {
                    playerViewModel = new EventLineupsHomePlayerViewModel();
                } else if (currentlyDisplayedSide == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Away) {
                    playerViewModel = new EventLineupsAwayPlayerViewModel();
                }
                playerViewModel.playerName = player.firstName.substring(0,1) + ". " + player.lastName;
                playerViewModel.playerNumber = player.shirtNumber;
                arrayList.add(playerViewModel);
            }
        }
        return arrayList;
    }

    public boolean wasPlayerSubbedInEvent(Player player, Event event) {
        Player playerThatWasSubbed = playerThatWasSubbedForPlayer(player, event);
        if (playerThatWasSubbed != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first matching SUBSTITUTION incident's player on the other side of the swap,
     * checking the outgoing match before the incoming one; returns null when the event or its
     * incidents are absent or empty, or when nothing matches.
     */
    public Player playerThatWasSubbedForPlayer(Player player, Event event) {
        if (event != null && event.getIncidents() != null && event.getIncidents().size() > 0) {
            for (Incident matchIncident : event.getIncidents()) {
                if (matchIncident.type.equalsIgnoreCase("SUBSTITUTION")) {
                    if (matchIncident.playerOff != null && matchIncident.playerOff.name.equalsIgnoreCase(player.name)) {
                        return matchIncident.playerOn;
                    } else if (matchIncident.playerOn != null && matchIncident.playerOn.name.equalsIgnoreCase(player.name)) {
                        return matchIncident.playerOff;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Formats the minute of the first matching substitution with a trailing apostrophe, e.g. time
     * 63 gives "63'"; returns an empty string when no substitution matches.
     */
    public String timePlayerWasSubbed(Player player, Event event) {

        if (event != null && event.getIncidents() != null && event.getIncidents().size() > 0) {
            for (Incident matchIncident : event.getIncidents()) {
                if (matchIncident.type.equalsIgnoreCase("SUBSTITUTION")) {
                    if (matchIncident.playerOff != null && matchIncident.playerOff.name.equalsIgnoreCase(player.getName())) {
                        return matchIncident.time + "'";
                    } else if (matchIncident.playerOn != null && matchIncident.playerOn.name.equalsIgnoreCase(player.getName())) {
                        return matchIncident.time + "'";
                    }
                }
            }
        }
        return "";
    }

    public EventLineupsHeaderViewModel getHeaderViewModelFromEvent(ArrayList<Participant> participantsList, EventLineupsBaseViewModel.EventLineupsViewModelTeam side) {
        EventLineupsHeaderViewModel viewModel = new EventLineupsHeaderViewModel();
        viewModel.selectionState = side;

        Participant homeParticipant = EventUtils.getHomeParticipant(participantsList);
        Participant awayParticipant = EventUtils.getAwayParticipant(participantsList);
        // Name and avatar URL are set together and only when the first competitor has an avatar
        // with a URL; otherwise both stay unset, even when the team name is known.
        if (homeParticipant != null && homeParticipant.getCompetitors() != null && !homeParticipant.getCompetitors().isEmpty() && homeParticipant.getCompetitors().get(0) != null && homeParticipant.getCompetitors().get(0).avatar != null && homeParticipant.getCompetitors().get(0).avatar.getUrl() != null) {
            viewModel.homeTeamName = homeParticipant.getName();
            viewModel.homeTeamAvatarURLString = homeParticipant.getCompetitors().get(0).getAvatar().getUrl();
        }
        if (awayParticipant != null && awayParticipant.getCompetitors() != null && !awayParticipant.getCompetitors().isEmpty() && awayParticipant.getCompetitors().get(0) != null && awayParticipant.getCompetitors().get(0).getAvatar() != null && awayParticipant.getCompetitors().get(0).avatar.getUrl() != null) {
            viewModel.awayTeamName = awayParticipant.getName();
            viewModel.awayTeamAvatarURLString = awayParticipant.getCompetitors().get(0).getAvatar().getUrl();
        }
        return viewModel;
    }

    /**
     * Falls back to an empty string when the home participant or its name is missing, so the
     * header animation always receives a non-null name.
     */
    public String getHomeTeamName() {
        Participant homeParticipant = EventUtils.getHomeParticipant(mEvent);
        return (homeParticipant != null && homeParticipant.getName() != null) ? homeParticipant.getName() : "";
    }

    public String getAwayTeamName() {
        Participant awayParticipant = EventUtils.getAwayParticipant(mEvent);
        return (awayParticipant != null && awayParticipant.getName() != null) ? awayParticipant.getName() : "";
    }

    /**
     * Collects every minute the player came on and went off, matched by id, and joins each list
     * with ", ", e.g. on at 40 and 70 gives "40', 70'". An incident is counted once, as on before
     * off, and empty lists join to an empty string.
     */
    private PlayerSubstitutions getPlayerSubstitutions(Player player, List<Incident> incidents) {
        ArrayList<String> subsOn = new ArrayList<>();
        ArrayList<String> subsOff = new ArrayList<>();
        for (Incident incident : incidents) {
            if (incident != null) {
                if (incident.playerOn != null && player.getId().equals(incident.playerOn.getId())) {
                    subsOn.add(incident.getMinute() +"'");
                } else if (incident.playerOff != null && player.getId().equals(incident.playerOff.getId())) {
                    subsOff.add(incident.getMinute() + "'");
                }
            }
        }
        return new PlayerSubstitutions(StringUtils.join(subsOn, ", "), StringUtils.join(subsOff, ", "));
    }

    // Holder for a player's substitution on and off times

    private class PlayerSubstitutions {

        private String mOnSubs;
        private String mOffSubs;

        PlayerSubstitutions(String onSubs, String offSubs) {
            mOnSubs = onSubs;
            mOffSubs = offSubs;
        }

        PlayerSubstitutions() { }

        public String getOnSubs() {
            return mOnSubs;
        }

        public void setOnSubs(String onSubs) {
            mOnSubs = onSubs;
        }

        public String getOffSubs() {
            return mOffSubs;
        }

        public void setOffSubs(String offSubs) {
            mOffSubs = offSubs;
        }
    }

}
