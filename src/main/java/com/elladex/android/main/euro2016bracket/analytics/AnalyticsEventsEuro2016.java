/*
 * Mixpanel event names for the EURO 2016 bracket screens, passed as the event name to
 * trackMixPannel by the tracking methods in MixpanelAnalyticsProviderEuro2016.
 */
package com.elladex.android.main.euro2016bracket.analytics;

public interface AnalyticsEventsEuro2016 {

	public static final String SELECTED_EURO_2016_OPTION = "Selected EURO 2016 Option";

	public static final String PAGE_LOADED = "Page Loaded";
	public static final String USED_TERMS_AND_CONDITIONS_BUTTON = "Used Terms and Conditions Button";
	public static final String USED_CONFIRM_BUTTON = "Used Confirm Button";
	public static final String SHARE_CONTENT_ON_PLATFORM = "Shared Content On Platform";
}
