package com.elladex.android.main.event.headers.generic;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;
import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.elladex.android.main.event.headers.EventHeaderInteractor;
import com.elladex.android.model.models.competition.Tournament;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.services.pubnub.PubNubService;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.FormattingUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Base presenter for event headers. Most of the logic lives here so that the sport specific
 * headers can reuse it.
 */

public abstract class EventHeaderBasePresenter {

    /**
     * Suffixes appended to the time of a goal.
     */
    /** Goal was scored by a player from another team. */
    protected static final String OWN_GOAL = "og";
    /** A goal got scored after penalty kick. */
    protected static final String PENALTY_GOAL = "pen";

    /******************/
    /** Data fields   */
    /******************/

    /** Event for which header will be build. */
    public Event mEvent;

    /** Map with local red cards where key is a name of player who took card and value
     *  is a time of the card.
     */
    public Map<String, String> localRedCards;

    /** Map with away red cards where key is a name of player who took card and value
     *  is a time of the card.
     */
    public Map<String, String> awayRedCards;

    /** Multimap with local goals where key is a scorer and value is a time of goal occurrence. */
    public Multimap<String, String> localGoals;

    /** Multimap with away goals where key is a scorer and value is a time of goal occurrence. */
    public Multimap<String, String> awayGoals;

    /*
     * Following values uses as data descriptor for some types of events if events exists or not
     * to build them (when it is needed).
     */
    public boolean hasPenalties;
    /**
     * Each has* flag is only ever set to true by the setters. Only updateEvent sets them back to
     * false.
     */
    public boolean hasRedCards;
    public boolean hasYellowCards;
    public boolean hasAggregate;
    /* Used as descriptor for concluded events only */
    public boolean hasSummary;
    public boolean hasGoals;

    /** Set once the user has expanded the header manually. */
    protected boolean mExpandedManually;

    /** Number of local yellow cards. */
    protected int numLocalYellowCards;
    /** Number of away yellow cards. */
    protected int numAwayYellowCards;

    /**************************/
    /** Collaborators         */
    /**************************/

    /** View for work with which this presenter was created. */
    protected GenericEventHeaderMvp.View mView;

    /** Data source for the event header. */
    protected EventHeaderInteractor mInteractor;

    /** ID of the event shown in the header. */
    protected final int mEventId;

    /** PubNub service used for live event updates. */
    protected PubNubService mPubNubService;

    /**
     * Basic presenter constructor.
     */
    public EventHeaderBasePresenter(
            GenericEventHeaderMvp.View view,
            EventHeaderInteractor interactor,
            int eventId
    ) {
        // Linked collections keep insertion order, and the goalscorer and red-card lines are shown
        // in that order.
        localRedCards = new LinkedHashMap<>();
        awayRedCards = new LinkedHashMap<>();
        localGoals = LinkedListMultimap.create();
        awayGoals = LinkedListMultimap.create();
        mView = view;
        mInteractor = interactor;
        mEventId = eventId;
    }

    /**
     * Fetches the data for the event header, based on the eventID.
     */
    public void init() {
        // Every emitted event reloads the header. Errors are only logged, so the header stays as
        // it was.
        mInteractor.getHeaderData(
                new Subscriber<Event>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Error", "There was an error fetching the event header: " + e.getMessage());
                    }

                    @Override
                    public void onNext(Event event) {
                        loadData(event);
                    }
                }, mEventId
        );
    }

    /**
     * Method to be implemented in child classes.
     * When overriding this method, make sure to pass the event model to the view.
     *
     * @param event The event model containing the event
     */
    protected abstract void loadData(Event event);

    /**
     * Passes the match clock running state to the view.
     * @param event an event itself, where from can be taken required data.
     */
    protected void setMatchClock(Event event) {
        mView.setMatchClock(event.matchClockRunning);
    }

    /**
     * Sets status to the view.
     */
    protected void setStatus() {

        // This needs the exact "LIVE" status, while loadData uses isLive(). showPeriod
        // is always false from here.
        final boolean isLive = mEvent.getStatus().equals("LIVE");
        final boolean isInNonLiveStatus = EventUtils.isInNonLiveStatus(mEvent);
        mView.setStatus(mEvent, isLive, isInNonLiveStatus, false);
    }

    /**
     * Set the name of the competition to the view
     * @param tournament Tournament object of the event
     */
    public void setCompetitionText(Tournament tournament) {
        mView.setCompetion(tournament.getName());
    }

    /**
     * Formats the date and location of the event as a string, and adds it to the view
     * @param startTime Scheduled start time of the event, as a {@link Date} object
     * @param location The location as a string
     */
    protected void setDateAndLocationText(Date startTime, String location) {
        // An empty result leaves the view's place and date unchanged.
        String placeAndDate = FormattingUtils.formatEventDateAndLocation(startTime, location);
        if (!placeAndDate.equals("")) {
            mView.setPlaceAndDate(placeAndDate);
        }
    }

    /**
     * Sets penalties text to the view
     */
    public void setPenaltiesText(Participant homeParticipant, Participant awayParticipant) {
        // Both penalty scores are needed, for example "4-3 penalties". Otherwise hasPenalties
        // keeps its old value.
        if (homeParticipant != null && homeParticipant.getStats() != null &&
                homeParticipant.getStats().getPenaltyScore() != null &&
                awayParticipant != null && awayParticipant.getStats() != null &&
                awayParticipant.getStats().getPenaltyScore() != null) {
            String penaltiesString = homeParticipant.getStats().getPenaltyScore() + "-"
                    + awayParticipant.getStats().getPenaltyScore() + " penalties";
            mView.setPenalties(penaltiesString);
            hasPenalties = true;
        }
    }

    /**
     * Set aggregate text to the view
     * @param homeParticipant The home participant
     * @param awayParticipant The away participant
     */
    public void setAggregateText(Participant homeParticipant, Participant awayParticipant) {
        if (homeParticipant != null && homeParticipant.getStats() != null &&
                homeParticipant.getStats().getAggregateScore() != null &&
                awayParticipant != null && awayParticipant.getStats() != null &&
                awayParticipant.getStats().getAggregateScore() != null) {
            String aggregateString = homeParticipant.getStats().getAggregateScore() + "-"
                    + awayParticipant.getStats().getAggregateScore() + " aggregate";
            mView.setAggregate(aggregateString);
            hasAggregate = true;
        }
    }

    /**
     * Set the summary text to the view
     */
    public void setSummaryText() {
        // getSummary() must not be null. An empty summary leaves hasSummary unchanged.
        if (!mEvent.getSummary().equals("")) {
            mView.setSummary(mEvent.getSummary());
            hasSummary = true;
        }
    }

    /**
     * Sets team names to the view
     * @param homeParticipant the home team
     * @param awayParticipant the away team
     */
    public void setTeamNames(Participant homeParticipant, Participant awayParticipant) {
        if (homeParticipant != null) {
            mView.setHomeTeamName(homeParticipant.getName());
        }
        if (awayParticipant != null) {
            mView.setAwayTeamName(awayParticipant.getName());
        }
    }

    /**
     * Sets the card indicators to the view
     * @param homeParticipant The home participant
     * @param awayParticipant The away participant
     */
    public void setCardIndicators(Participant homeParticipant, Participant awayParticipant) {
        // Red cards take the top indicator and yellows move to the bottom one. With no reds,
        // yellows use the top indicator with areRedCards false. Null stats leave the indicators
        // untouched.
        if (homeParticipant != null && homeParticipant.getStats() != null) {
            if (homeParticipant.hasRedCards()) {
                mView.showHomeTopCardIndicator(homeParticipant.getStats().getRedCards(), true);
                if (homeParticipant.hasYellowCards()) {
                    mView.showHomeBottomCardIndicator(homeParticipant.getStats().getYellowCards());
                } else {
                    mView.hideHomeBottomCardIndicator();
                }
            } else if (homeParticipant.hasYellowCards()) {
                int cards = homeParticipant.getStats().getYellowCards();
                mView.showHomeTopCardIndicator(cards, false);
            } else {
                mView.hideHomeTopCardIndicator();
            }
        }
        if (awayParticipant != null && awayParticipant.getStats() != null) {
            if (awayParticipant.hasRedCards()) {
                mView.showAwayTopCardIndicator(awayParticipant.getStats().getRedCards(), true);
                if (awayParticipant.hasYellowCards()) {
                    int cards = awayParticipant.getStats().getYellowCards();
                    mView.showAwayBottomCardIndicator(cards);
                } else {
                    mView.hideAwayBottomCardIndicator();
                }
            } else if (awayParticipant.hasYellowCards()) {
                mView.showAwayTopCardIndicator(awayParticipant.getStats().getYellowCards(), false);
            } else {
                mView.hideAwayTopCardIndicator();
            }
        }
    }

    /**
     * Loads the avatar images of the team/player participants.
     * @param homeParticipant The home participant
     * @param awayParticipant The away participant
     */
    protected void setAvatars(Participant homeParticipant, Participant awayParticipant) {
        // A side with no competitor (a null or empty list) shows no avatar.
        if (homeParticipant != null && homeParticipant.getCompetitors() != null &&
                !homeParticipant.getCompetitors().isEmpty() &&
                homeParticipant.getCompetitors().get(0) != null &&
                homeParticipant.getCompetitors().get(0).avatar != null) {

            mView.showHomeAvatar(homeParticipant.getCompetitors().get(0).getAvatar());
        }
        if (awayParticipant != null && awayParticipant.getCompetitors() != null &&
                !awayParticipant.getCompetitors().isEmpty() &&
                awayParticipant.getCompetitors().get(0) != null &&
                awayParticipant.getCompetitors().get(0).getAvatar() != null) {
            mView.showAwayAvatar(awayParticipant.getCompetitors().get(0).getAvatar());
        }
    }

    /**
     * Sets the current score text to the view
     * @param homeParticipant The home participant
     * @param awayParticipant The away participant
     */
    public void setScores(Participant homeParticipant, Participant awayParticipant) {
        // Scores are set only when both sides have stats, so a half-filled update never shows one
        // score alone.
        if (homeParticipant != null && homeParticipant.getStats() != null &&
                awayParticipant != null && awayParticipant.getStats() != null) {
            mView.setHomeScore(String.valueOf(homeParticipant.getStats().getScore()));
            mView.setAwayScore(String.valueOf(awayParticipant.getStats().getScore()));
        }
    }

    /**
     * Notifies the view
     */
    public void preGameStatusAndHeaderCollapsed() {
        mView.hideCompetition();
        mView.hidePlaceAndDate();
        // In pre-game states, the summary doubles as the postponed text.
        if (!mEvent.getSummary().isEmpty()) {
            mView.showPostponedText(mEvent.getSummary());
        }
        mView.hideGoalscorersLayout();
        mView.hideRedCardsLayout();
        mView.hideTeamNames();
        mView.headerChangingState(false);
    }

    /**
     * Notifies the view
     */
    public void preGameStatusAndHeaderExpanded() {
        mView.showPlaceAndDate();
        mView.showCompetition();
        mView.showTeamNames();
        mView.headerChangingState(true);
    }

    /**
     * Notifies the view
     */
    public void liveGameStatusAndHeaderCollapsed() {
        mView.showTeamsScore();
        mView.hideTeamNames();
        mView.hidePlaceAndDate();
        mView.hideCompetition();
        mView.hideGoalscorersLayout();
        mView.hideRedCardsLayout();
        mView.hidePenalties();
        mView.hideAggregate();
        mView.headerChangingState(false);
    }

    /**
     * Notifies the view
     */
    public void liveGameStatusAndHeaderExpanded() {
        mView.showTeamsScore();
        mView.showTeamNames();
        // Goals and red cards are revealed only when setIncidents found any. Penalties and
        // aggregate are shown only when their text was set.
        if (hasGoals) {
            mView.showAllHomeGoalscorers();
            mView.showAllAwayGoalscorers();
        }
        if (hasRedCards) {
            mView.showAllHomeRedCards();
            mView.showAllAwayRedCards();
        }
        if (hasAggregate) {
            mView.showAggregate();
        }
        if (hasPenalties) {
            mView.showPenalties();
        }
        mView.showPlaceAndDate();
        mView.showCompetition();
        mView.headerChangingState(true);
    }

    /**
     * Notifies the view
     */
    public void postGameStatusAndHeaderExpanded() {
        mView.showTeamsScore();
        mView.showTeamNames();
        if (hasGoals) {
            mView.showAllHomeGoalscorers();
            mView.showAllAwayGoalscorers();
        }
        if (hasRedCards) {
            mView.showAllHomeRedCards();
            mView.showAllAwayRedCards();
        }
        // Post-game expansion shows the summary but not penalties or aggregate.
        if (hasSummary) {
            mView.showSummary();
        }
        mView.showPlaceAndDate();
        mView.showCompetition();
        mView.headerChangingState(true);
    }

    /**
     * Notifies the view
     */
    public void postGameStatusAndHeaderCollapsed() {
        mView.showTeamsScore();
        mView.hideTeamNames();
        mView.hidePlaceAndDate();
        mView.hideCompetition();
        mView.hideGoalscorersLayout();
        mView.hideRedCardsLayout();
        mView.hidePenalties();
        mView.hideAggregate();
        mView.headerChangingState(false);
    }

    /**
     * Notifies the view
     */
    public void headerCollapsing() {
        // Unlike loadData, this matches only "LIVE", so any other live-like status collapses
        // nothing.
        if (mEvent != null && mEvent.getStatus() != null) {
            if (mEvent.getStatus().equals("PRE_MATCH") ||
                    mEvent.getStatus().equals("ABANDONED") ||
                    mEvent.getStatus().equals("POSTPONED")) {
                preGameStatusAndHeaderCollapsed();
            } else if (mEvent.getStatus().equals("LIVE")) {
                liveGameStatusAndHeaderCollapsed();
            } else if (mEvent.getStatus().equals("CONCLUDED")) {
                postGameStatusAndHeaderCollapsed();
            }
        }
    }

    /**
     * Notifies the view
     */
    public void headerExpanding() {
        // Set before the status check and never reset, even by updateEvent. From then on, live
        // updates in loadData stay expanded.
        mExpandedManually = true;
        if (mEvent != null && mEvent.getStatus() != null) {
            if (mEvent.status.equals("PRE_MATCH") ||
                    mEvent.status.equals("ABANDONED") ||
                    mEvent.status.equals("POSTPONED")) {
                preGameStatusAndHeaderExpanded();
            } else if (mEvent.status.equals("LIVE")) {
                liveGameStatusAndHeaderExpanded();
            } else if (mEvent.status.equals("CONCLUDED")) {
                postGameStatusAndHeaderExpanded();
            }
        }
    }

    /**
     * Notifies the view that the home team/player was clicked
     */
    public void homeAvatarClicked() {

        // The second argument flips for American sports. Home passes !isAmericanSport and away
        // passes isAmericanSport.
        int teamId = EventUtils.getTeamId(mEvent, !mEvent.isAmericanSport());
        mView.launchTeamFanzone(teamId);
    }

    /**
     * Notifies the view that the away team/player was clicked
     */
    public void awayAvatarClicked() {

        int teamId = EventUtils.getTeamId(mEvent, mEvent.isAmericanSport());
        mView.launchTeamFanzone(teamId);
    }

    /**
     * Subscribes to event changes using PubNub
     */
    public void subscribeToPubNub() {

        // Each call creates a new service. unsubscribeToPubNub needs this to have run first, or
        // mPubNubService is null.
        mPubNubService = new PubNubService();
        mPubNubService.init();
        // Concatenating with "" turns the int id into the channel name argument.
        String channelName = PubNubService.pubnubChannelNameForEventID(mEventId + "");
        mPubNubService.subscribe(channelName, new SubscribeCallback());
    }

    /**
     * Unsubscribes from pubNub
     */
    public void unsubscribeToPubNub() {

        String channelName = PubNubService.pubnubChannelNameForEventID(mEventId + "");
        mPubNubService.unsubscribe(channelName);
    }

    /**
     * Updates the current event- destroys the view before updating
     * @param event Existing Event object.
     */
    public void updateEvent(Event event) {

        // The view and all collected state are cleared before reloading, so lists and flags are
        // rebuilt from the new event alone.
        mView.resetView();

        hasPenalties = false;
        hasAggregate = false;
        hasGoals = false;
        hasRedCards = false;
        hasSummary = false;
        numLocalYellowCards = 0;
        numAwayYellowCards = 0;
        localRedCards.clear();
        awayRedCards.clear();
        localGoals.clear();
        awayGoals.clear();

        loadData(event);
    }

    /**
     * Updates the UI's match clock
     */
    public void updateMatchClock() {

        // Only the status is refreshed. The rest of the header is not touched.
        setStatus();
    }

    /**
     * Receives PubNub updates for the event
     */
    private class SubscribeCallback extends com.pubnub.api.callbacks.SubscribeCallback {
        @Override
        public void status(PubNub pubnub, PNStatus status) {
            Log.i(
                    "Pubnub",
                    "Operation: " + status.getOperation().toString() +
                            " Code: " + String.valueOf(status.getStatusCode())
            );
        }

        @Override
        public void message(PubNub pubnub, PNMessageResult message) {

            JsonNode json = message.getMessage();
            getNewEventFromPubnubObject(json);
        }

        @Override
        public void presence(PubNub pubnub, PNPresenceEventResult presence) {

        }
    }

    /**
     * Create the event object with the message returned from the pubnub service
     * @param object jsonNode returned from the pubnub service
     */
    private void getNewEventFromPubnubObject(JsonNode object) {

        if (object != null) {
            // Only arrays and objects are parsed. Other node types are ignored.
            final JsonNodeType jsonNodeType = object.getNodeType();
            if (jsonNodeType == JsonNodeType.ARRAY || jsonNodeType == JsonNodeType.OBJECT) {
                // Check if more than one event was returned to the client
                if (jsonNodeType == JsonNodeType.ARRAY) {
                    // Each array element is parsed on its own. Elements that fail to parse are
                    // skipped, and the rest still reach the view.
                    for (int i = 0; i < object.size(); i++) {
                        if (object.get(i) != null) {
                            final String response = object.get(i).toString();
                            if (response != null) {
                                final Event result = EventUtils.parsePubNubEvent(response);
                                if (result != null) {
                                    // Parsed events go to the view, not straight to loadData.
                                    mView.onEventUpdateReady(result);
                                }
                            }
                        }
                    }
                } else if (jsonNodeType == JsonNodeType.OBJECT) {
                    final String response = object.toString();
                    if (response != null) {
                        final Event result = EventUtils.parsePubNubEvent(response);
                        if (result != null) {
                            mView.onEventUpdateReady(result);
                        }
                    }
                }
            }
        }
    }
}
