/*
 * Adds sticky section headers on top of ResultsBaseAdapter. getHeaderId tells the sticky-headers
 * library which neighbouring rows share a header, and onBindHeaderViewHolder fills that header's
 * title from the same event, so both must group events the same way. Golf and motorsport headers
 * show the sport name and all other headers show the tournament name, each upper-cased.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.today;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultListItem;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultsBaseAdapter;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.viewmodels.ResultEventViewModel;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TodayResultsAdapter extends ResultsBaseAdapter implements StickyRecyclerHeadersAdapter<ResultsBaseAdapter.TournamentHeaderViewHolder> {
	public TodayResultsAdapter(Context context, TaxonomyBaseResponse taxonomy, List<ResultListItem> resultsList) {
		super(context, taxonomy, resultsList);
	}

	@Override
	public long getHeaderId(int position) {
		ResultListItem result = getItem(position);
		if (result != null) {
			int type = result.getItemType();
			if (type == ResultListItem.ViewType.EVENT.ordinal()){
				Event event = ((ResultEventViewModel)result).mEvent;
				if (event != null) {
					// HEADER_GOLF_ID and HEADER_MOTORSPORT_ID are fixed ids for the grouped golf
					// and motorsport headers; other events use their tournament id. Golf or
					// motorsport outside all fanzones gets 0.
					return event.isGolf() && mTaxonomy.isAllFanzones() ?
							HEADER_GOLF_ID : event.isMotorsport() && mTaxonomy.isAllFanzones() ?
							HEADER_MOTORSPORT_ID : !event.isGolf() && !event.isMotorsport() ?
							Long.valueOf(event.tournament.id) : 0;
				}
			}
		}

		return -1;
	}

	@Override
	public TournamentHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		// attachToRoot is false, so parent only supplies layout parameters and the holder owns the
		// inflated view.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_tournament_header, parent, false);
		return new TournamentHeaderViewHolder(itemView);
	}

	@Override
	public void onBindHeaderViewHolder(TournamentHeaderViewHolder holder, int position) {
		ResultListItem result = getItem(position);
		int type = result.getItemType();
		if (type == ResultListItem.ViewType.EVENT.ordinal()){
			Event event = ((ResultEventViewModel)result).mEvent;
			if (event != null) {
				TextView titleText = holder.getTitleText();
				// Golf is checked before motorsport, in the same order as getHeaderId, and any
				// other event uses its tournament's name.
				if (event.isGolf()){
					titleText.setText(StringUtils.upperCase(mContext.getString(R.string.golf)));
				} else if (event.isMotorsport()){
					titleText.setText(StringUtils.upperCase(mContext.getString(R.string.formula1)));
				} else {
					titleText.setText(StringUtils.upperCase(event.tournament.name));
				}
			}
		}
	}
}
