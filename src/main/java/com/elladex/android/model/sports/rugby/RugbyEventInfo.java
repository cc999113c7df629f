/*
 * Turns one rugby event response into display items: a scoring summary, a match timeline split by
 * period headers, and home and away lineups. getRugbyHighlightsList builds the scoring rows from
 * the result details and the timeline from the result events, then joins them. The lineup getters
 * match each listed player against the same event list by player id to attach substitution minutes
 * and their last card. Each public getter rebuilds its list from the stored response on every
 * call, so the output reflects the response at call time.
 */
package com.elladex.android.model.sports.rugby;

import com.elladex.backend.models.responses.EventRugbyResponse;
import com.elladex.backend.models.responses.RugbyBaseDetailsResponse;
import com.elladex.backend.models.responses.RugbyDetailsResponse;
import com.elladex.backend.models.responses.RugbyPlayerResponse;
import com.elladex.backend.models.responses.RugbyResultEventResponse;
import com.elladex.backend.models.responses.RugbyResultResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the response given at construction. Each list field below is rebuilt by its getter before
 * it is read.
 */
public class RugbyEventInfo {

    /**
     * Header keys used as the period type of RugbyMatchHighlightHeader items. EMPTY_EVENT marks
     * the placeholder row added when a section would otherwise have nothing to show.
     */
    public static final String PERIOD_HEADER_SUDDEN_DEATH = "sudden_death";
    public static final String PERIOD_HEADER_EXTRA_TIME = "extra_time";
    public static final String PERIOD_HEADER_HALF_TIME_EXTRA_TIME = "half_time_extra_time";
    public static final String PERIOD_HEADER_HALF_TIME = "half_time";
    public static final String PERIOD_HEADER_RESULT = "result";
    public static final String HEADER_SCORE = "score";
    public static final String EMPTY_EVENT = "empty_event";

    private EventRugbyResponse eventRugbyResponse;
    private List<Object> rugbyHighlightsList;
    private List<Object> rugbyMatchHighlights;
    private List<RugbyScoringDetail> rugbyScoringDetails;
    private ArrayList<RugbyLineUpViewModel> rugbyHomeLineUpDetailsList;
    private ArrayList<RugbyLineUpViewModel> rugbyAwayLineUpDetailsList;

    public RugbyEventInfo(EventRugbyResponse eventRugbyResponse) {
        this.eventRugbyResponse = eventRugbyResponse;
    }

    /**
     * Builds one scoring row for each entry of RugbyScoringDetail.eventTypes, in that order, from
     * that type's home and away lists. A null details object, or neither side reporting game
     * inputs, yields a single EMPTY_EVENT row instead of any per-type rows.
     */
    private void initScoringDetails(RugbyBaseDetailsResponse rugbyBaseDetailsResponse) {

        rugbyScoringDetails = new ArrayList<>();
        // We should always have at least one element being scorings, match highlights or empty.
        if (rugbyBaseDetailsResponse != null) {
            RugbyDetailsResponse homeDetails = rugbyBaseDetailsResponse.home;
            RugbyDetailsResponse awayDetails = rugbyBaseDetailsResponse.away;

            // The early return skips the per-type loop, so the placeholder is the only row in this
            // case.
            if(!homeDetails.hasGameImputs() && !awayDetails.hasGameImputs()){
                rugbyScoringDetails.add(new RugbyScoringDetail(EMPTY_EVENT));
                return;
            }

            for (String eventType: RugbyScoringDetail.eventTypes) {

                List<String> homeList = getDetail(homeDetails, eventType);
                List<String> awayList = getDetail(awayDetails, eventType);

                RugbyScoringDetail rugbyScoringDetail = mapDetails(homeList, awayList, eventType);
                // mapDetails sets the type only when at least one side has a list. A type with no
                // list on either side keeps the type from the no-arg constructor, and rows whose
                // type reads "unknown" are left out.
                if (!rugbyScoringDetail.getType().equals("unknown"))
                    rugbyScoringDetails.add(rugbyScoringDetail);

            }

        } else {
            rugbyScoringDetails.add(new RugbyScoringDetail(EMPTY_EVENT));
        }

    }

    /**
     * Maps a scoring type name to the matching list on one team's details. Any name other than
     * these four returns null, which mapDetails treats as no data for that side.
     */
    private ArrayList<String> getDetail(RugbyDetailsResponse details, String eventType) {
        ArrayList<String> items = null;
        switch (eventType) {
            case "try":
                items = details.tries;
                break;
            case "conversion":
                items = details.conversions;
                break;
            case "penalty":
                items = details.penalties;
                break;
            case "drop_goal":
                items = details.drop_goals;
                break;
        }
        return items;
    }

    /**
     * A side whose list is null keeps the detail's default players. For example, home tries
     * present and away tries null gives a "try" row with only the home players set.
     */
    private RugbyScoringDetail mapDetails(List<String> homeList, List<String> awayList, String evenType) {
        RugbyScoringDetail rugbyScoringDetail = new RugbyScoringDetail();

        if (homeList != null || awayList != null) {
            if (homeList != null)
                rugbyScoringDetail.setHomePlayers(homeList);
            if (awayList != null)
                rugbyScoringDetail.setAwayPlayers(awayList);
            rugbyScoringDetail.setType(evenType);
        }
        return rugbyScoringDetail;
    }

    /**
     * Walks the events in order to build the timeline. A period header is added on the first event
     * that opens that period, and scoring and card events become RugbyMatchHighlight rows tagged
     * home or away. Each flag below stops its header from being added twice, even if the feed
     * repeats the marker event.
     */
    private void initMatchHighlights(List<RugbyResultEventResponse> rugbyResultEventResponses) {
        boolean hasAddedSuddenDeathPeriod = false;
        boolean hasAddedHalfTimePeriod = false;
        boolean hasAddedExtraTimePeriod = false;
        boolean hasAddedHalfTimeExtraTimePeriod = false;
        boolean hasAddedResultTimePeriod = false;
        rugbyMatchHighlights = new ArrayList<>();

        if (rugbyResultEventResponses != null) {
            for (final RugbyResultEventResponse rugbyResultEventResponse : rugbyResultEventResponses) {

                // We check to see if this is a sudden death period, if it isn't then we check for the extra time.
                if("sudden_death".equals(rugbyResultEventResponse.period) && !hasAddedSuddenDeathPeriod) {
                    rugbyMatchHighlights.add(new RugbyMatchHighlightHeader(PERIOD_HEADER_SUDDEN_DEATH));
                    hasAddedSuddenDeathPeriod = true;
                } else if ("extra_time_first_half".equals(rugbyResultEventResponse.period)) {
                    if(!hasAddedExtraTimePeriod) {
                        rugbyMatchHighlights.add(new RugbyMatchHighlightHeader(PERIOD_HEADER_EXTRA_TIME));
                        hasAddedExtraTimePeriod = true;
                    }
                } else if ("extra_time_half_time".equals(rugbyResultEventResponse.period)) {
                    if(!hasAddedHalfTimeExtraTimePeriod) {
                        rugbyMatchHighlights.add(new RugbyMatchHighlightHeader(PERIOD_HEADER_HALF_TIME_EXTRA_TIME));
                        hasAddedHalfTimeExtraTimePeriod = true;
                    }
                }

                // The period checks above run before this switch, so one event can add a period
                // header and then its own highlight row. Half-start markers, the second-half end,
                // substitutions and an empty type add nothing to the timeline. Substitutions
                // appear in the lineups instead.
                switch (rugbyResultEventResponse.type) {
                    case "first_half_start":
                    case "second_half_start":
                    case "second_half_end":
                    case "sub_on":
                    case "sub_off":
                    case "":
                        continue;

                    // The first-half end becomes a single half-time header and no highlight row.
                    case "first_half_end":
                        if(!hasAddedHalfTimePeriod) {
                            rugbyMatchHighlights.add(new RugbyMatchHighlightHeader(PERIOD_HEADER_HALF_TIME));
                            hasAddedHalfTimePeriod = true;
                        }
                        continue;

                    // The first "end" event adds the result header, followed by a score header
                    // that carries the results summary as its text.
                    case "end":
                        if(!hasAddedResultTimePeriod) {
                            rugbyMatchHighlights.add(new RugbyMatchHighlightHeader(PERIOD_HEADER_RESULT));
                            rugbyMatchHighlights.add(new RugbyMatchHighlightHeader(HEADER_SCORE, eventRugbyResponse._results.summary));
                            hasAddedResultTimePeriod = true;
                        }
                        continue;

                    // Penalty tries get the same "try" label as ordinary tries.
                    case "try":
                    case "penalty_try":
                        rugbyMatchHighlights.add(new RugbyMatchHighlight("try", rugbyResultEventResponse.getMinute(),
                                rugbyResultEventResponse.player_name, isHomeEvent(rugbyResultEventResponse)));
                        continue;

                    case "conversion":
                        rugbyMatchHighlights.add(new RugbyMatchHighlight("conversion", rugbyResultEventResponse.getMinute(),
                                rugbyResultEventResponse.player_name, isHomeEvent(rugbyResultEventResponse)));
                        continue;

                    case "penalty":
                        rugbyMatchHighlights.add(new RugbyMatchHighlight("penalty", rugbyResultEventResponse.getMinute(), rugbyResultEventResponse.player_name,
                                isHomeEvent(rugbyResultEventResponse)));
                        continue;

                    case "drop_goal":
                        rugbyMatchHighlights.add(new RugbyMatchHighlight("drop_goal", rugbyResultEventResponse.getMinute(), rugbyResultEventResponse.player_name,
                                isHomeEvent(rugbyResultEventResponse)));
                        continue;

                    case "yellow_card":
                        rugbyMatchHighlights.add(new RugbyMatchHighlight("yellow_card", rugbyResultEventResponse.getMinute(), rugbyResultEventResponse.player_name,
                                isHomeEvent(rugbyResultEventResponse)));
                        continue;

                    case "red_card":
                        rugbyMatchHighlights.add(new RugbyMatchHighlight("red_card", rugbyResultEventResponse.getMinute(), rugbyResultEventResponse.player_name,
                                isHomeEvent(rugbyResultEventResponse)));
                        continue;

                    case "kicking_competition_goal":
                        rugbyMatchHighlights.add(new RugbyMatchHighlight("kicking_competition_goal", rugbyResultEventResponse.getMinute(), rugbyResultEventResponse.player_name,
                                isHomeEvent(rugbyResultEventResponse)));
                        continue;

                    // Unrecognised event types fall through here without adding a row.
                    default:
                        new Throwable("We receieved an unknown event type");
                        break;
                }
            }
        }

        // An event list that is null, empty or holds only skipped markers still yields one
        // EMPTY_EVENT row. The reversal below also moves headers. For example, the events try,
        // first_half_end, penalty in an unfinished match come out as penalty, half-time header,
        // try.
        if (rugbyMatchHighlights.size() == 0)
            rugbyMatchHighlights.add(new RugbyMatchHighlight(EMPTY_EVENT));

        // While the match is not finished, reverse the list so that the most recent update appears at the top.
        if (!eventRugbyResponse._results.finished)
            Collections.reverse(rugbyMatchHighlights);
    }

    /**
     * Casts the stored results to RugbyResultResponse, rebuilds both lists and returns a new
     * combined list on each call. Scoring details are added before match highlights, so the
     * summary rows come first.
     */
    public List<Object> getRugbyHighlightsList() {
        RugbyResultResponse rugbyResultResponse = (RugbyResultResponse) eventRugbyResponse._results;

        initScoringDetails(rugbyResultResponse.getDetails());
        initMatchHighlights(rugbyResultResponse.getEvents());
        rugbyHighlightsList = new ArrayList<>();

        // Add the two lists of match highlights and scoring details to the rugby highlights list
        rugbyHighlightsList.addAll(rugbyScoringDetails);
        rugbyHighlightsList.addAll(rugbyMatchHighlights);

        return rugbyHighlightsList;
    }

    /**
     * Returns an empty list when the results carry no details. Otherwise each home player is
     * enriched from the full event list, matched by player id.
     */
    public ArrayList<RugbyLineUpViewModel> getHomeRugbyLineUpInfo() {
        rugbyHomeLineUpDetailsList = new ArrayList<>();

        RugbyResultResponse rugbyResultResponse = (RugbyResultResponse) eventRugbyResponse._results;
        if (rugbyResultResponse.getDetails() != null) {
            ArrayList<RugbyPlayerResponse> homePlayers = rugbyResultResponse.getDetails().getHome().getPlayers();
            ArrayList<RugbyResultEventResponse> rugbyResultEventResponses = rugbyResultResponse.getEvents();
            rugbyHomeLineUpDetailsList = getLineUpAndSubtitutesDetails(homePlayers, rugbyResultEventResponses);
        }
        return rugbyHomeLineUpDetailsList;
    }

    /**
     * Mirrors the home getter, using the away side's players.
     */
    public ArrayList<RugbyLineUpViewModel> getAwayRugbyLineUpInfo() {
        rugbyAwayLineUpDetailsList = new ArrayList<>();

        RugbyResultResponse rugbyResultResponse = (RugbyResultResponse) eventRugbyResponse._results;
        if (rugbyResultResponse.getDetails() != null) {
            ArrayList<RugbyPlayerResponse> awayPlayers = rugbyResultResponse.getDetails().getAway().getPlayers();
            ArrayList<RugbyResultEventResponse> rugbyResultEventResponses = rugbyResultResponse.getEvents();
            rugbyAwayLineUpDetailsList = getLineUpAndSubtitutesDetails(awayPlayers, rugbyResultEventResponses);
        }
        return rugbyAwayLineUpDetailsList;
    }

    /**
     * Collects the minutes at which this player came on and went off, comparing each event's
     * player id with the player's numeric id as a string. Each list is joined with ", ": sub_on
     * events at "40" and "60" give "40, 60". No matching events give an empty string, which
     * RugbyLineUpViewModel.hasSubsOn treats as none.
     */
    private PlayerSubstitutions getPlayerSubstitutions(RugbyPlayerResponse player, ArrayList<RugbyResultEventResponse> events) {
        ArrayList<String> subsOn = new ArrayList<>();
        ArrayList<String> subsOff = new ArrayList<>();

        for (RugbyResultEventResponse event : events) {
            // Events without a player id are skipped before the id comparison.
            if (event.getPlayer_id() != null && event.getPlayer_id().equals(String.valueOf(player.getId())))
                if (event.getType().equals("sub_on")) {
                    subsOn.add(event.getMinute());
                } else if (event.getType().equals("sub_off")) {
                    subsOff.add(event.getMinute());
                }
        }

        return new PlayerSubstitutions(StringUtils.join(subsOn,", "),
                StringUtils.join(subsOff,", "));
    }


    /**
     * Carries the two joined minute strings from getPlayerSubstitutions to getLineUpDetail.
     */
    private class PlayerSubstitutions {
        private String onSubs;
        private String offSubs;

        public PlayerSubstitutions(String onSubs, String offSubs) {
            this.onSubs = onSubs;
            this.offSubs = offSubs;
        }

        public PlayerSubstitutions () {} ;

        public String getOnSubs() {
            return onSubs;
        }

        public void setOnSubs(String onSubs) {
            this.onSubs = onSubs;
        }

        public String getOffSubs() {
            return offSubs;
        }

        public void setOffSubs(String offSubs) {
            this.offSubs = offSubs;
        }

    }

    /**
     * Starts at NO_CARD and is overwritten by each card event for the player, so the last card in
     * event order wins. Yellow then red gives "red_card"; red then yellow gives "yellow_card".
     */
    private String getPlayerCard(RugbyPlayerResponse player, List<RugbyResultEventResponse> events) {
        String playerCard = RugbyLineUpViewModel.NO_CARD;

        for (RugbyResultEventResponse event: events) {
            if (event.getPlayer_id() != null && event.getPlayer_id().equals(String.valueOf(player.getId()))) {
                if (event.getType().equals("yellow_card")) {
                    playerCard = "yellow_card";
                } else if (event.getType().equals("red_card")) {
                    playerCard = "red_card";
                }
            }
        }

        return playerCard;
    }

    /**
     * Players whose position text contains "Replacement" are listed as substitutes, and all others
     * as the starting lineup.
     */
    private boolean isReplacementPlayer(RugbyPlayerResponse player) {
        return player.getPosition().contains("Replacement");
    }

    /**
     * Keeps the input order and skips players for which exists() is false. A null player list
     * gives an empty result.
     */
    private ArrayList<RugbyLineUpViewModel> getLineUpAndSubtitutesDetails(List<RugbyPlayerResponse> players, ArrayList<RugbyResultEventResponse> events) {

        ArrayList<RugbyLineUpViewModel> lineUpDetailsList = new ArrayList<>();

        if (players != null) {
            for (RugbyPlayerResponse player : players) {
                if (player.exists()) {
                    if (isReplacementPlayer(player)) {
                        RugbyLineUpViewModel lineupDetail = getLineUpDetail(RugbyLineUpViewModel.TYPE_SUBSTITUTION, player, events);
                        lineUpDetailsList.add(lineupDetail);
                    } else {
                        RugbyLineUpViewModel lineupDetail = getLineUpDetail(RugbyLineUpViewModel.TYPE_LINEUP, player, events);
                        lineUpDetailsList.add(lineupDetail);
                    }
                }
            }
        }
        return lineUpDetailsList;
    }

    /**
     * Each row scans the whole event list twice, once for substitutions and once for cards. The
     * number shown is the player's position id as text.
     */
    private RugbyLineUpViewModel getLineUpDetail(String lineUpType, RugbyPlayerResponse player, ArrayList<RugbyResultEventResponse> events) {
        PlayerSubstitutions playerSubstitutions = getPlayerSubstitutions(player, events);
        String playerCard = getPlayerCard(player, events);
        return new RugbyLineUpViewModel(lineUpType,
                                                String.valueOf(player.getPosition_id()),
                                                player.getPlayer_name(),
                                                playerCard,
                                                playerSubstitutions.getOnSubs(),
                                                playerSubstitutions.getOffSubs());
    }

    /**
     * Compares the event's team name with the home team name. Any other name counts as an away
     * event.
     */
    private boolean isHomeEvent(RugbyResultEventResponse rugbyResultEventResponse) {
        return rugbyResultEventResponse.team_name.equals(eventRugbyResponse.getHomeTeamNameString());
    }


}
