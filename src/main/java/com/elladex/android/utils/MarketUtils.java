/*
 * Picks single options out of a Market by matching a code on each option: the first with type "H",
 * "A" or "D", or the first with status "win".
 */
package com.elladex.android.utils;

import com.elladex.android.model.models.predictionoption.Market;
import com.elladex.android.model.models.predictionoption.Option;

/**
 * Utility class which manages the market model.
 */

public class MarketUtils {

	public static final String H2H = "H2H";
	public static final String WDW = "WDW";
	public static final String WIN = "WIN";

	/**
	 * Returns the first option whose type is exactly "H". Returns null when the market has no
	 * option list or nothing matches. The market itself must be non-null.
	 */
	public static Option getHomeOption(Market market) {

		if (market.getOptions() != null) {
			for (Option option : market.getOptions()) {
				if (option.getType() != null && option.getType().equals("H")) return option;
			}
		}

		return null;
	}

	public static Option getAwayOption(Market market) {

		if (market.getOptions() != null) {
			for (Option option : market.getOptions()) {
				if (option.getType() != null && option.getType().equals("A")) return option;
			}
		}

		return null;
	}

	/**
	 * Same scan as getHomeOption, matching type "D".
	 */
	public static Option getBothDNFOption(Market market) {

		if (market.getOptions() != null) {
			for (Option option : market.getOptions()) {
				if (option.getType() != null && option.getType().equals("D")) return option;
			}
		}

		return null;
	}

	/**
	 * Matches on status instead of type: returns the first option whose status equals "win",
	 * otherwise null.
	 */
	public static Option getFormulaOneDriverWinner(Market market) {
		if (market.getOptions() != null) {
			for (Option option : market.getOptions()) {
				if (option.getStatus() != null && option.getStatus().equals("win")) return option;
			}
		}
		return null;
	}

}
