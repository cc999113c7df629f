/*
 * Lists what TableViewHolderPresenter may ask of its row: set the title from a sport template, or
 * open one of five standings screens.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders.table;

public interface TableViewHolderView {
	void setTableTitleText(String template);
	void goToGolfStandings(int tournamentId);
	void goToTennisStandings(int tournamentId);
	void goToFormulaOneStandings(int tournamentId);
	void goToNFLStandings(int competitionId);
	void goToDefaultStandings(int tournamentId, String template);
}
