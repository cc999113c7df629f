/*
 * Turns a live match incident into a localized one-line summary and an alert icon, using two
 * static helpers that read the incident's public fields and predicates. getSummaryText checks the
 * kinds in a fixed order: goal, then lineup, then red card, then status change. An incident
 * matching several kinds only gets the first text, and getIconImageId uses the same order for its
 * three icons. Each text comes from Context.getString with positional format arguments, so the
 * argument order must match the placeholders in each string resource.
 */
package com.elladex.android.model.viewmodels;

import android.content.Context;

import com.elladex.android.R;
import com.elladex.backend.models.enums.PeriodEnum;
import com.elladex.backend.models.enums.StatusEnum;
import com.elladex.backend.models.responses.PubNubIncidentResponse;

/**
 * Presentation helpers for PubNub incidents.
 */
public class PubNubIncidentViewModel extends PubNubIncidentResponse
{
	/**
	 * @return the summary / description of the given item object according to its type (goal, red card, lineup etc.).
	 */
	public static String getSummaryText(final Context context, final PubNubIncidentResponse item)
	{
		// This stays empty when no branch sets it, so the caller gets "" rather than null. That
		// happens for an abandoned or postponed status change, a status change in any other
		// period, or an incident of none of the four kinds.
		String result = "";


		//Goal
		if (item.isGoal())
		{
			//Penaltyshootout
			if (item.period.equalsIgnoreCase(PeriodEnum.PENALTY_SHOOTOUT.name()))
			{
				//Home Team
				if (item.team_id == item.home_team.id)
				{
					// In a shootout the scores passed are pen_score, not score, and no incident
					// time is included. The home name and home shootout score come first whichever
					// side scored.
					result = context.getString(R.string.goal_penalty_home, item.getPlayerName(), item.getHomeTeamName(true), item.home_team.pen_score, item.away_team.pen_score, item.getAwayTeamName(false));
				}
				//Away Team
				else
				{
					result = context.getString(R.string.goal_penalty_away, item.getPlayerName(), item.getHomeTeamName(true), item.home_team.pen_score, item.away_team.pen_score, item.getAwayTeamName(false));
				}
			}
			else
			{
				// Goal Home Team
				if (item.team_id == item.home_team.id)
				{
					// Outside a shootout, the goal type chooses among three strings. Any type
					// other than GOAL or PENALTY falls to the own-goal string.
					if(item.getGoalType() == GoalTimeEnum.GOAL)
					{
						result = context.getString(R.string.goal_home, item.getPlayerName(), item.getFormattedInicidentTime(), item.getHomeTeamName(true), item.home_team.score, item.away_team.score, item.getAwayTeamName(false));
					}
					else if(item.getGoalType() == GoalTimeEnum.PENALTY)
					{
						result = context.getString(R.string.goal_penelty_open_play_home, item.getPlayerName(), item.getFormattedInicidentTime(), item.getHomeTeamName(true), item.home_team.score, item.away_team.score, item.getAwayTeamName(false));
					}
					else
					{
						result = context.getString(R.string.goal_owngoal_open_play_home, item.getPlayerName(), item.getFormattedInicidentTime(), item.getHomeTeamName(true), item.home_team.score, item.away_team.score, item.getAwayTeamName(false));
					}

				}
				// Goal Away Team
				else
				{
					if(item.getGoalType() == GoalTimeEnum.GOAL)
					{
						result = context.getString(R.string.goal_away, item.getPlayerName(), item.getFormattedInicidentTime(), item.getHomeTeamName(true), item.home_team.score, item.away_team.score, item.getAwayTeamName(false));
					}
					else if(item.getGoalType() == GoalTimeEnum.PENALTY)
					{
						result = context.getString(R.string.goal_penelty_open_play_away, item.getPlayerName(), item.getFormattedInicidentTime(), item.getHomeTeamName(true), item.home_team.score, item.away_team.score, item.getAwayTeamName(false));
					}
					else
					{
						result = context.getString(R.string.goal_owngoal_open_play_away, item.getPlayerName(), item.getFormattedInicidentTime(), item.getHomeTeamName(true), item.home_team.score, item.away_team.score, item.getAwayTeamName(false));
					}
				}
			}

		}
		//Lineup
		else if (item.isLineUp())
		{
			result = context.getString(R.string.lineup_announced, item.getHomeTeamName(true), item.getAwayTeamName(true));
		}
		// Red Card
		else if (item.isRedCard())
		{
			// Both sides use the same red_card string. Only the team name argument changes, chosen
			// by comparing team_id with the home team id.
			if (item.team_id == item.home_team.id)
			{
				result = context.getString(R.string.red_card, item.getPlayerName(), item.getFormattedInicidentTime(), item.getHomeTeamName(false));
			}
			else
			{
				result = context.getString(R.string.red_card, item.getPlayerName(), item.getFormattedInicidentTime(), item.getAwayTeamName(false));
			}
		}
		//Status Change
		else if (item.isStatusChange())
		{
			// Abandoned matches get no status text. For a concluded match, shootout scores of zero
			// or less on both sides mean no shootout, and hadExtraTime then picks the extra-time
			// or full-time line.
			if (!item.status.equalsIgnoreCase(StatusEnum.ABANDONED.name()))
			{
				// Full Time
				if (item.status.equalsIgnoreCase(StatusEnum.CONCLUDED.name()))
				{
					//Full Time ( no penalties )
					if (item.home_team.pen_score <= 0 && item.away_team.pen_score <= 0)
					{
						// Extra Time
						if (item.hadExtraTime)
						{
							result = context.getString(R.string.status_extra_ends, item.getHomeTeamName(true), item.home_team.score, item.away_team.score, item.getAwayTeamName(false));
						}
						else
						{
							result = context.getString(R.string.status_full_time, item.getHomeTeamName(true), item.home_team.score, item.away_team.score, item.getAwayTeamName(false));
						}

					}
					// Penalty shootout ended: the winning team is named first
					else
					{
						// The larger pen_score goes first. For example, 4 to 3 gives the home name
						// with 4, 3, while 3 to 5 gives the away name with 5, 3. Equal scores take
						// the away branch.
						if (item.home_team.pen_score > item.away_team.pen_score)
						{
							result = context.getString(R.string.status_penalty_ends, item.getHomeTeamName(true), item.home_team.pen_score, item.away_team.pen_score);
						}
						else
						{
							result = context.getString(R.string.status_penalty_ends, item.getAwayTeamName(true), item.away_team.pen_score, item.home_team.pen_score);
						}
					}
					return result;
				}

				//not postponed
				else if (!item.status.equalsIgnoreCase(StatusEnum.POSTPONED.name()))
				{
					// Only the start of a shootout or of extra time has a text. Any other period
					// leaves the switch and returns the empty result.
					switch (item.getPeriod())
					{
						case PENALTY_SHOOTOUT:
							return context.getString(R.string.status_penalty_begins, item.getHomeTeamName(true), item.home_team.score, item.away_team.score, item.getAwayTeamName(false));
						case EXTRA_TIME:
							return context.getString(R.string.status_extra_begins, item.getHomeTeamName(true), item.home_team.score, item.away_team.score, item.getAwayTeamName(false));
					}

				}

			}
		}

		return result;
	}


	// Icon resource for the incident type, 0 if there is none
	public static int getIconImageId(PubNubIncidentResponse item)
	{
		// Goal takes precedence, as in getSummaryText. A return of 0 means there is no drawable,
		// which includes status changes.
		if (item.isGoal())
		{
			return R.drawable.alert_goal;
		}
		else if (item.isLineUp())
		{
			return R.drawable.alert_lineup;
		}
		else if (item.isRedCard())
		{
			return R.drawable.alert_redcard;
		}
		else
		{
			return 0;
		}
	}
}
