/*
 * Fills a football match header. loadData stores the event, gets the home and away participants
 * through EventUtils, and pushes status, clock, scores, avatars, card indicators, names, penalty
 * and aggregate texts, summary, date, location, competition and incidents to the view. It then
 * picks a header layout from the status. setIncidents reads the incident list in reverse and fills
 * the goal and red card maps and the hasGoals and hasRedCards flags inherited from the base
 * presenter. The base layout methods read those flags, so the incidents must be processed before a
 * layout is chosen.
 */
package com.elladex.android.main.event.headers.football;

import com.elladex.android.main.event.headers.EventHeaderInteractor;
import com.elladex.android.main.event.headers.generic.EventHeaderBasePresenter;
import com.elladex.android.main.event.headers.generic.GenericEventHeaderMvp;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Incident;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.FormattingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Event header presenter implementation for a football match
 */
public class FootballEventHeaderPresenter extends EventHeaderBasePresenter {

    public FootballEventHeaderPresenter(GenericEventHeaderMvp.View view, EventHeaderInteractor interactor, int eventId) {
        super(view, interactor, eventId);
    }

    @Override
    public void loadData(Event event) {
        // The event must be stored before the setters run, because setStatus, setSummaryText and
        // the layout methods read mEvent instead of taking a parameter.
        mEvent = event;
        mView.setEvent(event);
        // Either participant may be null; the inherited setters that receive them check for null
        // and skip that side.
        final Participant homeParticipant = EventUtils.getHomeParticipant(mEvent),
                awayParticipant = EventUtils.getAwayParticipant(mEvent);

        setStatus();
        setMatchClock(event);
        setScores(homeParticipant, awayParticipant);
        setAvatars(homeParticipant, awayParticipant);
        setCardIndicators(homeParticipant, awayParticipant);
        setTeamNames(homeParticipant, awayParticipant);
        setPenaltiesText(homeParticipant, awayParticipant);
        setAggregateText(homeParticipant, awayParticipant);
        setSummaryText();
        setDateAndLocationText(mEvent.getStartTime(), mEvent.getLocation());
        setCompetitionText(mEvent.getTournament());
        // Runs before the layout branch because postGameStatusAndHeaderExpanded reads the hasGoals
        // and hasRedCards flags set here.
        setIncidents(mEvent.getIncidents());

        // Pre-match, postponed and abandoned events collapse, and live events collapse unless
        // headerExpanding has set mExpandedManually. Concluded events expand. Any other status, or
        // a manually expanded live event, keeps the current layout.
        if (mEvent.getStatus().equals("PRE_MATCH") ||
                mEvent.getStatus().equals("POSTPONED") ||
                mEvent.getStatus().equals("ABANDONED")) {

            preGameStatusAndHeaderCollapsed();

        } else if (mEvent.isLive() && !mExpandedManually) {
            liveGameStatusAndHeaderCollapsed();
        } else if (mEvent.getStatus().equals("CONCLUDED")) {
            postGameStatusAndHeaderExpanded();
        }
    }

    /**
     * Adds a list of the goals and red cards that have happened (goals stored into the hashmaps) and
     * then adds the text to the view
     * @param incidents List of the incidents from the football event
     */
    protected void setIncidents(List<Incident> incidents) {
        // The copy keeps the event's own list unreversed. The reversed order is the order in which
        // players enter the insertion-ordered maps, so it sets the order of the lines in the view.
        final List<Incident> reverseIncidents = new ArrayList<>(incidents);
        Collections.reverse(reverseIncidents);
        for (Incident incident : reverseIncidents) {
            final String incidentType = EventUtils.getIncidentType(incident.getType());
            // An incident with no player or no player name is skipped entirely, even when it is a
            // goal.
            if (incident.getPlayer() != null && incident.getPlayer().getName() != null) {
                final String player = incident.getPlayer().getName();
                String time = incident.getTime();
                // Only these four types add entries; any other type falls through the switch and
                // is ignored.
                switch (incidentType) {
                    case "GOAL":
                        if (EventUtils.isParticipantHome(incident.getParticipant())) {
                            hasGoals = true;
                            // An incident whose participant is neither home nor away adds nothing
                            // and leaves hasGoals unchanged.
                            localGoals.put(player, EventUtils.getIndicidentTime(time, incident.getPeriod()));
                        } else if (EventUtils.isParticipantAway(incident.getParticipant())) {
                            awayGoals.put(player, EventUtils.getIndicidentTime(time, incident.getPeriod()));
                            hasGoals = true;
                        }
                        break;
                    case "RED_CARD":
                        if (EventUtils.isParticipantHome(incident.getParticipant())) {
                            // Red cards are kept in a plain Map keyed by player name. A second
                            // card for the same player replaces the stored time but keeps that
                            // player's first position.
                            localRedCards.put(player, EventUtils.getIndicidentTime(time, incident.getPeriod()));
                            hasRedCards = true;
                        } else if (EventUtils.isParticipantAway(incident.getParticipant())) {
                            awayRedCards.put(player, EventUtils.getIndicidentTime(time, incident.getPeriod()));
                            hasRedCards = true;
                        }
                        break;
                    case "PENALTY_GOAL":
                        if (EventUtils.isParticipantHome(incident.getParticipant())) {
                            hasGoals = true;
                            // The suffix goes after the formatted time, so a time of "60" is
                            // stored as "60 pen".
                            time = EventUtils.getIndicidentTime(time, incident.getPeriod());
                            time = time + " " + PENALTY_GOAL;
                            localGoals.put(player, time);
                        } else if (EventUtils.isParticipantAway(incident.getParticipant())) {
                            time = EventUtils.getIndicidentTime(time, incident.getPeriod());
                            time = time + " " + PENALTY_GOAL;
                            awayGoals.put(player, time);
                            hasGoals = true;
                        }
                        break;
                    case "OWN_GOAL":
                        if (EventUtils.isParticipantHome(incident.getParticipant())) {
                            hasGoals = true;
                            // An own goal is listed under the side that the incident's participant
                            // denotes, with the suffix "og".
                            time = EventUtils.getIndicidentTime(time, incident.getPeriod());
                            time = time + " " +  OWN_GOAL;
                            localGoals.put(player, time);
                        } else if (EventUtils.isParticipantAway(incident.getParticipant())) {
                            time = EventUtils.getIndicidentTime(time, incident.getPeriod());
                            time = time + " " + OWN_GOAL;
                            awayGoals.put(player, time);
                            hasGoals = true;
                        }
                        break;
                }
            }
        }
        // The lines are emitted only after the loop, so every map is complete. Each call adds one
        // view line per player.
        setHomeGoalscorers();
        setAwayGoalscorers();
        setHomeRedCards();
        setAwayRedCards();
    }

    /**
     * Formats the red card data and loads it into the view
     */
    public void setAwayRedCards() {
        // Each player gives one line, "name time", built from the time reformatted by
        // FormattingUtils.formatTimeForRedCard.
        for (String key : awayRedCards.keySet()) {
            String time = awayRedCards.get(key);
            time = FormattingUtils.formatTimeForRedCard(time);
            key = key + " " + time;
            mView.addAwayRedCards(key);
        }
    }

    /**
     * Formats the red card data and loads it into the view
     */
    public void setHomeRedCards() {
        for (String key : localRedCards.keySet()) {
            String time = localRedCards.get(key);
            time = FormattingUtils.formatTimeForRedCard(time);
            key = key + " " + time;
            mView.addHomeRedCards(key);
        }
    }

    /**
     * Formats the goalscorer data, loads it into the view
     */
    public void setAwayGoalscorers() {
        for (String key : awayGoals.keySet()) {
            // The multimap returns a player's times in insertion order. The copy is reversed to
            // undo the earlier reversal, so the times follow the order of the original incident
            // list.
            List<String> goals = new ArrayList<>(awayGoals.get(key));
            Collections.reverse(goals);
            String goalLine = formatGoalScorer(key, goals);
            mView.addAwayGoalscorers(goalLine);
        }
    }

    /**
     * Formats the goalscorer data, loads it into the view
     */
    public void setHomeGoalscorers() {
        for (String key : localGoals.keySet()) {
            List<String> goals = new ArrayList<>(localGoals.get(key));
            Collections.reverse(goals);
            String goalLine = formatGoalScorer(key, goals);
            mView.addHomeGoalscorers(goalLine);
        }

    }

    /**
     * Helper method for formatting an individual goal's data
     * @param scorer The name of the goalscorer
     * @param goals The times that the scores got their goals
     * @return The formatted goal data as a string.
     */
    private String formatGoalScorer(String scorer, List<String> goals) {
        // The player's times are merged into one string, and the name and that string are joined
        // with a space.
        String times = FormattingUtils.formatTimeForMultipleGoals(goals);

        return scorer + " " + times;
    }
}
