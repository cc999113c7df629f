/*
 * Decides what the table row shows and where a click on it leads. It works only through the
 * TableViewHolderView interface, so it holds no Android objects. It keeps the view and event given
 * at construction: init sets the title, and onTableClicked picks a standings screen from the
 * event's sport template.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders.table;

import com.elladex.android.model.models.events.Event;
import com.elladex.backend.models.enums.SportTypeEnum;

public class TableViewHolderPresenter {
	TableViewHolderView mView;
	Event mEvent;

	public TableViewHolderPresenter(TableViewHolderView view, Event event) {
		mView = view;
		mEvent = event;
	}

	public void init() {
		if (mEvent != null) {
			setTableTitleText();
		}
	}

	private void setTableTitleText() {
		mView.setTableTitleText(mEvent.getTemplate());
	}

	public void onTableClicked() {
		// A click does nothing unless a tournament id is present. That id is parsed as an int, so
		// "42" becomes 42. American football passes the competition id instead, and the default
		// case also passes the template.
		if (mEvent.getTournament() != null && mEvent.getTournament().getId() != null) {
			int tournamentId = Integer.valueOf(mEvent.getTournament().getId());
			String sportTemplate = mEvent.getTemplate();
			if (SportTypeEnum.fromString(sportTemplate).equals(SportTypeEnum.GOLF)) {
				mView.goToGolfStandings(tournamentId);
			} else if (SportTypeEnum.fromString(sportTemplate).equals(SportTypeEnum.TENNIS)) {
				mView.goToTennisStandings(tournamentId);
			} else if (SportTypeEnum.fromString(sportTemplate).equals(SportTypeEnum.MOTORSPORT)) {
				mView.goToFormulaOneStandings(tournamentId);
			} else if (SportTypeEnum.fromString(sportTemplate).equals(SportTypeEnum.AMERICAN_FOOTBALL)) {
				mView.goToNFLStandings(Integer.valueOf(mEvent.getTournament().getCompetition().id));
			} else {
				mView.goToDefaultStandings(tournamentId, sportTemplate);
			}
		}
	}
}
