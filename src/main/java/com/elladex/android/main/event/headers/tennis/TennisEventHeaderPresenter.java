/*
 * Drives the header of a tennis event screen. It fetches the event, then its participants, and
 * pushes names, avatars, set scores, the serve indicator, summary, date, place and competition
 * into the view before choosing which sections to show. The fetch is chained: participants are
 * only requested from the event subscriber's onNext, and loadData runs once they arrive or fail.
 * Section visibility comes from the event status plus the remembered previous layout and expanded
 * flag, and collapse or expand requests rerun that choice. Live updates arrive on a PubNub channel
 * keyed by the event id, are parsed into an Event and handed to the view, and updateEvent reloads
 * everything from a new event.
 */
package com.elladex.android.main.event.headers.tennis;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.elladex.android.main.event.headers.EventHeaderInteractor;
import com.elladex.android.model.models.competition.Tournament;
import com.elladex.android.model.models.events.Competitor;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.model.models.events.Player;
import com.elladex.android.services.pubnub.PubNubService;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.PlayerUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class TennisEventHeaderPresenter {
    private EventHeaderInteractor mInteractor;

    /**
     * Set by the header subscriber or by updateEvent. loadData, the collapse and expand handlers
     * and the click handlers all read it, so none of them may run before the first event has
     * arrived.
     */
    protected Event mEvent;
    /**
     * Used both for the data requests and to build the PubNub channel name, so subscribe and
     * unsubscribe target the same channel.
     */
    private int mEventId;

    private TennisEventHeaderMvp.View mView;

    /**
     * Created only in subscribeToPubNub, and unsubscribeToPubNub reads it, so an unsubscribe must
     * follow a subscribe.
     */
    private PubNubService mPubNubService;

    /**
     * Last layout shown. It stays UNKNOWN until a show method first runs, which lets the first
     * display pick a default expansion for each status.
     */
    enum PreviousHeaderState{
        UNKNOWN,
        PRE,
        LIVE,
        POST
    }
    private PreviousHeaderState mPreviousHeaderState = PreviousHeaderState.UNKNOWN;
    /**
     * Whether the header is expanded. It is kept across reloads, so later updates with the same
     * layout keep the last collapse or expand choice.
     */
    private boolean mIsExpanded;
    /**
     * Only setSummaryText sets this, to true, and nothing in this class clears it. The show
     * methods touch summary visibility only while it is true.
     */
    protected boolean mHasSummary;

    /**
     * Only stores its arguments; nothing is fetched until init is called.
     */
    public TennisEventHeaderPresenter(TennisEventHeaderMvp.View view, EventHeaderInteractor interactor, int eventId){
        mView = view;
        mInteractor = interactor;
        mEventId = eventId;
    }

    /**
     * Init
     */
    public void init(){
        //Get the event data
        mInteractor.getHeaderData(headerDataSubscriber, mEventId);
    }


    /**
     * Subscriber
     */
    private Subscriber headerDataSubscriber = new Subscriber<Event>() {
        @Override
        public void onCompleted() {

        }

        // A failure here ends the chain: participants are never requested and loadData never runs.
        @Override
        public void onError(Throwable e) {
            Log.e("Error", "There was an error fetching the event header: " + e.getMessage());
        }

        @Override
        public void onNext(Event event) {
            // Stored before the participants request, because participantsSubscriber writes into
            // this event and loadData reads it.
            mEvent = event;
            mInteractor.getParticipantsData(participantsSubscriber, mEventId);
        }
    };

    /**
     * Second step of the chain. It only starts after the event has been stored by
     * headerDataSubscriber.
     */
    private Subscriber participantsSubscriber = new Subscriber<List<Participant>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.e("Error", "There was an error fetching the participants event header: " + e.getMessage());
            // The header is still rendered, using whatever participants the event already holds.
            loadData();
        }

        @Override
        public void onNext(List<Participant> participants) {
            // The fetched list replaces the event's participants before rendering, so home and
            // away are looked up from it.
            mEvent.setParticipants(participants);
            loadData();
        }
    };

    /**
     * Data loading
     */
    public void loadData(){
        //Event
        mView.setEvent(mEvent);

        //Sets the participants
        Participant homeParticipant = EventUtils.getHomeParticipant(mEvent);
        // Either participant may be null. Each setter that takes them checks for null first, so a
        // missing side leaves those views unchanged.
        Participant awayParticipant = EventUtils.getAwayParticipant(mEvent);

        //Summary
        setSummaryText();

        //Date and place
        setDateAndLocationText(mEvent.getStartTime(), mEvent.getLocation());

        //Competition
        setCompetitionText(mEvent.getTournament());

        //Status
        setStatus();

        //Avatars
        setAvatars(homeParticipant, awayParticipant);

        //Global set scores
        setGlobalSetScores(homeParticipant, awayParticipant);

        //Player names
        setPlayerNames(homeParticipant, awayParticipant);

        //Live player names
        setLivePlayerNames(homeParticipant, awayParticipant);

        //Live avatars (if singles)
        setLiveAvatars(homeParticipant, awayParticipant);

        //Live score overview
        setLiveScoreOverview(homeParticipant, awayParticipant);

        //Live player service indicator
        setLiveServiceIndicator(homeParticipant, awayParticipant);

        //Post game detailed results
        setLivePostGameDetailedScore(homeParticipant, awayParticipant);

        // PRE_MATCH, POSTPONED and ABANDONED use the pre-match layout, a live event uses the live
        // one, and CONCLUDED uses the post-match one. Any other status leaves section visibility
        // as it was. The pre checks come first, so they take precedence over isLive.
        if(mEvent.getStatus().equals("PRE_MATCH") || mEvent.getStatus().equals("POSTPONED") || mEvent.getStatus().equals("ABANDONED")){
            showPreGameStatus();
        } else if(mEvent.isLive()){
            showLiveGameStatus();
        } else if(mEvent.getStatus().equals("CONCLUDED")){
            showPostGameStatus();
        }
    }

    /**
     * The first display of a finished match, or the change from live to finished, opens the header
     * expanded. Otherwise the expanded flag is kept. Example: with a collapsed PRE layout, a
     * CONCLUDED update stays collapsed.
     */
    private void showPostGameStatus(){
        if(mPreviousHeaderState == PreviousHeaderState.UNKNOWN || mPreviousHeaderState == PreviousHeaderState.LIVE){
            showPostGameStatusAndHeaderExpanded();
            return;
        } else {
            if(mIsExpanded){
                showPostGameStatusAndHeaderExpanded();
            } else {
                showPostGameStatusAndHeaderCollapsed();
            }
            return;
        }
    }

    /**
     * A live match shown for the first time, or one just starting after the pre-match layout,
     * starts collapsed. A reload while already live, or after the post layout, follows
     * mIsExpanded.
     */
    private void showLiveGameStatus(){
        if(mPreviousHeaderState == PreviousHeaderState.UNKNOWN || mPreviousHeaderState == PreviousHeaderState.PRE){
            showLiveGameStatusAndHeaderCollapsed();
            return;
        } else {
            if(mIsExpanded){
                showLiveGameStatusAndHeaderExpanded();
            } else {
                showLiveGameStatusAndHeaderCollapsed();
            }
            return;
        }
    }

    /**
     * Only the very first display forces the expanded pre-match layout; later reloads follow
     * mIsExpanded.
     */
    private void showPreGameStatus(){
        if(mPreviousHeaderState == PreviousHeaderState.UNKNOWN){
            showPreGameStatusAndHeaderExpanded();
            return;
        } else {
            if(mIsExpanded){
                showPreGameStatusAndHeaderExpanded();
            } else {
                showPreGameStatusAndHeaderCollapsed();
            }
            return;
        }
    }

    /**
     * Called when the header collapses. It picks the collapsed layout for the current status,
     * which also clears mIsExpanded so later reloads stay collapsed.
     */
    protected void headerCollapsing(){
        if(mEvent.getStatus().equals("PRE_MATCH") || mEvent.getStatus().equals("POSTPONED") || mEvent.getStatus().equals("ABANDONED")){
            showPreGameStatusAndHeaderCollapsed();
        } else if(mEvent.isLive()){
            showLiveGameStatusAndHeaderCollapsed();
        } else if(mEvent.getStatus().equals("CONCLUDED")){
            showPostGameStatusAndHeaderCollapsed();
        }
    }

    /**
     * Mirror of headerCollapsing. The expanded layout sets mIsExpanded, so later reloads stay
     * expanded.
     */
    protected void headerExpanding(){
        if(mEvent.getStatus().equals("PRE_MATCH") || mEvent.getStatus().equals("POSTPONED") || mEvent.getStatus().equals("ABANDONED")){
            showPreGameStatusAndHeaderExpanded();
        } else if(mEvent.isLive()){
            showLiveGameStatusAndHeaderExpanded();
        } else if(mEvent.getStatus().equals("CONCLUDED")){
            showPostGameStatusAndHeaderExpanded();
        }
    }

    /**
     * Sections visibility
     */
    protected void showLiveGameStatusAndHeaderCollapsed(){
        // Each show method records the expansion and layout first, because loadData reads both to
        // choose the layout on the next reload.
        mIsExpanded = false;
        mPreviousHeaderState = PreviousHeaderState.LIVE;
        mView.setPrePostPlayerNamesSectionVisibility(false);
        mView.setPrePostPlayersSectionVisibility(false);
        // A collapsed live header keeps only the score overview strip.
        mView.setLiveScoreOverviewSectionVisibility(true);
        mView.setLivePostDetailedScoreVisibility(false);
        mView.setPlaceAndDateVisibility(false);
        mView.setSummaryVisibility(false);
        mView.setCompetitionVisibility(false);
        mView.headerChangingState(false);
    }

    /**
     * Unlike the collapsed live layout, this leaves the pre/post player names section as it was.
     */
    protected void showLiveGameStatusAndHeaderExpanded(){
        mIsExpanded = true;
        mPreviousHeaderState = PreviousHeaderState.LIVE;
        mView.setPrePostPlayersSectionVisibility(false);
        mView.setLiveScoreOverviewSectionVisibility(true);
        mView.setLivePostDetailedScoreVisibility(true);
        mView.setPlaceAndDateVisibility(true);
        // Without a summary the visibility call is skipped, not set to false; the same pattern
        // holds in every show method.
        if(mHasSummary){
            mView.setSummaryVisibility(true);
        }
        mView.setCompetitionVisibility(true);
        mView.headerChangingState(true);
    }

    /**
     * Hides competition, place, names, final score and live overview. The pre/post players section
     * is not touched, so it keeps what the last layout set.
     */
    protected void showPreGameStatusAndHeaderCollapsed(){
        mIsExpanded = false;
        mPreviousHeaderState = PreviousHeaderState.PRE;
        mView.setCompetitionVisibility(false);
        mView.setPlaceAndDateVisibility(false);
        mView.setPrePostPlayerNamesSectionVisibility(false);
        if(mHasSummary){
            mView.setSummaryVisibility(false);
        }
        mView.setPrePostScoreVisibility(false);
        mView.setLiveScoreOverviewSectionVisibility(false);
        mView.headerChangingState(false);
    }

    protected void showPreGameStatusAndHeaderExpanded(){
        mIsExpanded = true;
        mPreviousHeaderState = PreviousHeaderState.PRE;
        mView.setPrePostPlayersSectionVisibility(true);
        mView.setCompetitionVisibility(true);
        mView.setPlaceAndDateVisibility(true);
        mView.setPrePostPlayerNamesSectionVisibility(true);
        if(mHasSummary){
            mView.setSummaryVisibility(true);
        }
        mView.setPrePostScoreVisibility(false);
        mView.setLiveScoreOverviewSectionVisibility(false);
        mView.headerChangingState(true);
    }

    /**
     * A collapsed finished match keeps the players and final score, and still shows the summary
     * when one exists.
     */
    protected void showPostGameStatusAndHeaderCollapsed(){
        mIsExpanded = false;
        mPreviousHeaderState = PreviousHeaderState.POST;
        mView.setPrePostPlayersSectionVisibility(true);
        mView.setCompetitionVisibility(false);
        mView.setPlaceAndDateVisibility(false);
        mView.setPrePostPlayerNamesSectionVisibility(false);
        if(mHasSummary){
            mView.setSummaryVisibility(true);
        }
        mView.setPrePostScoreVisibility(true);
        mView.setLiveScoreOverviewSectionVisibility(false);
        mView.setLivePostDetailedScoreVisibility(false);
        mView.headerChangingState(false);
    }

    /**
     * Shows every post-match section and hides only the live overview.
     */
    protected void showPostGameStatusAndHeaderExpanded(){
        mIsExpanded = true;
        mPreviousHeaderState = PreviousHeaderState.POST;
        mView.setCompetitionVisibility(true);
        mView.setPlaceAndDateVisibility(true);
        mView.setPrePostPlayerNamesSectionVisibility(true);
        mView.setPrePostScoreVisibility(true);
        if(mHasSummary){
            mView.setSummaryVisibility(true);
        }
        mView.setLiveScoreOverviewSectionVisibility(false);
        mView.setPrePostPlayersSectionVisibility(true);
        mView.setLivePostDetailedScoreVisibility(true);
        mView.headerChangingState(true);
    }

    /**
     * Unique elements visibility and data
     */
    protected void setStatus(){
        mView.setStatus(mEvent);
    }

    protected void setGlobalSetScores(Participant homeParticipant, Participant awayParticipant){
        // Both stats and both set lists must be present, even though only the overall score is
        // displayed; otherwise the scores keep their previous text. Example: scores 2 and 1 are
        // shown as "2" and "1".
        if(homeParticipant == null || homeParticipant.getStats() == null || awayParticipant == null || awayParticipant.getStats() == null  || homeParticipant.getStats().getSets() == null  || awayParticipant.getStats().getSets() == null){
            return;
        }

        mView.setHomeSetsScore(String.valueOf(homeParticipant.getStats().getScore()));
        mView.setAwaySetsScore(String.valueOf(awayParticipant.getStats().getScore()));
    }

    protected void setAvatars(Participant homeParticipant, Participant awayParticipant){
        if(homeParticipant != null && awayParticipant != null){
            // Singles or doubles is judged from the home side's competitor count. Any count other
            // than 1 or 2 leaves the doubles-avatar visibility unchanged, but the loop below still
            // runs.
            int competitorSize = homeParticipant.getCompetitors().size();
            if(competitorSize == 1){
                //Singles game
                mView.setDoubleAvatarsVisibility(false);
            } else if(competitorSize == 2){
                //Doubles game
                mView.setDoubleAvatarsVisibility(true);
            }
            // The index i puts each avatar in its slot, with true for home and false for away.
            // Competitors without an avatar are skipped, so their slot keeps what it had.
            for(int i=0; i<competitorSize; i++){
                if(homeParticipant.getCompetitors().get(i) != null && homeParticipant.getCompetitors().get(i).getAvatar() != null){
                    mView.setPlayerAvatar(homeParticipant.getCompetitors().get(i).getAvatar().getUrl(), i, true);
                }
                if(awayParticipant.getCompetitors().get(i) != null && awayParticipant.getCompetitors().get(i).getAvatar() != null){
                    mView.setPlayerAvatar(awayParticipant.getCompetitors().get(i).getAvatar().getUrl(), i, false);
                }

            }
        }
    }

    protected void setPlayerNames(Participant homeParticipant, Participant awayParticipant){
        if(homeParticipant != null && awayParticipant != null){
            //Home player
            Competitor competitor;
            // Each side is named from its first one or two competitors. A side with no
            // competitors, or more than two, gets no name call.
            if(homeParticipant.getCompetitors().size() > 0){
                competitor = homeParticipant.getCompetitors().get(0);
                //Singles
                if(homeParticipant.getCompetitors().size() == 1){
                    // Singles passes null as the second name.
                    mView.setHomePlayerName(competitor.getName(), null);
                    //Doubles
                } else if(homeParticipant.getCompetitors().size() == 2){
                    Competitor competitor2 = homeParticipant.getCompetitors().get(1);
                    mView.setHomePlayerName(competitor.getName(), competitor2.getName());
                }
            }
            //Away player
            if(awayParticipant.getCompetitors().size() > 0) {
                competitor = awayParticipant.getCompetitors().get(0);
                //Singles
                if(awayParticipant.getCompetitors().size() == 1){
                    mView.setAwayPlayerName(competitor.getName(), null);
                    //Doubles
                } else if(awayParticipant.getCompetitors().size() == 2){
                    Competitor competitor2 = awayParticipant.getCompetitors().get(1);
                    mView.setAwayPlayerName(competitor.getName(), competitor2.getName());
                }
            }
            // The doubles names area is only switched on here, never off, and only when both sides
            // have two competitors.
            if(homeParticipant.getCompetitors().size() == 2 && awayParticipant.getCompetitors().size() == 2){
                //In a doubles game, set the players name layout visibility
                mView.setPrePostDoublesPlayerNamesAreaLayoutVisibility(true);
            }
        }
    }

    /**
     * A null or empty summary leaves both the view and mHasSummary untouched.
     */
    protected void setSummaryText(){
        if(mEvent.getSummary() != null && !mEvent.getSummary().equals("")){
            mView.setSummary(mEvent.getSummary());
            mHasSummary = true;
        }
    }

    protected void setDateAndLocationText(Date startTime, String location){
        String dateAndPlace = FormattingUtils.formatEventDateAndLocation(startTime, location);
        // An empty formatted result is skipped, so the place and date text keeps its previous
        // value.
        if(!dateAndPlace.equals("")){
            mView.setPlaceAndDate(dateAndPlace);
        }
    }

    protected void setCompetitionText(Tournament tournament){
        // Requires the event to carry a tournament.
        mView.setCompetition(tournament.getName());
    }

    protected void setLiveScoreOverview(Participant homeParticipant, Participant awayParticipant){
        // Same guard as setGlobalSetScores. Without both set lists neither the global nor the
        // current-set scores are updated.
        if(homeParticipant == null || homeParticipant.getStats() == null || awayParticipant == null || awayParticipant.getStats() == null || homeParticipant.getStats().getSets() == null || awayParticipant.getStats().getSets() == null) {
            return;
        }

        // The overall scores fill the global slots first. The same variables are then reused for
        // the current set.
        int homeCurrentSetScore = homeParticipant.getStats().getScore();
        int awayCurrentSetScore = awayParticipant.getStats().getScore();

        mView.setLiveHomeGlobalSetsScore(String.valueOf(homeCurrentSetScore));
        mView.setLiveAwayGlobalSetsScore(String.valueOf(awayCurrentSetScore));

        // The current set is the last entry of the home list, read at the same index from the away
        // list. Example: three sets give setNumber 3 and index 2. With no sets yet, only the
        // global scores are shown.
        if(homeParticipant.getStats().getSets().size() > 0){
            int setNumber = homeParticipant.getStats().getSets().size();
            homeCurrentSetScore = homeParticipant.getStats().getSets().get(setNumber-1).getScore();
            awayCurrentSetScore = awayParticipant.getStats().getSets().get(setNumber-1).getScore();

            mView.setLiveHomeCurrentSetScore(String.valueOf(homeCurrentSetScore));
            mView.setLiveAwayCurrentSetScore(String.valueOf(awayCurrentSetScore));
        }
    }

    protected void setLiveServiceIndicator(Participant homeParticipant, Participant awayParticipant){
        if(homeParticipant != null && homeParticipant.getStats() != null){
            // A null currentServer leaves the indicator unchanged. Only an explicit false hides
            // it, and Boolean.TRUE.equals shows it for true without unboxing null.
            if(homeParticipant.getStats().getCurrentServer() != null && !homeParticipant.getStats().getCurrentServer()){
                mView.setLiveHomePlayerServiceIndicatorVisibility(false);
            } else if(Boolean.TRUE.equals(homeParticipant.getStats().getCurrentServer())){
                mView.setLiveHomePlayerServiceIndicatorVisibility(true);
            }
        }
        if(awayParticipant != null && awayParticipant.getStats() != null){
            if(awayParticipant.getStats().getCurrentServer() != null && !awayParticipant.getStats().getCurrentServer()){
                mView.setLiveAwayPlayerServiceIndicatorVisibility(false);
            } else if(Boolean.TRUE.equals(awayParticipant.getStats().getCurrentServer())){
                mView.setLiveAwayPlayerServiceIndicatorVisibility(true);
            }
        }
    }

    protected void setLiveAvatars(Participant homeParticipant, Participant awayParticipant){
        if(homeParticipant != null && awayParticipant != null){
            // Uses the home competitor count, as setAvatars does. Singles fills both live avatars
            // from each side's first competitor and shows the area, doubles hides it, and other
            // counts change nothing.
            int competitorSize = homeParticipant.getCompetitors().size();
            if(competitorSize == 1){
                //Singles game
                //Home player
                if(homeParticipant.getCompetitors() != null && homeParticipant.getCompetitors().get(0) != null && homeParticipant.getCompetitors().get(0).getAvatar() != null){
                    mView.setLiveHomePlayerAvatar(homeParticipant.getCompetitors().get(0).getAvatar().getUrl());
                }
                //Away player
                if(awayParticipant.getCompetitors() != null && awayParticipant.getCompetitors().get(0) != null && awayParticipant.getCompetitors().get(0).getAvatar() != null){
                    mView.setLiveAwayPlayerAvatar(awayParticipant.getCompetitors().get(0).getAvatar().getUrl());
                }
                //Set visibility
                mView.setLiveAvatarsVisibility(true);
            } else if(competitorSize == 2){
                //Doubles game
                mView.setLiveAvatarsVisibility(false);
            }
        }
    }

    protected void setLivePlayerNames(Participant homeParticipant, Participant awayParticipant){
        if(homeParticipant != null && awayParticipant != null){
            if(homeParticipant.getPlayers() != null && awayParticipant.getPlayers() != null){
                Player player;
                // Live names come from getPlayers, not getCompetitors, and the home list size
                // decides singles or doubles. Singles shows each name with the first name; doubles
                // shows a team string per side.
                int playersSize = homeParticipant.getPlayers().size();
                if(playersSize == 1){
                    //Singles game
                    //Home player
                    player = homeParticipant.getPlayers().get(0);
                    mView.setLiveHomePlayerName(PlayerUtils.formatNameIncludingFirstName(player));
                    //Away player
                    player = awayParticipant.getPlayers().get(0);
                    mView.setLiveAwayPlayerName(PlayerUtils.formatNameIncludingFirstName(player));
                } else if(playersSize == 2){
                    //Doubles game
                    String homeNameTeam = getDoublesTeamNameFormatted(homeParticipant);
                    String awayNameTeam = getDoublesTeamNameFormatted(awayParticipant);
                    mView.setLiveHomePlayerName(homeNameTeam);
                    mView.setLiveAwayPlayerName(awayNameTeam);
                }
            }
        }
    }

    /**
     * Builds "A/B" from two names formatted without first names, so the participant needs at least
     * two players. If one name is null the other is used alone. If either player is null the
     * result is empty, and if both names are null, null is returned.
     */
    protected String getDoublesTeamNameFormatted(Participant participant){
        String name = "";
        Player player1 = participant.getPlayers().get(0);
        Player player2 = participant.getPlayers().get(1);
        if(player1 != null && player2 != null){
            String player1Name = PlayerUtils.formatNameExcludingFirstName(player1);
            String player2Name = PlayerUtils.formatNameExcludingFirstName(player2);
            if(player1Name != null && player2Name != null){
                name = player1Name + "/" + player2Name;
            } else {
                if(player1Name != null){
                    name = player1Name;
                } else {
                    name = player2Name;
                }
            }
        }
        return name;
    }

    protected void setLivePostGameDetailedScore(Participant homeParticipant, Participant awayParticipant){
        if(homeParticipant == null || homeParticipant.getStats() == null || awayParticipant == null || awayParticipant.getStats() == null || homeParticipant.getStats().getSets() == null || awayParticipant.getStats().getSets() == null){
            return;
        }

        int homeSetScore;
        int awaySetScore;
        // A live match drops the last set, which is still in play. Example: a live match with
        // three sets shows sets 1 and 2, while a concluded one shows all three. A live match with
        // no sets gives -1, and the loop does not run.
        int numberOfSetsToShow = homeParticipant.getStats().getSets().size();
        if(mEvent.isLive()){
            numberOfSetsToShow--;
        }

        for(int i=0; i < numberOfSetsToShow; i++){
            homeSetScore = homeParticipant.getStats().getSets().get(i).getScore();
            awaySetScore = awayParticipant.getStats().getSets().get(i).getScore();
            // Set numbers passed to the view start at 1.
            mView.createFinishedSetForLivePostDetailedScore(i+1, homeSetScore, awaySetScore);
        }
    }

    /**
     * Click listeners
     */
    protected void onAwayPlayerAvatarClicked(){
        // The participant is looked up from mEvent at click time, so it reflects the latest
        // update.
        Participant awayParticipant = EventUtils.getAwayParticipant(mEvent);
        launchPlayerFanzone(awayParticipant);
    }

    protected void onHomePlayerAvatarClicked(){
        Participant homeParticipant = EventUtils.getHomeParticipant(mEvent);
        launchPlayerFanzone(homeParticipant);
    }

    protected void launchPlayerFanzone(Participant participant){
        // Only a singles side opens a fanzone; doubles or empty sides ignore the click. The
        // competitor id goes through Integer.valueOf before the launch.
        if(participant != null && participant.getCompetitors() != null && participant.getCompetitors().size() == 1){
            Competitor competitor = participant.getCompetitors().get(0);
            if(competitor != null){
                mView.launchPlayerFanzone(Integer.valueOf(competitor.getId()));
            }
        }
    }

    /**
     * Update event
     */
    public void updateEvent(Event event){
        // The view is reset before reloading. mPreviousHeaderState and mIsExpanded are kept, so
        // the layout choice still follows the earlier display.
        mView.resetView();
        mEvent = event;
        loadData();
    }

    /**
     * PubNub
     */
    public void subscribeToPubNub(){
        // A new service is created on each call. The channel name is built from the event id as a
        // string.
        mPubNubService = new PubNubService();
        mPubNubService.init();
        String channelName = PubNubService.pubnubChannelNameForEventID(""+mEventId);
        mPubNubService.subscribe(channelName, new SubscribeCallback(this));
    }
    public void unsubscribeToPubNub(){
        // The channel name is rebuilt from mEventId, so it matches the one used when subscribing.
        String channelName = PubNubService.pubnubChannelNameForEventID(""+mEventId);
        mPubNubService.unsubscribe(channelName);
    }

    /**
     * Serialises the message JSON back to text and parses it as an event. A null result is
     * dropped. The parsed event goes to the view, not straight into updateEvent.
     */
    private void getNewEventFromPubnubObject(JsonNode object){
        if(object != null){
            String response = object.toString();
            if(response != null){
                Event newEvent = EventUtils.parsePubNubEvent(response);
                if(newEvent != null){
                    mView.onEventUpdateReady(newEvent);
                }
            }
        }
    }

    /**
     * Holds the presenter through a weak reference, and as a static class it has no hidden link to
     * the presenter, so the subscription does not keep it reachable. Once the presenter is
     * collected, messages are ignored.
     */
    private static class SubscribeCallback extends com.pubnub.api.callbacks.SubscribeCallback {
        WeakReference<TennisEventHeaderPresenter> mTennisPresenterWeakReference;

        SubscribeCallback(TennisEventHeaderPresenter mPresenter) {
            mTennisPresenterWeakReference = new WeakReference<>(mPresenter);
        }

        @Override
        public void status(PubNub pubnub, PNStatus status) {
            // Only logs the operation and status code; no state changes on status events.
            Log.i("Pubnub", "Operation: " + status.getOperation().toString() + " Code: " + String.valueOf(status.getStatusCode()));
        }

        /**
         * Each message is forwarded only while the presenter is still reachable.
         */
        @Override
        public void message(PubNub pubnub, PNMessageResult message) {
            JsonNode json = message.getMessage();
            if(mTennisPresenterWeakReference != null && mTennisPresenterWeakReference.get() != null){
                mTennisPresenterWeakReference.get().getNewEventFromPubnubObject(json);
            }
        }

        /**
         * Presence events are ignored.
         */
        @Override
        public void presence(PubNub pubnub, PNPresenceEventResult presence) {
        }
    }
}
