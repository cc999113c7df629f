/*
 * Shows one "table" row in a RecyclerView list and serves as the passive view side of a presenter
 * pair. The constructor binds the title TextView with Butter Knife and keeps the item's Context.
 * init must then be called with an Event: it builds a TableViewHolderPresenter, lets it set the
 * title, and sends row clicks back to it. The presenter picks the sport and calls one of the goTo
 * methods here, and each of those only opens a standings screen through LaunchActivityUtils.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders.table;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.enums.SportTypeEnum;

public class TableViewHolder extends RecyclerView.ViewHolder implements TableViewHolderView {
	@InjectView(R.id.competitionTitleTextView) TextView mCompetitionTitleTextView;

	Context mContext;
	TableViewHolderPresenter mPresenter;

	/**
	 * Binding has to happen before any call to setTableTitleText, because
	 * mCompetitionTitleTextView stays null until inject runs.
	 */
	public TableViewHolder(View itemView) {
		super(itemView);
		ButterKnife.inject(this, itemView);
		mContext = itemView.getContext();
	}

	/**
	 * Each call replaces the presenter and the click listener, so a recycled holder follows the
	 * latest event. A null event leaves the title text as it was.
	 */
	public void init(Event event) {
		mPresenter = new TableViewHolderPresenter(this, event);
		mPresenter.init();

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.onTableClicked();
			}
		});
	}

	@Override
	public void setTableTitleText(String template) {
		// The template is mapped through SportTypeEnum.fromString. Golf, motorsport and tennis get
		// their own title strings and every other sport gets the default. For example, a template
		// that maps to TENNIS shows table_tennis_title.
		if (SportTypeEnum.fromString(template).equals(SportTypeEnum.GOLF)) {
			mCompetitionTitleTextView.setText(mContext.getResources().getString(R.string.table_golf_title));
		} else if (SportTypeEnum.fromString(template).equals(SportTypeEnum.MOTORSPORT)) {
			mCompetitionTitleTextView.setText(mContext.getResources().getString(R.string.table_formula_one_title));
		} else if (SportTypeEnum.fromString(template).equals(SportTypeEnum.TENNIS)) {
			mCompetitionTitleTextView.setText(mContext.getResources().getString(R.string.table_tennis_title));
		} else {
			mCompetitionTitleTextView.setText(mContext.getResources().getString(R.string.table_default_title));
		}
	}

	@Override
	public void goToGolfStandings(int tournamentId) {
		LaunchActivityUtils.launchGolfStandingsActivity(mContext, tournamentId);
	}

	@Override
	public void goToTennisStandings(int tournamentId) {
		LaunchActivityUtils.launchTennisStandingsActivity(mContext, tournamentId);
	}

	@Override
	public void goToFormulaOneStandings(int tournamentId) {
		LaunchActivityUtils.launchFormulaOneStandingsActivity(mContext, tournamentId);
	}

	/**
	 * Unlike the other goTo methods, this one receives a competition id, which it passes to
	 * LaunchActivityUtils as a String.
	 */
	@Override
	public void goToNFLStandings(int competitionId) {
		LaunchActivityUtils.launchNFLStandingsActivity(mContext, String.valueOf(competitionId));
	}

	@Override
	public void goToDefaultStandings(int tournamentId, String template) {
		LaunchActivityUtils.launchEventLeagueActivity(mContext, tournamentId, template);
	}
}
