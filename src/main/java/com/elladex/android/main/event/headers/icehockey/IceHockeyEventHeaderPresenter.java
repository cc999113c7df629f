/*
 * Fills an ice hockey event header from one Event. loadData stores the event, passes both
 * participants to the inherited setters, collects goalscorers from the incidents and then picks a
 * header state from the status. setIncidents writes into the inherited localGoals and awayGoals
 * maps and the hasGoals flag. Only after that do the two goalscorer methods read the maps back,
 * format each scorer with formatGoalScorer and add the text to the view.
 */
package com.elladex.android.main.event.headers.icehockey;

import com.elladex.android.main.event.headers.EventHeaderInteractor;
import com.elladex.android.main.event.headers.generic.EventHeaderBasePresenter;
import com.elladex.android.main.event.headers.generic.GenericEventHeaderMvp;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Incident;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.EventUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IceHockeyEventHeaderPresenter extends EventHeaderBasePresenter {

    public IceHockeyEventHeaderPresenter(GenericEventHeaderMvp.View view,
                                         EventHeaderInteractor interactor, int eventId) {
        super(view, interactor, eventId);
    }

    @Override
    public void loadData(Event event) {
        // Stored first because the rest of loadData reads the event through mEvent rather than the
        // parameter.
        mEvent = event;

        mView.setEvent(event);

        Participant homeParticipant = EventUtils.getHomeParticipant(mEvent);
        Participant awayParticipant = EventUtils.getAwayParticipant(mEvent);

        setStatus();
        setMatchClock(event);
        // Each of these setters receives the away participant as its first argument and the home
        // participant as its second.
        setScores(awayParticipant,homeParticipant);
        setAvatars(awayParticipant,homeParticipant);
        setCardIndicators(awayParticipant, homeParticipant);
        setTeamNames(awayParticipant, homeParticipant);
        setPenaltiesText(awayParticipant, homeParticipant);
        setAggregateText(awayParticipant, homeParticipant);
        setSummaryText();
        setDateAndLocationText(mEvent.getStartTime(), mEvent.getLocation());
        setCompetitionText(mEvent.getTournament());
        setIncidents(mEvent.getIncidents());


        // PRE_MATCH, POSTPONED and ABANDONED use the collapsed pre-game layout, and a live event
        // collapses to the live layout unless mExpandedManually is set. Otherwise only a CONCLUDED
        // status expands the header; any other status leaves the header state as it was.
        if (mEvent.getStatus().equals("PRE_MATCH") ||
                mEvent.getStatus().equals("POSTPONED") ||
                mEvent.getStatus().equals("ABANDONED")) {
            preGameStatusAndHeaderCollapsed();
        } else {
            if (mEvent.isLive() && !mExpandedManually) {
                liveGameStatusAndHeaderCollapsed();
            } else if (mEvent.getStatus().equals("CONCLUDED")) {
                postGameStatusAndHeaderExpanded();
            }
        }
    }

    protected void setIncidents(List<Incident> incidents) {
        // Works on a reversed copy, so incidents are handled from the end of the list back to the
        // start, and the caller's list keeps its order.
        List<Incident> reverseIncidents = new ArrayList<>(incidents);
        Collections.reverse(reverseIncidents);

        for (Incident incident : reverseIncidents) {
            String incidentType = EventUtils.getIncidentType(incident.getType());
            // Incidents with no player or no player name are skipped, as are types outside the
            // cases below, so they add no scorer and leave hasGoals unchanged.
            if (incident.getPlayer() != null && incident.getPlayer().getName() != null) {
                String player = incident.getPlayer().getName();
                String time = incident.getTime();
                switch (incidentType) {
                    case "GOAL":
                    case "POWER_PLAY_GOAL":
                    case "PENALTY_SHOOTOUT_GOAL":
                        if (EventUtils.isParticipantHome(incident.getParticipant())) {
                            hasGoals = true;
                            localGoals.put(player, EventUtils.getIndicidentTime(time,""));
                        } else if (EventUtils.isParticipantAway(incident.getParticipant())) {
                            awayGoals.put(player, EventUtils.getIndicidentTime(time,incident.getPeriod()));
                            hasGoals = true;
                        }
                        break;
                    case "OWN_GOAL":
                        // Own goals and penalty goals store a marker instead of a time, and
                        // formatGoalScorer turns it into a suffix only when it is the player's
                        // first entry.
                        String ownGoal = "og";
                        if (EventUtils.isParticipantHome(incident.getParticipant())) {
                            hasGoals = true;
                            localGoals.put(player, ownGoal);
                        } else if (EventUtils.isParticipantAway(incident.getParticipant())) {
                            awayGoals.put(player, ownGoal);
                            hasGoals = true;
                        }
                        break;
                    case "PENALTY_GOAL":
                        String penalty = "pen";
                        if (EventUtils.isParticipantHome(incident.getParticipant())) {
                            hasGoals = true;
                            localGoals.put(player, penalty);
                        } else if (EventUtils.isParticipantAway(incident.getParticipant())) {
                            awayGoals.put(player, penalty);
                            hasGoals = true;
                        }
                        break;
                }
            }
        }

        setHomeGoalscorers();
        setAwayGoalscorers();
    }

    protected void setAwayGoalscorers() {
        for (String key : awayGoals.keySet()) {
            // Away scorers go to the view's home goalscorer list, and setHomeGoalscorers sends
            // home scorers to the away list. Reversing this copy undoes the reversal in
            // setIncidents, provided the stored entries keep their insertion order.
            List<String> goals = new ArrayList<>(awayGoals.get(key));
            Collections.reverse(goals);
            String text = formatGoalScorer(key, goals);
            mView.addHomeGoalscorers(text);
        }
    }

    protected void setHomeGoalscorers() {
        for (String key : localGoals.keySet()) {
            List<String> goals = new ArrayList<>(localGoals.get(key));
            Collections.reverse(goals);
            String text = formatGoalScorer(key, goals);
            mView.addAwayGoalscorers(text);
        }
    }

    /**
     * goals must hold at least one entry, because get(0) is read unconditionally, and only that
     * first entry is checked for a pen or og marker. A count is added for two or more entries. For
     * example, pen followed by a time gives "Player (pen) (2)", while a time followed by pen gives
     * "Player (2)".
     */
    private String formatGoalScorer(String scorer, List<String> goals) {
        if (goals.get(0).equals("pen")) {
            scorer = scorer + " (pen)";
        }
        else if (goals.get(0).equals("og")) {
            scorer = scorer + " (og)";
        }
        if (goals.size() > 1) {
            String timeFormatted = "(" + goals.size() + ")";
            scorer = scorer + " " + timeFormatted;
        }

        return scorer;
    }
}
