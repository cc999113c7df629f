/*
 * Lists one team's players of a football event, the home or away side chosen by the
 * EVENT_TEAM_AWAY argument. onCreateView first marks substitutions on that team's player objects
 * via setSubs, then adds a match info footer, and only then fills an EventTeamAdapter with the
 * same player list. Because setSubs changes the player objects that the adapter displays, it must
 * run before the adapter shows rows.
 */
package com.elladex.android.components.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.backend.models.responses.EventFootballResponse;
import com.elladex.backend.models.responses.FootballPlayerResponse;
import com.elladex.backend.models.responses.ResultFootballDetailsResponse;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EventTeamFragment extends Fragment {

	public static final String EVENT_TEAM_AWAY = "EVENT_TEAM_AWAY";

	private boolean awayTeam;

	private EventFootballResponse event;
	private StickyListHeadersListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		event = getArguments().getParcelable("EVENT");
		awayTeam = getArguments().getBoolean(EVENT_TEAM_AWAY);

		View view = inflater.inflate(R.layout.generic_stickheaderlistview, container, false);
		// The data already comes with the event, so no loading indicator is needed.
		view.findViewById(R.id.progress).setVisibility(View.GONE);
		list = (StickyListHeadersListView)view.findViewById(android.R.id.list);

		//Mark players that were substituted
		setSubs();

		//Set Match Info
		setMatchInfoFooter();

		EventTeamAdapter adapter = new EventTeamAdapter(getActivity(), awayTeam);
		// The same list setSubs updated, so substitution details appear in the rows.
		adapter.addAll((this.awayTeam) ? event.results.away_team_participants.players : event.results.home_team_participants.players);

		list.setAdapter(adapter);

		return view;
	}

	private void setSubs() {
		if (event.results.details != null) {
			// Only details whose type is "substitution" (any case) are applied; a null type
			// throws.
			int count = event.results.details.size();
			if (count > 0) {

				ArrayList<FootballPlayerResponse> players = (this.awayTeam) ? event.results.away_team_participants.players : event.results.home_team_participants.players;
				for (int i = 0; i < count; i++) {
					if (event.results.details.get(i).type.equalsIgnoreCase("substitution")) {
						setPlayerSubDetails(players, event.results.details.get(i));
					}
				}
			}
		}
	}

	private void setMatchInfoFooter() {
		if (event.results.match_info != null) {
			// The footer is added only when match_info exists; each missing item hides its own row
			// instead.
			View footer = getActivity().getLayoutInflater().inflate(R.layout.event_match_details, null, false);


			//Set header style
			TextView tv = (TextView)footer.findViewById(R.id.title);

			// 5 dp padding and the same bottom margin for the footer title.
			int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
			tv.setPadding(padding, padding, padding, padding);

			((LinearLayout.LayoutParams)tv.getLayoutParams()).bottomMargin = padding;

			if (event.results.match_info.weather != null) {
				TextView info = (TextView)footer.findViewById(R.id.match_details_weather);
				info.setText(event.results.match_info.weather);
			} else {
				footer.findViewById(R.id.match_details_weather_container).setVisibility(View.GONE);
			}

			if (event.results.match_info.officials != null && event.results.match_info.officials.size() > 0) {
				TextView info = (TextView)footer.findViewById(R.id.match_details_referee);
				// Only the first official is shown, in the referee row.
				info.setText(event.results.match_info.officials.get(0).display_name);
			} else {
				footer.findViewById(R.id.match_details_referee_container).setVisibility(View.GONE);
			}

			if (event.results.match_info.attendance != null) {
				TextView info = (TextView)footer.findViewById(R.id.match_details_attendance);
				info.setText(event.results.match_info.attendance);
			} else {
				footer.findViewById(R.id.match_details_attendance_container).setVisibility(View.GONE);
			}
			list.addFooterView(footer);
		}
	}

	/**
	 * For each player whose display_name equals the incoming one, records the outgoing player as
	 * "initial. last name", and the reverse for the outgoing player; time 67 becomes "67'". A
	 * player named in several substitutions keeps the last one applied.
	 */
	private void setPlayerSubDetails(ArrayList<FootballPlayerResponse> players, ResultFootballDetailsResponse d) {
		int size = players.size();

		for (int i =  0; i < size; i++) {
			if (players.get(i).display_name.equals(d.on.display_name)) {
				players.get(i).subbed = true;
				players.get(i).subbedFor =  d.off.first_name.substring(0, 1) + ". " + d.off.last_name;
				players.get(i).subTime = String.valueOf(d.time) + "'";
			} else if(players.get(i).display_name.equals(d.off.display_name)) {
				players.get(i).subbed = true;
				players.get(i).subbedFor = d.on.first_name.substring(0, 1) + ". " + d.on.last_name;
				players.get(i).subTime = String.valueOf(d.time) + "'";
			}
		}
	}

}
