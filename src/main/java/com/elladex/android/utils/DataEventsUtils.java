/*
 * Reads display values from an event response: type code, name, taxonomy, team names, scores,
 * result text, start and finish flags, and prediction ids and outcomes. Most methods return "" or
 * null in place of missing nested data, though several assume the event itself is non-null.
 */
package com.elladex.android.utils;

import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventFootballResponse;
import com.elladex.backend.models.responses.EventGenericResponse;

public class DataEventsUtils {

    public static final int TYPE_GENERIC = 0;
    public static final int TYPE_LIVE_SCORES = 1;

    /**
     * EventGenericResponse is tested first and gives 0, and EventFootballResponse gives 1. Any
     * other type, or null, gives -1.
     */
    public static int getEventType(EventBaseResponse event) {
        int eventType = -1;

        if(event instanceof EventGenericResponse) {
            eventType = TYPE_GENERIC;
        } else if(event instanceof EventFootballResponse) {
            eventType = TYPE_LIVE_SCORES;
        }

        return eventType;
    }

    public static String getEventName(EventBaseResponse event, String taxonomy) {
        String homeTeamName = event.home_team.name;
        String eventName = "";

        // The description wins unless it is empty or equals the home team name. Otherwise the
        // taxonomy is used, or the summary when the taxonomy is null. home_team and description
        // must be non-null.
        if (!event.description.equals("") && !event.description.equals(homeTeamName)) {
            eventName = event.description;
        } else {
            eventName = (taxonomy!=null) ? taxonomy : event.summary;
        }

        return eventName;
    }

    public static String getTaxonomy(EventBaseResponse event) {
        // Only the first taxonomy is read; an empty list gives null.
        return (event.taxonomies != null && !event.taxonomies.isEmpty() && event.taxonomies.get(0) != null && event.taxonomies.get(0).name != null)? event.taxonomies.get(0).name : null ;
    }

    public static String getTaxonomySlug(EventBaseResponse event) {
        // Hyphens in the first root slug become spaces before the lookup, so "a-b" is looked up as
        // "a b".
        return (event.taxonomies != null && !event.taxonomies.isEmpty() && event.taxonomies.get(0) != null && event.taxonomies.get(0).root_slug != null) ? FontUtils.TAXONOMY_FONT_MAPPING.get(event.taxonomies.get(0).root_slug.replace("-", " ")) : null;
    }

    public static String getAwayTeamName(EventBaseResponse event, int size) {
        // Two options give the second entry. Any other count gives the third entry, so at least
        // three options are then needed.
        return event.prediction_options.get(size == 2 ? 1 : 2).name;
    }

    public static String getResultSummary(EventBaseResponse event) {
        Boolean started = null, finished = null;
        if (event.getResults() != null) {
            started = event.getResults().started;
        }
        if (event.getResults() != null) {
            finished = event.getResults().finished;
        }

        // Both flags are unboxed here, so they must be set whenever _results is non-null. A
        // finished non-football event shows the summary, and any other started or finished event
        // shows the status; otherwise the result is "".
        return (event._results != null && (started || finished)) ? (finished) && !event.isFootball() ?  event._results.summary : event._results.status : "";
    }

    public static String getAwayTeamScore(EventBaseResponse event) {
        return event._results != null && event._results.away_score != null ? event._results.away_score : "";
    }

    public static String getHomeTeamScore(EventBaseResponse event) {
        return event._results != null && event._results.home_score != null ? event._results.home_score : "";
    }

    public static Integer getOtherUserPredictionID(EventBaseResponse event) {
        return event.otherUserPrediction != null ? event.otherUserPrediction.id : null;
    }

    public static Integer getUserPredictionID(EventBaseResponse event) {
        return event.user_prediction != null ? event.user_prediction.id : null;
    }

    public static boolean getStartedStatus(EventBaseResponse event) {
        return (event != null && event._results != null && event._results.started != null && event._results.started == true) ? true : false;

    }

    public static boolean getFinishedStatus(EventBaseResponse event) {
        // The results' finished flag is used when present; otherwise any user prediction status
        // counts as finished.
        return event != null && ((event._results != null && event._results.finished != null) ? event._results.finished : (event.user_prediction != null && event.user_prediction.status != null) ? true : false);
    }

    public static Boolean getUserPredictionStatus(EventBaseResponse event) {
        // Three outcomes: null when there is no prediction, no status or the status "future"; true
        // for "win"; false for any other status.
        return (event.user_prediction != null && event.user_prediction.status != null && !event.user_prediction.status.equals("future")) ? event.user_prediction.status.equals("win") : null;
    }

    public static Boolean getOtherUserPredictionStatus(EventBaseResponse event) {
        return (event.otherUserPrediction != null && event.otherUserPrediction.status != null && !event.otherUserPrediction.status.equals("future")) ? event.otherUserPrediction.status.equals("win") : null;
    }

}
