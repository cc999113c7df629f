/*
 * Picks the header, highlights and line-ups fragments for an event by asking the event which sport
 * it is. Each method is static and creates a new fragment on every call. Each one checks football,
 * rugby and cricket in its own order and has its own fallback for any other sport.
 */
package com.elladex.android.main.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elladex.android.components.event.football.EventDetailsFragmentHighlights;
import com.elladex.android.components.event.headers.cricket.EventCricketHeaderFragment;
import com.elladex.android.components.event.headers.football.EventFootballHeaderFragment;
import com.elladex.android.components.event.headers.rugby.EventRugbyHeaderFragment;
import com.elladex.android.components.event.highlights.cricket.EventCricketHighlightsFragment;
import com.elladex.android.components.event.rugby.RugbyHighlightsFragment;
import com.elladex.android.main.event.lineups.EventLineupsFragment;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.ResultFootballResponse;

public class EventFragmentsFactory {
    /**
     * Unlike the other two methods, this returns null for a sport other than football, cricket or
     * rugby, so callers must check the result before using it.
     */
    public static Fragment getHeaderFragment(EventBaseResponse event)
    {
        if (event.isFootball()) {
            return new EventFootballHeaderFragment();
        } else if (event.isCricket()) {
            return new EventCricketHeaderFragment();
        } else if(event.isRugby()) {
            return new EventRugbyHeaderFragment();
        } else{
            return null;
        }
    }

    public static Fragment getHighlightsFragment(EventBaseResponse event)
    {
        Fragment fragment;
        // Football passes both team names, the event id, the whole event and the results' details
        // list as fragment arguments.
        if (event.isFootball()) {
            Bundle bundle = new Bundle();

            bundle.putString("highlightsHomeTeamName",event.home_team.name);
            bundle.putString("highlightsAwayTeamName",event.away_team.name);
            bundle.putInt("hightlightsEventIDArgs", event.id);
            bundle.putParcelable("EVENT", event);
            // event._results must be a ResultFootballResponse here, or the cast throws
            // ClassCastException.
            bundle.putParcelableArrayList("highlightsProviderArgs", ((ResultFootballResponse)event._results).details);
            fragment = new EventDetailsFragmentHighlights();
            fragment.setArguments(bundle);
        } else if (event.isRugby()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("EVENT", event);
            bundle.putInt("hightlightsEventIDArgs", event.id);
            // Rugby puts the event itself under the provider key, where football puts the details
            // list.
            bundle.putParcelable("highlightsProviderArgs", event);
            fragment = new RugbyHighlightsFragment();
            fragment.setArguments(bundle);
        } else if (event.isCricket()) {
            fragment = EventCricketHighlightsFragment.newInstance(event);
        } else {
            // An unknown sport gets a blank Fragment with no arguments, not null.
            return new Fragment();
        }

        return fragment;
    }

    /**
     * Football and rugby share EventLineupsFragment; cricket and any other sport get a blank
     * Fragment.
     */
    public static Fragment getLineUpsFragment(EventBaseResponse event)
    {
        Fragment fragment;
        if (event.isFootball()) {
            fragment = EventLineupsFragment.newInstance(event);
        } else if (event.isRugby()) {
            fragment = EventLineupsFragment.newInstance(event);
        } else {
            return new Fragment();
        }

        return fragment;
    }
}
