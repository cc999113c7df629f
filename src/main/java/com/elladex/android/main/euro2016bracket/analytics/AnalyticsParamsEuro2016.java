/*
 * Property keys and fixed values attached to the EURO 2016 Mixpanel events. Constants named
 * without a VALUE suffix are keys, and each VALUE constant is the value stored under one of them.
 * For example, trackLandingPageLoaded puts KM_PAGE_EURO_2016_BRACKET_VALUE under
 * KM_PAGE_EURO_2016_BRACKET and KM_LANDING_SECTION_EURO_2016_BRACKET_VALUE under
 * KM_SECTION_EURO_2016_BRACKET.
 */
package com.elladex.android.main.euro2016bracket.analytics;

public interface AnalyticsParamsEuro2016 {

	/**
	 * Every tap event in the provider sets this key to KM_INTERACTION_TYPE_VALUE.
	 */
	public static final String KM_INTERACTION_TYPE = "Navigation Type";
	public static final String KM_INTERACTION_TYPE_VALUE = "Tap";
	public static final String KM_EVENT_LOCATION = "Event Location";
	public static final String KM_JOIN_CREATE_EVENT_LOCATION_VALUE = "Join Or Create Predictions League";
	public static final String KM_PREDICTIONS_EVENT_LOCATION_VALUE = "Predictions - League List";
	public static final String KM_PREDICTED_COMPETITION_WINNER = "Predicted Competition Winner";
	public static final String KM_CONFIRM_EVENT_LOCATION_VALUE = "EURO 2016 - Make Selections - Confirm Button";

	/**
	 * Page-load events set the page to KM_PAGE_EURO_2016_BRACKET_VALUE and one of the section
	 * values, except the join page, which sets only the page key.
	 */
	public static final String KM_PAGE_EURO_2016_BRACKET = "Page";
	public static final String KM_SECTION_EURO_2016_BRACKET = "Section";
	public static final String KM_JOIN_PAGE_EURO_2016_BRACKET_VALUE = "Join Or Create Prediction League";
	public static final String KM_LANDING_SECTION_EURO_2016_BRACKET_VALUE = "Landing Page";
	public static final String KM_MAKE_SELECTIONS_SECTION_EURO_2016_BRACKET_VALUE = "Make Selections";
	public static final String KM_SHARE_SECTION_EURO_2016_BRACKET_VALUE = "Share Winner";
	public static final String KM_RESULTS_SECTION_EURO_2016_BRACKET_VALUE = "Results";
	public static final String KM_PAGE_EURO_2016_BRACKET_VALUE = "EURO 2016";

	/**
	 * Event locations for the terms and conditions button, one per screen that reports it.
	 */
	public static final String KM_TCS_MAKE_SELECTIONS_EVENT_LOCATION_VALUE = "EURO " +
			"2016 - Make Selections - Terms and Conditions Button";
	public static final String KM_TCS_RESULTS_EVENT_LOCATION_VALUE = "EURO 2016 - Results - " +
			"Terms " +
			"and Conditions Button";
	public static final String KM_TCS_LANDING_EVENT_LOCATION_VALUE = "EURO 2016 - Landing Page - " +
			"Terms " +
			"and Conditions Button";
	public static final String KM_TCS_SHARE_EVENT_LOCATION_VALUE = "EURO 2016 - Results - " +
			"Terms " +
			"and Conditions Button";

	/**
	 * Although its name reads like a key, it is put as the value of KM_EVENT_LOCATION in the share
	 * event.
	 */
	public static final String KM_SHARED_CONTENT_ON_PLATFORM_EURO_2016_BRACKET = "EURO 2016 - " +
			"Share Winner - Share Button";
	public static final String KM_SHARE_PLATFORM_EURO_2016_BRACKET = "Share Platform";
	public static final String KM_SHARE_CONTENT_TYPE_EURO_2016_BRACKET = "Content Type";
	public static final String KM_SHARE_CONTENT_TYPE_EURO_2016_BRACKET_VALUE = "Competition";
	public static final String KM_SHARE_COMPETITION_NAME_EURO_2016_BRACKET = "Competition Name";
	public static final String KM_SHARE_COMPETITION_NAME_EURO_2016_BRACKET_VALUE = "EURO 2016 " +
			"Predictor";
	/**
	 * The share event fills this key with the competition id passed in by the caller.
	 */
	public static final String KM_SHARE_COMPETITION_ID_EURO_2016_BRACKET = "Competition ID";

}
