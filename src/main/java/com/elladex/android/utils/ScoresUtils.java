/*
 * Styles the team-name and score labels of an event by choosing Roboto Medium or Roboto Regular
 * for each side. setWinnerLooserFont picks the fonts by result state and sport, then always sets
 * both names and the away label's visibility. For tennis it asks isEventTennisAndHomeTeamWon,
 * which counts sets won. setTennisResults fills up to three pairs of per-set labels through
 * setTeamScore, which hides empty scores. isScore guards every Integer.parseInt call.
 */
package com.elladex.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventGenericResponse;
import com.elladex.backend.models.responses.ResultDetailsResponse;
import com.elladex.backend.models.responses.ResultGenericResponse;
import com.elladex.backend.models.responses.TennisSetsResponse;

public final class ScoresUtils {

	private ScoresUtils(){}

	public static void setWinnerLooserFont(final EventBaseResponse event, final TextView homeTeamLabel, final TextView awayTeamLabel, final Context context){

		// A non-live event whose results are null, missing either score, or not marked finished
		// gets two regular labels. Live events skip this check and go on to the sport branches,
		// even if their results are null.
		if (!event.isLive() && (event.getResults() == null || event.getResults().away_score == null
		|| event.getResults().away_score.equals("") || event.getResults().home_score == null || event.getResults().home_score.equals("")
		|| !event.getResults().finished)){
			homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
			awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
		}else if (event.isGolf() || event.isFormula1() || event.isCricket()) {
			homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
			awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
		} else {
			// For American events a higher away score puts homeTeamLabel in medium. For example,
			// away "21" and home "14" gives a medium homeTeamLabel, which is the opposite pairing
			// of the generic branch below.
			if (event.isAmerican()){
				// Without two numeric scores both labels stay regular.
				if (event.getResults() == null || !isScore(event.getResults().away_score) || !isScore(event.getResults().home_score)) {
					homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
					awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
				} else if (Integer.parseInt(event.getResults().away_score) > Integer.parseInt(event.getResults().home_score)) {
					awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
					homeTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
				} else if (Integer.parseInt(event.getResults().home_score) > Integer.parseInt(event.getResults().away_score)) {
					homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
					awayTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
				} else {
					homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
					awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
				}
			} else if (event.isTennis()){

				// The cast requires every tennis event to be an EventGenericResponse; any other
				// subclass throws ClassCastException. When results, details or sets are null, no
				// typeface is set, so both labels keep whatever font they already had.
				ResultGenericResponse results = ((EventGenericResponse)event).results;
				if (results != null){
					ResultDetailsResponse resultDetailsResponse = results.details;
					if (resultDetailsResponse != null && resultDetailsResponse.sets != null){
						TennisSetsResponse sets = resultDetailsResponse.sets;

						// A level set count also lands in the else branch. For example, one set
						// each gives a count of 0, which puts the away label in medium.
						if (isEventTennisAndHomeTeamWon(sets)){
							homeTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
							awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
						}else {
							awayTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
							homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
						}
					}
				}

			}else {

				// Both scores must pass isScore before parsing. For example, "12" against "9"
				// makes the away label medium. A digit string too long for an int would still make
				// parseInt throw.
				if (event.getResults() != null && isScore(event.getResults().away_score) && isScore(event.getResults().home_score)) {

					if (Integer.parseInt(event.getResults().away_score) > Integer.parseInt(event.getResults().home_score)) {
						awayTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
						homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
					} else if (Integer.parseInt(event.getResults().home_score) > Integer.parseInt(event.getResults().away_score)) {
						homeTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
						awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
					} else {
						// Draw
						homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
						awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
					}

				}else{
					// Initialize Label
					homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
					awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
				}
			}
		}

		// The names are set after the font branches, so every path applies them.
		homeTeamLabel.setText(event.getHomeTeamNameString());
		awayTeamLabel.setText(event.getAwayTeamNameString());
		// Golf and Formula 1 show only the home label; cricket keeps both visible.
		if(event.isGolf() || event.isFormula1()){
			awayTeamLabel.setVisibility(View.GONE);
		}else {
			awayTeamLabel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Null, "" and anything with a non-digit character, such as "-1", " 3" or "3.5", return false,
	 * so the parseInt calls above only see digit strings.
	 */
	public static boolean isScore(String score) {
		return !TextUtils.isEmpty(score) && TextUtils.isDigitsOnly(score);
	}

	/**
	 * Each present set adds 1 when the first score entry has more games than the second, and
	 * subtracts 1 otherwise, equal games included. Only sets 1 to 3 are read, and each scores list
	 * needs at least two entries. For example, 6-4, 3-6, 7-5 gives 1, which returns true; no sets
	 * gives 0, which returns false.
	 */
	public static boolean isEventTennisAndHomeTeamWon(TennisSetsResponse sets){
		int homeTeamSetCount = 0;

		if(sets.set1 != null && sets.set1.scores != null){
			if(sets.set1.scores.get(0).games > sets.set1.scores.get(1).games){
				homeTeamSetCount++;
			}else{
				homeTeamSetCount--;
			}
		}
		if(sets.set2 != null && sets.set2.scores != null){
			if(sets.set2.scores.get(0).games > sets.set2.scores.get(1).games){
				homeTeamSetCount++;
			}else{
				homeTeamSetCount--;
			}
		}
		if(sets.set3 != null && sets.set3.scores != null){
			if(sets.set3.scores.get(0).games > sets.set3.scores.get(1).games){
				homeTeamSetCount++;
			}else{
				homeTeamSetCount--;
			}
		}

		return homeTeamSetCount > 0 ? true : false;

	}

	public static void setTeamScore(String score, boolean teamWin, TextView scoreLabel, Context context){

		// A null or empty score hides the label. The visibility is then read back, so a hidden
		// label keeps its old text and font.
		scoreLabel.setVisibility(score == null || score.isEmpty() ? View.GONE : View.VISIBLE);

		if (scoreLabel.getVisibility() == View.VISIBLE) {
			if(teamWin){
				scoreLabel.setTypeface(FontUtils.getRobotoMediumFont());
			}else {
				scoreLabel.setTypeface(FontUtils.getRobotoRegularFont());
			}

			scoreLabel.setText(score);
		}

	}

	/**
	 * A set is skipped when it or its scores are null, which leaves that column's labels
	 * untouched. Each array needs index 2 whenever set3 is present. Win flags use strict
	 * comparisons, so a set tied on games leaves both scores regular.
	 */
	public static void setTennisResults(TennisSetsResponse sets, Context context, TextView[] homeLabels, TextView[] awayLabels){
		if(sets.set1 != null && sets.set1.scores != null){
			boolean homeTeamWon = sets.set1.scores.get(0).games > sets.set1.scores.get(1).games;
			boolean awayTeamWon = sets.set1.scores.get(0).games < sets.set1.scores.get(1).games;
			setTeamScore(sets.set1.getGamesString(0), homeTeamWon, homeLabels[0], context);
			setTeamScore(sets.set1.getGamesString(1), awayTeamWon, awayLabels[0], context);

		}
		if(sets.set2 != null && sets.set2.scores != null){
			boolean homeTeamWon = sets.set2.scores.get(0).games > sets.set2.scores.get(1).games;
			boolean awayTeamWon = sets.set2.scores.get(0).games < sets.set2.scores.get(1).games;
			setTeamScore(sets.set2.getGamesString(0), homeTeamWon, homeLabels[1], context);
			setTeamScore(sets.set2.getGamesString(1), awayTeamWon, awayLabels[1], context);
		}
		if(sets.set3 != null && sets.set3.scores != null){
			boolean homeTeamWon = sets.set3.scores.get(0).games > sets.set3.scores.get(1).games;
			boolean awayTeamWon = sets.set3.scores.get(0).games < sets.set3.scores.get(1).games;
			setTeamScore(sets.set3.getGamesString(0), homeTeamWon, homeLabels[2], context);
			setTeamScore(sets.set3.getGamesString(1), awayTeamWon, awayLabels[2], context);
		}
	}

}
