/*
 * Turns backend event data into what the event screens show: short status tags, incident minutes,
 * tag and background resources, the list of tabs, and sport checks. It also merges live events
 * into a user's followed taxonomy list and drops followed teams that are playing live, by changing
 * the caller's list in place. Most helpers read event.status, event.period or the sport string and
 * compare them with the string constants declared here, checking in a fixed order so that
 * sport-specific rules win over generic ones. It also parses incoming event and chat JSON with
 * Jackson and builds one hard-coded sample event.
 */
package com.elladex.android.utils;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elladex.android.R;
import com.elladex.android.model.models.competition.Avatar;
import com.elladex.android.model.models.competition.Tournament;
import com.elladex.android.model.models.eventchat.ChatActivityModel;
import com.elladex.android.model.models.events.Competitor;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Incident;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.model.models.events.Player;
import com.elladex.android.model.models.events.Sport;
import com.elladex.android.model.models.events.Stats;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventUtils {

    /**
     * Values compared with event.status; STATUS_UNKOWN is also the tag getEventStatusTag returns
     * when the status matches none of the cases.
     */
    public static final String STATUS_PRE_MATCH = "PRE_MATCH";
    public static final String STATUS_LIVE = "LIVE";
    public static final String STATUS_HALF_TIME = "HALF_TIME";
    public static final String STATUS_CONCLUDED = "CONCLUDED";
    public static final String STATUS_POSTPONED = "POSTPONED";
    public static final String STATUS_ABANDONED = "ABANDONED";
    public static final String STATUS_UNKOWN = "UNKNOWN";

    /**
     * Values compared with event.period; the football half and extra-time names also choose the
     * stoppage-time base in getIndicidentTime.
     */
    public static final String PERIOD_PRE_MATCH = "PRE_MATCH";
    public static final String PERIOD_ABANDONED = "ABANDONED";
    public static final String PERIOD_FIRST_HALF = "FIRST_HALF";
    public static final String PERIOD_SECOND_HALF = "SECOND_HALF";
    public static final String PERIOD_SECOND_HALF_EXTRA = "SECOND_HALF_EXTRA";
    public static final String PERIOD_HALF_TIME = "HALF_TIME";
    public static final String PERIOD_HALF_TIME_EXTRA = "HALF_TIME_EXTRA";
    public static final String PERIOD_FIRST_HALF_EXTRA = "FIRST_HALF_EXTRA";
    public static final String PERIOD_FULL_TIME = "FULL_TIME";
    public static final String PERIOD_EXTRA_TIME = "EXTRA_TIME";
    public static final String PERIOD_FIRST = "FIRST";
    public static final String PERIOD_SECOND = "SECOND";
    public static final String PERIOD_THIRD = "THIRD";
    public static final String PERIOD_FOURTH = "FOURTH";
    public static final String PERIOD_PENALTY_SHOOTOUT = "PENALTY_SHOOTOUT";
    public static final String PERIOD_SUDDEN_DEATH = "SUDDEN_DEATH";

    /**
     * Incident type names; getIncidentType returns these for the types it recognises.
     */
    public static final String INCIDENT_GOAL = "GOAL";
    public static final String INCIDENT_OWN_GOAL = "OWN_GOAL";
    public static final String INCIDENT_PENALTY_GOAL = "PENALTY_GOAL";
    public static final String INCIDENT_SHORT_HANDED_GOAL = "SHORT_HANDED_GOAL";
    public static final String INCIDENT_POWER_PLAY_GOAL = "POWER_PLAY_GOAL";
    public static final String INCIDENT_RED_CARD = "RED_CARD";
    public static final String INCIDENT_YELLOW_CARD = "YELLOW_CARD";
    public static final String INCIDENT_SUBSTITUTION = "SUBSTITUTION";
    public static final String INCIDENT_LINEUP = "LINEUP";
    public static final String INCIDENT_SCORE = "SCORE";
    public static final String INCIDENT_UNKNOWN = "UNKNOWN";
    public static final String INCIDENT_STATUS = "STATUS";
    public static final String INCIDENT_TRY = "TRY";
    public static final String INCIDENT_CONVERSION = "CONVERSION";
    public static final String INCIDENT_PENALTY_TRY = "PENALTY_TRY";
    public static final String INCIDENT_PENALTY_SHOOTOUT_GOAL = "PENALTY_SHOOTOUT_GOAL";

    //We use this dictionary to replace the backend define period tags to something shorter/prettier
    public static final String STATUS_TAG_LIVE = "LIVE";
    public static final String STATUS_TAG_FIRST_PERIOD = "1st";
    public static final String STATUS_TAG_SECOND_PERIOD = "2nd";
    public static final String STATUS_TAG_THIRD_PERIOD = "3rd";
    public static final String STATUS_TAG_FORTH_PERIOD = "4th";
    public static final String STATUS_TAG_HALF_TIME = "HT";
    public static final String STATUS_TAG_HALF_TIME_EXTRA = "ET HT";
    public static final String STATUS_TAG_ABANDONED = "A";
    public static final String STATUS_TAG_PENALTY = "PEN";
    public static final String STATUS_TAG_OVERTIME = "OT";
    public static final String STATUS_TAG_EXTRA_TIME = "ET";
    public static final String STATUS_TAG_CONCLUDED = "FT";
    public static final String STATUS_TAG_CONCLUDED_SHORT = "F";
    public static final String STATUS_TAG_RESULT = "R";
    public static final String STATUS_TAG_POSTPONED = "P";


    /**
     * True for the four extra-time periods, e.g. "FIRST_HALF_EXTRA" gives true and "SECOND_HALF"
     * gives false. A null period throws NullPointerException, so callers check period first, as
     * getEventStatusTag does.
     */
    public static boolean isInExtraTime(String period){
        return period.equals(PERIOD_EXTRA_TIME) || period.equals(PERIOD_FIRST_HALF_EXTRA) || period.equals(PERIOD_HALF_TIME_EXTRA) || period.equals(PERIOD_SECOND_HALF_EXTRA);
    }

    /**
     * Full time, half time and extra-time half time count as non-live here; a null period gives
     * false instead of throwing.
     */
    public static boolean isInNonLiveStatus(Event event){
        return event.period != null && (event.period.equals(PERIOD_FULL_TIME) || event.period.equals(PERIOD_HALF_TIME) || event.period.equals(PERIOD_HALF_TIME_EXTRA));
    }

    /**
     * Builds the short label for an event's status badge. Pre-match events show their start time,
     * live events show a running clock or a period tag, and finished, postponed or abandoned
     * events show one or two letters.
     */
    public static String getEventStatusTag(Event event) {
        // A switch on a String throws NullPointerException when event.status is null, and any
        // status not listed gives "UNKNOWN".
        switch (event.status) {
            case STATUS_PRE_MATCH:
                return FormattingUtils.getFormattedTime(event.startTime);
            case STATUS_LIVE:
                // A live event with no period yet shows the plain "LIVE" tag; every later check
                // reads event.period and needs it to be non-null.
                if (event.period == null) {
                    return STATUS_TAG_LIVE;
                }
                // Football with a running clock shows the football clock text in any period, extra
                // time included, so this branch has to come before the extra-time checks below.
                if(event.isFootball() && event.isOn() && event.matchClock != null) {
                    return event.getFootballMatchClockTimeText();
                }else if((event.isRugby() || event.isIceHockey() || event.isBasketball())&& !isInExtraTime(event.period) && event.isOn() && event.matchClock != null){
                    return event.getMatchClockTimeText();
                }else if (event.isAmericanFootball() && !isInExtraTime(event.period) && event.isOn() && event.matchClock != null){
                    return event.getMatchClock();
                }else if (!event.isFootball() && isInExtraTime(event.period)){
                    return event.isRugby() ? STATUS_TAG_EXTRA_TIME : STATUS_TAG_OVERTIME;
                }else if(event.isFootball() && isInExtraTime(event.period) && !isInNonLiveStatus(event)){
                    return STATUS_TAG_EXTRA_TIME;
                }else{
                    // Maps the period name to its tag. FIRST_HALF and FIRST both give "1st", and a
                    // period not listed gives "LIVE". Every path returns, so the LIVE case never
                    // falls into the HALF_TIME case.
                    if (event.period.equals(PERIOD_FIRST_HALF)) {
                        return STATUS_TAG_FIRST_PERIOD;
                    } else if (event.period.equals(PERIOD_SECOND_HALF)) {
                        return STATUS_TAG_SECOND_PERIOD;
                    } else if (event.period.equals(PERIOD_FIRST)) {
                        return STATUS_TAG_FIRST_PERIOD;
                    } else if (event.period.equals(PERIOD_SECOND)) {
                        return STATUS_TAG_SECOND_PERIOD;
                    } else if (event.period.equals(PERIOD_THIRD)) {
                        return STATUS_TAG_THIRD_PERIOD;
                    } else if (event.period.equals(PERIOD_FOURTH)) {
                        return STATUS_TAG_FORTH_PERIOD;
                    } else if (event.period.equals(PERIOD_HALF_TIME)) {
                        return STATUS_TAG_HALF_TIME;
                    } else if (event.period.equals(PERIOD_HALF_TIME_EXTRA)){
                        return STATUS_TAG_HALF_TIME_EXTRA;
                    } else if(event.period.equals(PERIOD_SUDDEN_DEATH)){
                        return STATUS_TAG_OVERTIME;
                    } else if (event.period.equals(PERIOD_ABANDONED)) {
                        return STATUS_TAG_ABANDONED;
                    } else if (event.period.equals(PERIOD_PENALTY_SHOOTOUT)) {
                        // The penalty shootout shows "OT" for ice hockey and "PEN" for other
                        // sports.
                        return event.isIceHockey() ? STATUS_TAG_OVERTIME : STATUS_TAG_PENALTY;
                    } else if (event.isFootball() && event.period.equals(PERIOD_FULL_TIME)) {
                        return STATUS_TAG_CONCLUDED;
                    } else if (event.period.equals(PERIOD_SUDDEN_DEATH)) {
                        return STATUS_TAG_OVERTIME;
                    } else {
                        return STATUS_TAG_LIVE;
                    }
                }
            case STATUS_HALF_TIME:
                return STATUS_TAG_HALF_TIME;
            case STATUS_CONCLUDED:
                // Compares event.template with the enum names: FOOTBALL gives "FT", TENNIS,
                // CRICKET, MOTORSPORT and GOLF give "R", and any other sport gives "F". A null
                // template throws NullPointerException.
                return (event.template.equals(SportsUtils.Sports.FOOTBALL.name()) ? STATUS_TAG_CONCLUDED : (event.template.equals(SportsUtils.Sports.TENNIS.name())
                        || event.template.equals(SportsUtils.Sports.CRICKET.name()) || event.template.equals(SportsUtils.Sports.MOTORSPORT.name())
                        || event.template.equals(SportsUtils.Sports.GOLF.name()) ? STATUS_TAG_RESULT : STATUS_TAG_CONCLUDED_SHORT) );
            case STATUS_POSTPONED:
                return STATUS_TAG_POSTPONED;
            case STATUS_ABANDONED:
                return STATUS_TAG_ABANDONED;
            default:
                return STATUS_UNKOWN;
        }
    }

    /**
     * Maps FIRST to FOURTH onto "1st" to "4th"; any other period, halves included, gives
     * "UNKNOWN", and a null period throws.
     */
    public static String getEventPeriod(Event event){
        return event.period.equals(PERIOD_FIRST) ? STATUS_TAG_FIRST_PERIOD : event.period.equals(PERIOD_SECOND) ? STATUS_TAG_SECOND_PERIOD :
                event.period.equals(PERIOD_THIRD) ? STATUS_TAG_THIRD_PERIOD : event.period.equals(PERIOD_FOURTH) ? STATUS_TAG_FORTH_PERIOD : STATUS_UNKOWN;
    }

    /**
     * Picks the badge background from the status: live and half-time events get the live
     * background unless the period is FULL_TIME, concluded events get the finished one, and all
     * others get the default.
     */
    public static int getEventTagBackgroundDrawable(Event event) {
        switch (event.status) {
            case STATUS_LIVE:
            case STATUS_HALF_TIME:
                //If the status is live and the live period = full time means that the game is finished
                return ((event.period != null && event.period.equals(PERIOD_FULL_TIME)) ? R.drawable.event_finished_background : R.drawable.event_live_background);
            case STATUS_CONCLUDED:
                return R.drawable.event_finished_background;
            default:
                return R.drawable.event_status_default_background;
        }
    }


    /**
     * Same mapping as getEventTagBackgroundDrawable, except that pre-match events get their own
     * background in the header.
     */
    public static int getEventHeaderTagBackgroundDrawable(Event event) {
        switch (event.status) {
            case STATUS_LIVE:
            case STATUS_HALF_TIME:
                //If the status is live and the live period = full time means that the game is finished
                return ((event.period != null && event.period.equals(PERIOD_FULL_TIME)) ? R.drawable.event_finished_background : R.drawable.event_live_background);
            case STATUS_CONCLUDED:
                return R.drawable.event_finished_background;
            case STATUS_PRE_MATCH:
                return R.drawable.event_navolution_pre_game_background;
            default:
                return R.drawable.event_status_default_background;
        }
    }

    /**
     * Live, half-time and concluded badges use white text, and every other status uses grey.
     */
    public static int getEventTagTextColor(Event event) {
        switch (event.status) {
            case STATUS_LIVE:
            case STATUS_HALF_TIME:
            case STATUS_CONCLUDED:
                return R.color.white;
            default:
                return R.color.widget_text_body_grey;
        }
    }


    /**
     * Same as getEventTagTextColor, but pre-match header tags use the plain white colour.
     */
    public static int getEventHeaderTagTextColor(Event event) {
        switch (event.status) {
            case STATUS_LIVE:
            case STATUS_HALF_TIME:
            case STATUS_CONCLUDED:
                return R.color.white;
            case STATUS_PRE_MATCH:
                return R.color.plain_white;
            default:
                return R.color.widget_text_body_grey;
        }
    }

    /**
     * Builds one taxonomy per live event, adds the ones whose id is not already followed to the
     * front or the end of userFanzones, and then removes followed taxonomies whose id matches a
     * live competitor id. The caller's list is changed and returned; with a null userFanzones it
     * returns null and only the live lists are built.
     */
    public static ArrayList<TaxonomyBaseResponse> getTaxonomiesFromLiveEvent(boolean showLiveEventsAtSearchEnd, Event.EventList events, ArrayList<TaxonomyBaseResponse> userFanzones) {
        List<String> liveEventsParticipantsId = null;
        ArrayList<TaxonomyBaseResponse> liveEventsTaxonomies = null;
        // This is the same list object as userFanzones, not a copy, so every add and remove below
        // changes the caller's list.
        ArrayList<TaxonomyBaseResponse> copyUserFanzones = userFanzones;
        if (events != null) {
            // Both lists stay null when events is null; the merge then adds nothing and the
            // removal loop skips every item.
            liveEventsParticipantsId = new ArrayList<>();
            liveEventsTaxonomies = new ArrayList<>();
            //For each live event get a taxonomy object (using id and name of the event)
            for (Event event : events) {
                if (event != null && event.id != null && event.name != null) {
                    TaxonomyBaseResponse taxonomy = new TaxonomyBaseResponse();
                    // The event id must be numeric text, e.g. "143655" gives 143655; other text
                    // makes Integer.valueOf throw NumberFormatException.
                    taxonomy.id = Integer.valueOf(event.id);
                    taxonomy.name = event.name;
                    taxonomy.isLive = true;
                    liveEventsTaxonomies.add(taxonomy);
                    if (event.participants != null) {
                        //Store all the ids of each live events participants (competitor id)
                        for (Participant participant : event.participants) {
                            // Only the first competitor of each participant is recorded, and
                            // participants with no competitors or no id are skipped.
                            if (participant != null && participant.competitors != null && participant.competitors.size() > 0 && participant.competitors.get(0) != null &&
                                    participant.competitors.get(0).id != null) {
                                liveEventsParticipantsId.add(participant.competitors.get(0).id);
                            }
                        }
                    }
                }
            }
        }

        //Add the live event taxonomies to the beginning or the end of the user favourite's team taxonomies list
        if (copyUserFanzones != null) {
            ArrayList<TaxonomyBaseResponse>  liveEventsTaxonomiesOrdered = new ArrayList<>();
            if (liveEventsTaxonomies != null) {
                //Iterate all live events taxonomies
                for (TaxonomyBaseResponse liveEventsTaxonomy : liveEventsTaxonomies) {
                    //We want to avoid duplicate taxonomies so first we check if the current taxonomy is already
                    // in the list or not and only add it to the final live events list if is not.
                    boolean itemAlredyAdded = false;
                    // A live taxonomy is dropped when any followed item has the same id, e.g. a
                    // followed entry with id 143655 blocks the live event 143655.
                    for (TaxonomyBaseResponse userFanzonesItem : userFanzones){
                        if(liveEventsTaxonomy.id.equals(userFanzonesItem.id)){
                            itemAlredyAdded = true;
                        }
                    }
                    if(!itemAlredyAdded){
                        liveEventsTaxonomiesOrdered.add(liveEventsTaxonomy);
                    }
                }
                // When true the new live items go after the followed items; when false they are
                // inserted at index 0 and keep their event order.
                if(showLiveEventsAtSearchEnd){
                    copyUserFanzones.addAll(liveEventsTaxonomiesOrdered);
                }else{
                    copyUserFanzones.addAll(0,liveEventsTaxonomiesOrdered);
                }
            }

            //Now we need to avoid showing duplicate taxonomies in the follow section, that could
            //happen if a live event contains some competitor (e.g. Real Madrid) that is already
            //in the user favourites.
            //So now we iterate the user favourite taxonomies list and we remove any taxonomy item
            //whose id matches a live event competitor id.
            Iterator<TaxonomyBaseResponse> iterator = userFanzones.iterator();
            // The list is changed through iterator.remove() because removing from an ArrayList
            // during a for-each loop throws ConcurrentModificationException. The scan covers the
            // live entries just added as well as the followed ones.
            while (iterator.hasNext()) {
                TaxonomyBaseResponse tempTaxonomyItem = iterator.next();
                if (tempTaxonomyItem != null && tempTaxonomyItem.id != null &&
                        liveEventsParticipantsId != null && liveEventsParticipantsId.size() > 0) {
                    //Check if the tempTaxonomyItem id equals any live event participant id
                    for (String liveEventParticipantId : liveEventsParticipantsId) {
                        // The numeric taxonomy id is turned into text to compare with competitor
                        // ids, e.g. id 4253 matches competitor "4253"; break stops after the first
                        // match so remove() is called at most once per item.
                        if ((String.valueOf(tempTaxonomyItem.id)).equals(liveEventParticipantId)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
        return copyUserFanzones;
    }

    /**
     * Removes from taxonomies, in place, every item whose id text appears inside any of the given
     * live ids. The filtering only happens when both lists are non-null and non-empty.
     */
    public static ArrayList<TaxonomyBaseResponse> getTaxonomiesNonParticipantInLiveEvent(List<String> liveEventsIds, ArrayList<TaxonomyBaseResponse> taxonomies) {
        ArrayList<TaxonomyBaseResponse> copyEvents = null;
        if (liveEventsIds != null && liveEventsIds.size() > 0 && taxonomies != null && taxonomies.size() > 0) {
            copyEvents = new ArrayList<>();
            //Remove from the given list the taxonomies which are participants in live events
            for (String tempEvent : liveEventsIds) {
                // A new iterator is taken for each live id because the previous one is used up,
                // and removals must go through it.
                Iterator<TaxonomyBaseResponse> iterator = taxonomies.iterator();
                while (iterator.hasNext()) {
                    TaxonomyBaseResponse tempTaxonomyItem = iterator.next();
                    if (tempEvent != null && tempEvent != null && tempTaxonomyItem != null
                            && tempTaxonomyItem.id != null && tempEvent.contains(String.valueOf(tempTaxonomyItem.id))) {
                        iterator.remove();
                    }
                }
            }
        }
        // The filtered result is left in taxonomies; the value returned is a new empty list when
        // the filter ran and null when it did not.
        return copyEvents;
    }

    /**
     * Collects the first competitor id of each participant of every event, in event order, with no
     * de-duplication; it returns null when events is null and an empty list when nothing
     * qualifies.
     */
    public static List<String> getLiveEventsParticipantsIds(Event.EventList events) {
        List<String> liveEventsParticipantsId = null;
        if (events != null) {
            liveEventsParticipantsId = new ArrayList<>();
            //For each live event get a taxonomy object (using id and name of the event)
            for (Event event : events) {
                // Events without an id or a name are skipped here too, and a non-numeric id throws
                // at Integer.valueOf as in getTaxonomiesFromLiveEvent.
                if (event != null && event.id != null && event.name != null) {
                    TaxonomyBaseResponse taxonomy = new TaxonomyBaseResponse();
                    taxonomy.id = Integer.valueOf(event.id);
                    taxonomy.name = event.name;
                    taxonomy.isLive = true;
                    if (event.participants != null) {
                        //Store competitor id from each live event
                        for (Participant participant : event.participants) {
                            if (participant != null && participant.competitors != null && participant.competitors.size() > 0 && participant.competitors.get(0) != null && participant.competitors.get(0).id != null) {
                                liveEventsParticipantsId.add(participant.competitors.get(0).id);
                            }
                        }
                    }
                }
            }
        }

        return liveEventsParticipantsId;
    }

    /**
     * Returns the first participant whose type is exactly "HOME", or null when there is none. A
     * null list or a null element throws NullPointerException.
     */
    public static Participant getHomeParticipant(ArrayList<Participant> participants) {
        for (Participant participant : participants) {
            if (participant.getType() != null && participant.getType().equals("HOME")) {
                return participant;
            }
        }
        return null;
    }

    /**
     * Returns the first participant typed "AWAY", or null; like the HOME lookup, it needs a
     * non-null list with no null elements.
     */
    public static Participant getAwayParticipant(ArrayList<Participant> participants) {
        for (Participant participant : participants) {
            if (participant.getType() != null && participant.getType().equals("AWAY")) {
                return participant;
            }
        }
        return null;
    }

    /**
     * Event-based HOME lookup; a null participant list gives null instead of throwing, but the
     * event itself must not be null.
     */
    public static Participant getHomeParticipant(Event event) {
        if (event.getParticipants() != null) {
            for (Participant participant : event.getParticipants()) {
                if (participant.getType() != null && participant.getType().equals("HOME")) {
                    return participant;
                }
            }
        }
        return null;
    }

    /**
     * Event-based AWAY lookup, returning null when the event has no participants or none is typed
     * "AWAY".
     */
    public static Participant getAwayParticipant(Event event) {
        if (event.getParticipants() != null) {
            for (Participant participant : event.getParticipants()) {
                if (participant.getType() != null && participant.getType().equals("AWAY")) {
                    return participant;
                }
            }
        }
        return null;
    }

    /**
     * Maps a raw incident type to its constant. Types not listed, such as YELLOW_CARD,
     * SUBSTITUTION or TRY, give "UNKNOWN", and a null type throws NullPointerException.
     */
    public static String getIncidentType(String type) {
        switch (type) {
            case "GOAL":
                return INCIDENT_GOAL;
            case "OWN_GOAL":
                return INCIDENT_OWN_GOAL;
            case "PENALTY_GOAL":
                return INCIDENT_PENALTY_GOAL;
            case "PENALTY_SHOOTOUT_GOAL":
                return INCIDENT_PENALTY_SHOOTOUT_GOAL;
            case "POWER_PLAY_GOAL":
                return INCIDENT_POWER_PLAY_GOAL;
            case "LINEUP":
                return INCIDENT_LINEUP;
            case "RED_CARD":
                return INCIDENT_RED_CARD;
            case "SCORE":
                return INCIDENT_SCORE;
            case "STATUS":
                return INCIDENT_STATUS;
            default:
                return INCIDENT_UNKNOWN;
        }
    }

    /**
     * Exact, case-sensitive match on the type field; a null type throws NullPointerException.
     */
    public static boolean isParticipantHome(Participant participant) {
        return participant.type.equals("HOME");
    }

    public static boolean isParticipantAway(Participant participant) {
        return participant.type.equals("AWAY");
    }

    /**
     * Turns a "minutes:seconds" clock into a display minute. The zero-based minute is shown plus
     * one, e.g. "12:15" gives "13'". Past the end of a half it shows stoppage time from that
     * half's end, e.g. "46:15" in FIRST_HALF gives "45'+2" and "94:00" in SECOND_HALF gives
     * "90'+5".
     */
    public static String getIndicidentTime(String time, String period) {
        String[] parts = time.split("\\:");
        // Only the minutes part is used; text that is not a number throws NumberFormatException,
        // and a null time or period throws NullPointerException.
        int initial = Integer.valueOf(parts[0]);

        if (period.equals(PERIOD_FIRST_HALF) && initial > 45) {
            return "45'+" + String.valueOf((initial - 45) + 1);
        } else if (period.equals(PERIOD_SECOND_HALF) && initial > 90) {
            return "90'+" + String.valueOf((initial - 90) + 1);
        } else if (period.equals(PERIOD_FIRST_HALF_EXTRA) && initial > 105) {
            return "105'+" + String.valueOf((initial - 105) + 1);
        } else if (period.equals(PERIOD_SECOND_HALF_EXTRA) && initial > 120) {
            return "120'+" + String.valueOf((initial - 120) + 1);
        } else {
            return String.valueOf(initial + 1) + "'";
        }
    }

    /**
     * Reads a JSON message into an Event; unknown JSON fields are ignored, and any parse failure
     * is logged under the "PubNub" tag and gives null.
     */
    @Nullable
    public static Event parsePubNubEvent(String message) {

        try{
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            return mapper.readValue(message, Event.class);
        }catch (Exception e){
            Log.e("PubNub", "Error parsing event response " + e.getMessage());
            return null;
        }
    }


    /**
     * Same parsing as parsePubNubEvent, but into a ChatActivityModel; a fresh ObjectMapper is
     * built on each call and failures give null.
     */
    @Nullable
    public static ChatActivityModel parsePubNubEventActivities(String message) {

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {
            return mapper.readValue(message, ChatActivityModel.class);
        }catch (Exception e){
            Log.e("PubNub", "Error parsing chat message response " + e.getMessage());
        }
        return null;

    }

    /**
     * Builds a fixed sample football event: LIVE status, FULL_TIME period, one home and one away
     * participant with stats and a single competitor each, and ten incidents across both halves.
     * matchClock is the four-letter text "null", not a null value, so checks for a null clock
     * pass.
     */
    public static Event getMockedEvent(){
        Event event = new Event();
        event.id = "143655";
        event.endTime = null;
        event.template = "FOOTBALL";
        event.name = "Albania vs Switerzland";
        event.status = "LIVE";
        event.period = "FULL_TIME";
        event.matchClock = "null";
        event.summary = "Some summary";
        event.location = "Stamford Bridge, London";

        Sport sport = new Sport();
        sport.id = "1";
        sport.name = "football";
        event.sport = sport;
        Tournament tournament = new Tournament();
        tournament.id = "2680";
        tournament.name = "Euro 2016";
        event.tournament = tournament;

        Participant participant = new Participant();
        participant.type = "HOME";
        participant.name = "Albania";
        Stats stats=new Stats();
        stats.position = null;
        stats.redCards = 1;
        stats.score = 0;
        stats.aggregateScore = 2;
        stats.penaltyScore = 4;
        participant.stats = stats;

        Competitor competitor = new Competitor();
        competitor.id = "4253";
        competitor.name = "Albania";
        Avatar avatar = new Avatar();
        avatar.id = "671983";
        avatar.width = 200;
        avatar.height = 200;
        avatar.url = "https://content.example/photos-cache/taxonomy/22a7b5a7f5cb6e47aaf9751ea3efc11452e8c562.png";
        competitor.avatar = avatar;
        participant.competitors = new ArrayList<>();
        participant.competitors.add(competitor);

        Participant p2 = new Participant();
        p2.type = "AWAY";
        p2.name = "Switzerland";
        Stats stats2=new Stats();
        stats2.position = null;
        stats2.redCards = 2;
        stats2.score = 1;
        stats2.aggregateScore = 2;
        stats2.penaltyScore = 4;
        p2.stats = stats2;


        Competitor c2 = new Competitor();
        c2.id = "4226";
        c2.name = "Switzerland";
        Avatar a2 = new Avatar();
        a2.id = "671904";
        a2.width = 200;
        a2.height = 200;
        a2.url = "https://content.example/photos-cache/taxonomy/da20837b670e00b766d7eb0a5c7edd96a2ffc330.png";
        c2.avatar = a2;
        p2.competitors = new ArrayList<>();
        p2.competitors.add(c2);

        event.participants = new ArrayList<>();
        event.participants.add(participant);
        event.participants.add(p2);



        // Incident times follow the "minutes:seconds" format read by getIndicidentTime, e.g.
        // "46:15" in FIRST_HALF shows as "45'+2".
        Incident incident = new Incident();
        incident.type = "GOAL";
        incident.time = "12:15";
        incident.period = "FIRST_HALF";
        Participant p3 = new Participant();
        p3.type = "HOME";
        incident.participant = p3;
        Player p4 = new Player();
        p4.id = "234234";
        p4.name = "Lampard";
        incident.player = p4;

        Incident i2 = new Incident();
        i2.type = "RED_CARD";
        i2.time = "23:10";
        i2.period = "FIRST_HALF";
        Participant p5 = new Participant();
        p5.type = "HOME";
        i2.participant = p5;
        Player p6 = new Player();
        p6.id = "2323434";
        p6.name = "Pepe";
        i2.player = p6;

        Incident i3 = new Incident();
        i3.type = "GOAL";
        i3.time = "34:02";
        i3.period = "FIRST_HALF";
        Participant p7 = new Participant();
        p7.type = "AWAY";
        i3.participant = p7;
        Player p8 = new Player();
        p8.id = "23423464";
        p8.name = "Pirlo";
        i3.player = p8;

        Incident i4 = new Incident();
        i4.type = "GOAL";
        i4.time = "46:15";
        i4.period = "FIRST_HALF";
        Participant p9 = new Participant();
        p9.type = "AWAY";
        i4.participant = p9;
        Player p10 = new Player();
        p10.id = "2342349";
        p10.name = "Raul";
        i4.player = p10;

        Incident i5 = new Incident();
        i5.type = "RED_CARD";
        i5.time = "48:00";
        i5.period = "FIRST_HALF";
        Participant p11 = new Participant();
        p11.type = "HOME";
        i5.participant = p11;
        Player p12 = new Player();
        p12.id = "23234343";
        p12.name = "Puyol";
        i5.player = p12;


        Incident i6 = new Incident();
        i6.type = "GOAL";
        i6.time = "1:15";
        i6.period = "SECOND_HALF";
        Participant p13 = new Participant();
        p13.type = "HOME";
        i6.participant = p13;
        Player p14 = new Player();
        p14.id = "234234";
        p14.name = "Lampard";
        i6.player = p14;

        Incident i7 = new Incident();
        i7.type = "RED_CARD";
        i7.time = "52:12";
        i7.period = "SECOND_HALF";
        Participant p15 = new Participant();
        p15.type = "AWAY";
        i7.participant = p15;
        Player p16 = new Player();
        p16.id = "23234";
        p16.name = "Carroll";
        i7.player = p16;


        Incident i8 = new Incident();
        i8.type = "GOAL";
        i8.time = "65:00";
        i8.period = "SECOND_HALF";
        Participant p17 = new Participant();
        p17.type = "AWAY";
        i8.participant = p17;
        Player p18 = new Player();
        p18.id = "234234";
        p18.name = "Lampard";
        i8.player = p18;

        Incident i9 = new Incident();
        i9.type = "GOAL";
        i9.time = "94:00";
        i9.period = "SECOND_HALF";
        Participant p19 = new Participant();
        p19.type = "HOME";
        i9.participant = p19;
        Player p20 = new Player();
        p20.id = "234234";
        p20.name = "Lampard";
        i9.player = p20;

        Incident i10 = new Incident();
        i10.type = "PENALTY_GOAL";
        i10.time = "95:30";
        i10.period = "SECOND_HALF";
        Participant p21 = new Participant();
        p21.type = "HOME";
        i10.participant = p19;
        Player p22 = new Player();
        p22.id = "2342347";
        p22.name = "John";
        i10.player = p20;

        event.incidents = new ArrayList<>();
        event.incidents.add(incident);
        event.incidents.add(i2);
        event.incidents.add(i3);
        event.incidents.add(i4);
        event.incidents.add(i5);
        event.incidents.add(i6);
        event.incidents.add(i7);
        event.incidents.add(i8);
        event.incidents.add(i9);
        event.incidents.add(i10);

        return event;
    }

    /**
     * Finds the home or away participant and returns the numeric id of its competitor whose name
     * equals the participant's name, e.g. the sample event's home side "Albania" gives 4253. It
     * returns -1 when the event, the participant or a name match is missing.
     */
    public static int getTeamId(Event event, boolean isHome){
        if(event != null) {
            Participant participant = null;
            if (isHome) {
                participant = getHomeParticipant(event);
            } else {
                participant = getAwayParticipant(event);
            }
            if(participant != null) {
                // A participant whose competitor list is null throws here, and a non-numeric
                // competitor id throws NumberFormatException.
                List<Competitor> competitors = participant.getCompetitors();
                for (Competitor team : competitors) {
                    if (team.getName().equals(participant.getName())) {
                        return Integer.valueOf(team.getId());
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Builds the ordered list of tab title resources. Chat always comes first, then stats,
     * overview, predictions, ranking or table, and teams as the sport and state allow. For
     * example, a live football event with competitions gives chat, stats, overview, predictions,
     * table, teams.
     */
    public static List<Integer> getTabsFromEvent(Event event){
        List<Integer> tabs = new ArrayList<>();
        tabs.add(R.string.event_chat_chat_tab);
        if(event.isFootball() || event.isRugby() || event.isAmericanFootball()){
            tabs.add(R.string.event_chat_stats_tab);
        }
        if((event.isLive() || event.isEnded()) && (event.isFootball() || event.isRugbyUnion())){
            tabs.add(R.string.event_chat_overview_tab);
        }
        // Predictions are left out only for a tennis doubles match, one where both sides have two
        // competitors.
        if(!event.isTennis() || !isDoubleTennisGame(event)){
            tabs.add(R.string.event_chat_predictions_tab);
        }
        // With competitions, tennis singles gets a ranking tab, tennis doubles gets neither tab,
        // and every other sport gets a table tab.
        if(event.hasCompetitions){
            if(event.isTennis()){
                if(!isDoubleTennisGame(event)){
                    tabs.add(R.string.event_chat_ranking_tab);
                }
            }else{
                tabs.add(R.string.event_chat_table_tab);
            }
        }

        if(event.isFootball() || event.isRugbyUnion()){
            tabs.add(R.string.event_chat_teams_tab);
        }


        return tabs;
    }

    /**
     * Top strip of the event chat background for football, rugby, ice hockey and basketball; other
     * sports get 0, which is never a valid resource id.
     */
    @DrawableRes
    public static int getEventChatBackgroundImageTop(Event event){
        return event.isFootball() ? R.drawable.top_goal : event.isRugby() ? R.drawable.rugby_top_bg_section : event.isIceHockey() ? R.drawable.nhl_top_section :
                event.isBasketball() ? R.drawable.top_court : 0;
    }

    /**
     * Centre background, which also covers American football and tennis; other sports get 0.
     */
    @DrawableRes
    public static int getEventChatBackgroundImageCenter(Event event){
        return event.isFootball() ? R.drawable.centre_half : event.isRugby() ? R.drawable.rugby_centre_bg_section : event.isIceHockey() ? R.drawable.nhl_centre_section :
                event.isAmericanFootball() ? R.drawable.nfl_bg : event.isTennis() ? R.drawable.tennis_bg : event.isBasketball() ? R.drawable.centre_court : 0;
    }

    /**
     * Bottom strip, for the same four sports as the top strip; other sports get 0.
     */
    @DrawableRes
    public static int getEventChatBackgroundImageBottom(Event event){
        return event.isFootball() ? R.drawable.bottom_goal : event.isRugby() ? R.drawable.rugby_bottom_bg_section : event.isIceHockey() ? R.drawable.nhl_bottom_section
                : event.isBasketball() ? R.drawable.bottom_court : 0;
    }

    /**
     * Hue overlay for the six supported sports, each matched by display name or enum name; others
     * get 0.
     */
    @DrawableRes
    public static int getSportHue(String sport){
        return isFootball(sport) ? R.drawable.green_hue : isRugby(sport) ? R.drawable.rugby_hue : isIceHockey(sport) ? R.drawable.nhl_hue :
                isAmericanFootball(sport) ? R.drawable.nfl_hue : isTennis(sport) ? R.drawable.tennis_hue : isBasketball(sport) ? R.drawable.basketball_hue : 0;
    }

    /**
     * The six supported sports share one status bar colour; any other sport gets 0.
     */
    @ColorRes
    public static int getSportStatusBarColor(String sport){
        return isFootball(sport) || isRugby(sport) || isIceHockey(sport) ||
                isAmericanFootball(sport) || isTennis(sport) || isBasketball(sport) ? R.color.secondary_black : 0;
    }

    /**
     * Only the display name is compared here, not the enum name, and sports are checked in a fixed
     * order. Rugby uses contains, so any text that includes the rugby display name gives RUGBY;
     * unmatched text gives UNKNOWN, and null throws NullPointerException.
     */
    public static SportsUtils.Sports getSportTypeFromString(String sport){
        return sport.equals(SportsUtils.Sports.CRICKET.displayName()) ? SportsUtils.Sports.CRICKET : sport.contains(SportsUtils.Sports.RUGBY.displayName()) ? SportsUtils.Sports.RUGBY
                : sport.equals(SportsUtils.Sports.FOOTBALL.displayName()) ? SportsUtils.Sports.FOOTBALL : sport.equals(SportsUtils.Sports.ICE_HOCKEY.displayName()) ? SportsUtils.Sports.ICE_HOCKEY
                : sport.equals(SportsUtils.Sports.AMERICAN_FOOTBALL.displayName()) ? SportsUtils.Sports.AMERICAN_FOOTBALL : sport.equals(SportsUtils.Sports.TENNIS.displayName()) ? SportsUtils.Sports.TENNIS
                : sport.equals(SportsUtils.Sports.BASKETBALL.displayName()) ? SportsUtils.Sports.BASKETBALL : SportsUtils.Sports.UNKNOWN;
    }

    // Sport Types Getters
    public static boolean isCricket(String sport) {return (sport.equals(SportsUtils.Sports.CRICKET.displayName()) || sport.equals(SportsUtils.Sports.CRICKET.name()));}
    /**
     * Each sport check accepts either the enum's display name or its enum name, using an exact,
     * case-sensitive match; a null sport throws NullPointerException.
     */
    public static boolean isAmericanFootball(String sport){return sport.equals(SportsUtils.Sports.AMERICAN_FOOTBALL.displayName()) || sport.equals(SportsUtils.Sports.AMERICAN_FOOTBALL.name());}
    public static boolean isAustralianFootball(String sport){return sport.equals(SportsUtils.Sports.AUSTRALIAN_FOOTBALL.displayName()) || sport.equals(SportsUtils.Sports.AUSTRALIAN_FOOTBALL.name());}
    public static boolean isBasketball(String sport) {return sport.equals(SportsUtils.Sports.BASKETBALL.displayName()) || sport.equals(SportsUtils.Sports.BASKETBALL.name());}
    public static boolean isBoxing(String sport){return sport.equals(SportsUtils.Sports.BOXING.displayName()) || sport.equals(SportsUtils.Sports.BOXING.name());}
    public static boolean isFootball(String sport) {return sport.equals(SportsUtils.Sports.FOOTBALL.displayName()) || sport.equals(SportsUtils.Sports.FOOTBALL.name());}
    public static boolean isGolf(String sport) {return sport.equals(SportsUtils.Sports.GOLF.displayName()) || sport.equals(SportsUtils.Sports.GOLF.name());}
    public static boolean isIceHockey(String sport) {return sport.equals(SportsUtils.Sports.ICE_HOCKEY.displayName()) || sport.equals(SportsUtils.Sports.ICE_HOCKEY.name());}
    public static boolean isMotorsport(String sport) {return sport.equals(SportsUtils.Sports.MOTORSPORT.displayName()) || sport.equals(SportsUtils.Sports.MOTORSPORT.name());}
    /**
     * Rugby alone is matched with contains, so longer names that include the rugby display name or
     * enum name also count as rugby.
     */
    public static boolean isRugby(String sport) {return sport.contains(SportsUtils.Sports.RUGBY.displayName()) || sport.contains(SportsUtils.Sports.RUGBY.name());}
    public static boolean isTennis(String sport) {return sport.equals(SportsUtils.Sports.TENNIS.displayName()) || sport.equals(SportsUtils.Sports.TENNIS.name());}

    /**
     * A doubles game here means both home and away have exactly two competitors; the sport is not
     * checked, and a participant whose competitor list is null throws NullPointerException.
     */
    public static boolean isDoubleTennisGame(Event event) {
        Participant homeParticipant = EventUtils.getHomeParticipant(event);
        Participant awayParticipant = EventUtils.getAwayParticipant(event);
        return homeParticipant != null && awayParticipant != null &&
                homeParticipant.getCompetitors().size() == 2
                && awayParticipant.getCompetitors().size() == 2;
    }
}
