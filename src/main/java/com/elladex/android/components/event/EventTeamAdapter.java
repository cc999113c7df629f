/*
 * Binds a football team's players to a sticky-header list, one row per player. Rows use the home
 * or away row layout and cache their views in a PlayerViewholder stored in the row tag. Headers
 * group players by status: getHeaderId gives equal statuses the same id and getHeaderView labels
 * "start" as the line-up and "sub" as substitutes. Substitution details on each player are
 * expected to be filled in beforehand by EventTeamFragment.
 */
package com.elladex.android.components.event;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.utils.FontUtils;
import com.elladex.backend.models.responses.FootballPlayerResponse;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class EventTeamAdapter extends ArrayAdapter<FootballPlayerResponse> implements StickyListHeadersAdapter, SectionIndexer {

	private boolean awayTeam;

	public EventTeamAdapter(Context context, boolean awayTeam) {
		// Rows are inflated in getView, so this layout is not used for them.
		super(context, R.layout.event_league_row);

		this.awayTeam = awayTeam;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PlayerViewholder holder;

		// reuse views
		if (convertView == null) {
			// Both row layouts must contain every id looked up below.
			convertView = View.inflate(getContext(), (awayTeam) ? R.layout.event_team_row_away : R.layout.event_team_row, null);

			// configure view holder
			holder = new PlayerViewholder();
			holder.jersey = (ImageView)convertView.findViewById(R.id.player_shirt);
			holder.number = (TextView)convertView.findViewById(R.id.player_number);
			holder.name = (TextView)convertView.findViewById(R.id.player_name);
			holder.subName = (TextView)convertView.findViewById(R.id.player_sub_name);
			holder.subTime = (TextView)convertView.findViewById(R.id.player_sub_time);
			holder.subIcon = (ImageView)convertView.findViewById(R.id.player_sub_icon);

			convertView.setTag(holder);

		} else {
			// A recycled row may still be animating from its previous item; clearing stops that
			// before rebinding.
			convertView.clearAnimation();
			holder = (PlayerViewholder)convertView.getTag();
		}

		FootballPlayerResponse player = getItem(position);

		holder.number.setText(player.shirt_number);
		// Initial plus last name, e.g. "John" and "Smith" give "J. Smith"; an empty first name
		// throws StringIndexOutOfBoundsException.
		holder.name.setText(player.first_name.substring(0, 1) + ". " + player.last_name);

		// Both branches set visibility so a recycled row never keeps the substitution views of its
		// previous player.
		if (player.subbed) {
			// The other player's name is shown as hint text.
			holder.subName.setHint(player.subbedFor.trim());
			holder.subTime.setText(player.subTime);
			holder.subName.setVisibility(View.VISIBLE);
			holder.subTime.setVisibility(View.VISIBLE);
			holder.subIcon.setVisibility(View.VISIBLE);
		} else {
			holder.subName.setVisibility(View.GONE);
			holder.subTime.setVisibility(View.GONE);
			holder.subIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		// The header is built in code once and then reused; only its text changes per position.
		if (convertView == null){
			convertView = tv = new TextView(getContext());
			tv.setTextColor(getContext().getResources().getColor(R.color.header_football_teams));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.color.header_football_teams_background);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setTypeface(FontUtils.getRobotoMediumFont());

			int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
			tv.setPadding(padding, padding, padding, padding);

		}else {
			tv = (TextView) convertView;
		}

		// Matched case-insensitively; any other status leaves a reused header's previous text.
		if (getItem(position).status.equalsIgnoreCase("start")) {
			tv.setText(R.string.event_team_lineup);
		} else if (getItem(position).status.equalsIgnoreCase("sub")) {
			tv.setText(R.string.event_team_substitutes);
		}
		return tv;
	}

	@Override
	public long getHeaderId(int position) {
		// Players with equal status share one header id; "Start" and "start" give different ids
		// despite showing the same label.
		return getItem(position).status.hashCode();
	}

	static class PlayerViewholder {
		protected ImageView jersey;
		protected TextView number;
		protected TextView name;
		protected TextView subName;
		protected TextView subTime;
		protected ImageView subIcon;
	}

}
