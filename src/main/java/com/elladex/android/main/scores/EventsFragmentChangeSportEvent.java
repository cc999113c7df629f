/*
 * Carries a tapped sport, its leagues, the date string of the list it came from and a display name
 * from the sports list to ScoresFragment over the event bus.
 */
package com.elladex.android.main.scores;

import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.ArrayList;

public class EventsFragmentChangeSportEvent {
	
	public TaxonomyResponse sport;
	/**
	 * A null list tells ScoresFragment to return to the sports list; otherwise these leagues are
	 * shown.
	 */
	public ArrayList<TaxonomyResponse> leaguesAndEvents;
	public String formattedDate;
	public String sportName;
	
	public EventsFragmentChangeSportEvent(TaxonomyResponse sport, ArrayList<TaxonomyResponse> leaguesAndEvents, String formattedDate, String sportName) {
		this.sport = sport;
		this.leaguesAndEvents = leaguesAndEvents;
		this.formattedDate = formattedDate;
		this.sportName = sportName;
	}

}
