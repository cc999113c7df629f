/*
 * Maps sport names and rugby feed codes to app resources. It also defines the Sports enum that
 * other utilities compare against by constant name. Each rugby lookup switches on an exact,
 * case-sensitive code and returns 0 when no case matches. A null code throws NullPointerException
 * from the string switch.
 */
package com.elladex.android.utils;

import com.elladex.android.R;

public class SportsUtils {

	/**
	 * The argument is compared with the constant names, so "FOOTBALL" matches but "Football" does
	 * not. RUGBY_UNION, TENNIS and the rest return false, and a null sport throws
	 * NullPointerException.
	 */
	public static boolean isFaceToFace(String sport){
		return  sport.equals(SportsUtils.Sports.FOOTBALL.name()) ||
				sport.equals(SportsUtils.Sports.AMERICAN_FOOTBALL.name()) ||
				sport.equals(SportsUtils.Sports.BASKETBALL.name()) ||
				sport.equals(SportsUtils.Sports.ICE_HOCKEY.name()) ||
				sport.equals(SportsUtils.Sports.RUGBY.name());
	}

	public static int getRugbyEventTypeDrawable(String rugbyEventType){

		// 0 is returned for unmatched codes and for the explicit default case.
		int iconsResID = 0;

		switch(rugbyEventType){

			case "try":
				iconsResID = R.drawable.ic_try;
				break;
			case "conversion":
				iconsResID = R.drawable.ic_conversion;
				break;
			case "penalty":
				iconsResID = R.drawable.ic_penalty;
				break;
			case "penalty_try":
				iconsResID = R.drawable.ic_penaltytry;
				break;
			case "drop_goal":
				iconsResID = R.drawable.ic_dropgoal;
				break;
			case "yellow_card":
				iconsResID = R.drawable.ic_yellowcard;
				break;
			case "red_card":
				iconsResID = R.drawable.ic_redcard;
				break;
			case "sub_on":
				iconsResID = R.drawable.ic_subon;
				break;
			case "sub_off":
				iconsResID = R.drawable.ic_suboff;
				break;
			default:
				break;
		}

		return iconsResID;

	}

	public static int getRugbyEventTypeString(String rugbyEventType){

		// Codes without a case, such as "yellow_card" or "penalty_try", return 0 even though
		// getRugbyEventTypeDrawable maps them.
		int stringResID = 0;

		switch(rugbyEventType){

			case "try":
				stringResID = R.string.event_detail_tries;
				break;
			case "conversion":
				stringResID = R.string.event_detail_conversions;
				break;
			case "penalty":
				stringResID = R.string.event_detail_penalties;
				break;
			case "drop_goal":
				stringResID = R.string.event_detail_drop_goals;
				break;
			case "first_half_start":
				stringResID = R.string.event_detail_drop_goals;
				break;
			case "first_half_end":
				stringResID = R.string.event_detail_drop_goals;
				break;
			case "second_half_start":
				stringResID = R.string.event_detail_drop_goals;
				break;
			case "second_half_end":
				stringResID = R.string.event_detail_drop_goals;
				break;

			default:
				break;
		}

		return stringResID;

	}

	public static int getRugbyEventHeaderString(String eventHeaderType){
		// The switch has no default, so any header type not listed, such as "first_half", returns
		// 0.
		int stringResID = 0;

		switch (eventHeaderType){
			case "sudden_death":
				stringResID = R.string.event_detail_match_highlights_sudden_death;
				break;
			case "extra_time":
				stringResID = R.string.event_detail_match_highlights_extra_time;
				break;
			case "half_time_extra_time":
				stringResID = R.string.event_detail_match_highlights_half_time_extra_time;
				break;
			case "half_time":
				stringResID = R.string.event_detail_match_highlights_half_time;
				break;
			case "result":
				stringResID = R.string.event_detail_match_highlights_result;
				break;
		}
		return stringResID;
	}

	public static int getRugbyEventPeriodString(String eventPeriod){
		// An unlisted period such as "extra_time_second_half" returns 0.
		int stringResID = 0;

		switch (eventPeriod){
			case "first_half":
				stringResID = R.string.rugby_highlight_period_first_half;
				break;
			case "halftime":
				stringResID = R.string.rugby_highlight_period_half_time;
				break;
			case "second_half":
				stringResID = R.string.rugby_highlight_period_second_half;
				break;
			case "extra_time_first_half":
				stringResID = R.string.rugby_highlight_period_extra_time;
				break;
			case "extra_time_half_time":
				stringResID = R.string.rugby_highlight_period_extra_half_time;
				break;
			case "result":
				stringResID = R.string.rugby_highlight_period_for_result;
				break;
			case "postponed":
				stringResID = R.string.event_detail_match_highlights_result;
				break;
			case "abandoned":
				stringResID = R.string.rugby_highlight_period_abandoned;
				break;
			case "sudden_death":
				stringResID = R.string.rugby_highlight_period_sudden_death;
				break;
		}

		return stringResID;
	}

	/**
	 * Each constant carries a display name for the UI, and UNKNOWN has an empty one. Comparisons
	 * elsewhere use name() or toString(), not the display name.
	 */
	public enum Sports{
		AMERICAN_FOOTBALL("American Football"),
		AUSTRALIAN_FOOTBALL("Australian Football"),
		BASKETBALL("Basketball"),
		BOXING("Boxing"),
		CRICKET("Cricket"),
		FOOTBALL("Football"),
		GOLF("Golf"),
		ICE_HOCKEY("Ice Hockey"),
		MOTORSPORT("Motorsport"),
		RUGBY("Rugby"),
		RUGBY_UNION("Rugby Union"),
		TENNIS("Tennis"),
		UNKNOWN("");

		private String displayName;

		Sports (String displayName){
			this.displayName = displayName;
		}

		public String displayName(){ return displayName; }

	}

}
