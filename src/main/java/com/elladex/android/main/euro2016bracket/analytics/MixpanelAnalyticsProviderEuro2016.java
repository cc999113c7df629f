/*
 * Records EURO 2016 bracket screen views and taps as Mixpanel events through a single lazily
 * created MixpanelAPI instance. Each public track method builds a fresh JSONObject of properties
 * from the constants in AnalyticsParamsEuro2016 and passes it, with an event name from
 * AnalyticsEventsEuro2016, to trackMixPannel. trackMixPannel adds login state, platform and app
 * version to that object, then sends it on a new background thread. Failures while building
 * properties are caught and logged, so no tracking call throws to its caller.
 */
package com.elladex.android.main.euro2016bracket.analytics;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.UserResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelAnalyticsProviderEuro2016 extends MixpanelAnalyticsProvider {

	/**
	 * Checked on every trackMixPannel call; when false, no properties are added and no thread is
	 * started.
	 */
	protected static boolean IS_TRACKING_MIXPANEL = true;
	protected static MixpanelAnalyticsProviderEuro2016 mInstance;
	protected MixpanelAPI mixpanelAPI;

	/**
	 * Picks the development or production Mixpanel token string resource, depending on whether the
	 * application reports a debug build.
	 */
	public MixpanelAnalyticsProviderEuro2016() {
		if (EllaDexApplication.getInstance().isDebug()) {
			mixpanelAPI = MixpanelAPI.getInstance(EllaDexApplication.getAppContext(),
					EllaDexApplication.getInstance().getString(R.string
							.mix_panel_development));
		} else {
			mixpanelAPI = MixpanelAPI.getInstance(EllaDexApplication.getAppContext(),
					EllaDexApplication.getInstance().getString(R.string
							.mix_panel_production));
		}
	}

	/**
	 * Creates the instance on first use, which can happen on one of the background threads started
	 * by trackMixPannel, because that thread is the first to call it.
	 */
	public static MixpanelAnalyticsProviderEuro2016 getInstance() {
		if(mInstance == null) {
			mInstance = new MixpanelAnalyticsProviderEuro2016();
		}
		return mInstance;
	}

	/**
	 * Sends the event with only the common properties that trackMixPannel adds.
	 */
	static public void trackMixPannel(String eventName) {
		trackMixPannel(eventName, new JSONObject());
	}

	/**
	 * Adds the common properties to the caller's props object itself rather than to a copy, so the
	 * same object later goes to the tracking thread.
	 */
	static public void trackMixPannel(String eventName, JSONObject props) {
		if (IS_TRACKING_MIXPANEL) {

			// Each common property has its own try block, so a failure reading login state does
			// not stop the platform and version from being added.
			try {
				props.put("Logged In", String.valueOf(AccountUtils
						.isLoggedIn()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String versionName = EllaDexApplication.getInstance
						().getVersionName();
				props.put("Elladex Platform", "android");
				props.put("Elladex Version", versionName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The anonymous Runnable can only capture final locals, so the arguments are copied
			// into final variables first.
			final String eventName1 = eventName;
			final JSONObject props1 = props;
			// One new thread is started for every tracked event, so the caller's thread never
			// blocks on the Mixpanel call.
			Thread mixPannel = new Thread(new Runnable() {
				@Override
				public void run() {
					getInstance().mixpanelAPI.track(eventName1, props1);
				}
			});
			mixPannel.start();
		}
	}

	/**
	 * Builds Mixpanel people properties from the user and hands them to setPersonProperties; null
	 * text fields become empty strings, and a JSONException goes to the caller.
	 */
	private static void setMixPanelProfile(UserResponse userResponse) throws JSONException {
		JSONObject props = new JSONObject();
		props.put("$email", (userResponse.email_address == null ? "" : userResponse
				.email_address));
		props.put("$username", (userResponse.username == null ? "" : userResponse
				.username));
		props.put("ID", userResponse.id);
		props.put("$first_name", (userResponse.first_name == null ? "" : userResponse
				.first_name));
		props.put("$last_name", (userResponse.last_name == null ? "" : userResponse
				.last_name));
		props.put("$name", (userResponse.display_name == null ? "" : userResponse
				.display_name));
		// The IP address comes from the device's local interface, as reported by DeviceUtils.
		props.put("$ip", DeviceUtils.getLocalIpAddress());
		TelephonyManager tMgr = (TelephonyManager) EllaDexApplication
				.getAppContext().getSystemService(
						Context.TELEPHONY_SERVICE);
		// The phone key is set only when the telephony service exists; a null line number is
		// stored as an empty string.
		if (tMgr != null) {
			props.put("$phone", tMgr.getLine1Number() != null ? tMgr
					.getLine1Number() : "");
		}

		setPersonProperties(props);
	}

	/**
	 * Shared shape of the tap trackers below: interaction type Tap plus an event location
	 * identifying the button, sent under SELECTED_EURO_2016_OPTION.
	 */
	public static void trackJoinCreate(){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_INTERACTION_TYPE,
					AnalyticsParamsEuro2016.KM_INTERACTION_TYPE_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_EVENT_LOCATION,
					AnalyticsParamsEuro2016.KM_JOIN_CREATE_EVENT_LOCATION_VALUE);
			trackMixPannel(AnalyticsEventsEuro2016.SELECTED_EURO_2016_OPTION, props);
		}catch(Exception e){
			Log.e(e);
		}
	}

	/**
	 * Sends the same event as trackJoinCreate but with the league-list location, so the two entry
	 * points can be told apart.
	 */
	public static void trackJoinCreateFromPredictions(){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_INTERACTION_TYPE,
					AnalyticsParamsEuro2016.KM_INTERACTION_TYPE_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_EVENT_LOCATION,
					AnalyticsParamsEuro2016.KM_PREDICTIONS_EVENT_LOCATION_VALUE);
			trackMixPannel(AnalyticsEventsEuro2016.SELECTED_EURO_2016_OPTION, props);
		}catch(Exception e){
			Log.e(e);
		}
	}

	/**
	 * Adds the chosen winner's name; because org.json's put removes the key when the value is
	 * null, a null name sends the event without that property.
	 */
	public static void trackConfirmWinner(String name){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_INTERACTION_TYPE,
					AnalyticsParamsEuro2016.KM_INTERACTION_TYPE_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_EVENT_LOCATION,
					AnalyticsParamsEuro2016.KM_CONFIRM_EVENT_LOCATION_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_PREDICTED_COMPETITION_WINNER,
					name);
			trackMixPannel(AnalyticsEventsEuro2016.USED_CONFIRM_BUTTON, props);
		}catch(Exception e){
			Log.e(e);
		}
	}
	/**
	 * Only the page key is set here, with no section, unlike the other page-load trackers.
	 */
	public static void trackJoinCreatePageLoaded(){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_PAGE_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_JOIN_PAGE_EURO_2016_BRACKET_VALUE);
			trackMixPannel(AnalyticsEventsEuro2016.PAGE_LOADED, props);
		}catch(Exception e){
			Log.e(e);
		}
	}

	/**
	 * The four page-load trackers from here on send PAGE_LOADED with the EURO 2016 page value and
	 * differ only in the section value.
	 */
	public static void trackLandingPageLoaded(){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_PAGE_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_PAGE_EURO_2016_BRACKET_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_SECTION_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_LANDING_SECTION_EURO_2016_BRACKET_VALUE);

			trackMixPannel(AnalyticsEventsEuro2016.PAGE_LOADED, props);
		}catch(Exception e){
			Log.e(e);
		}
	}

	public static void trackMakeSelectionPageLoaded(){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_PAGE_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_PAGE_EURO_2016_BRACKET_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_SECTION_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_MAKE_SELECTIONS_SECTION_EURO_2016_BRACKET_VALUE);
			trackMixPannel(AnalyticsEventsEuro2016.PAGE_LOADED, props);
		}catch(Exception e){
			Log.e(e);
		}
	}
	public static void trackShareWinnerPageLoaded(){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_PAGE_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_PAGE_EURO_2016_BRACKET_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_SECTION_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_SHARE_SECTION_EURO_2016_BRACKET_VALUE);
			trackMixPannel(AnalyticsEventsEuro2016.PAGE_LOADED, props);
		}catch(Exception e){
			Log.e(e);
		}
	}
	public static void trackResultsPageLoaded(){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_PAGE_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_PAGE_EURO_2016_BRACKET_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_SECTION_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_RESULTS_SECTION_EURO_2016_BRACKET_VALUE);
			trackMixPannel(AnalyticsEventsEuro2016.PAGE_LOADED, props);
		}catch(Exception e){
			Log.e(e);
		}
	}

	/**
	 * The terms and conditions trackers send USED_TERMS_AND_CONDITIONS_BUTTON and differ only in
	 * the event location string.
	 */
	public static void trackTAndCMakeSelection(){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_INTERACTION_TYPE,
					AnalyticsParamsEuro2016.KM_INTERACTION_TYPE_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_EVENT_LOCATION,
					AnalyticsParamsEuro2016.KM_TCS_MAKE_SELECTIONS_EVENT_LOCATION_VALUE);
			trackMixPannel(AnalyticsEventsEuro2016.USED_TERMS_AND_CONDITIONS_BUTTON, props);
		}catch(Exception e){
			Log.e(e);
		}
	}

	public static void trackTAndCResults(){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_INTERACTION_TYPE,
					AnalyticsParamsEuro2016.KM_INTERACTION_TYPE_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_EVENT_LOCATION,
					AnalyticsParamsEuro2016.KM_TCS_RESULTS_EVENT_LOCATION_VALUE);
			trackMixPannel(AnalyticsEventsEuro2016.USED_TERMS_AND_CONDITIONS_BUTTON, props);
		}catch(Exception e){
			Log.e(e);
		}
	}

	public static void trackTAndCLandingPage(){
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_INTERACTION_TYPE,
					AnalyticsParamsEuro2016.KM_INTERACTION_TYPE_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_EVENT_LOCATION,
					AnalyticsParamsEuro2016.KM_TCS_LANDING_EVENT_LOCATION_VALUE);
			trackMixPannel(AnalyticsEventsEuro2016.USED_TERMS_AND_CONDITIONS_BUTTON, props);
		}catch(Exception e){
			Log.e(e);
		}
	}

	/**
	 * Records a share of the predictor competition, with the caller's platform and competition id
	 * plus fixed content type and competition name.
	 */
	public static void trackShareEventTrack(String sharePlatform, String competitionId) {
		try {
			JSONObject props = new JSONObject();
			props.put(AnalyticsParamsEuro2016.KM_INTERACTION_TYPE,
					AnalyticsParamsEuro2016.KM_INTERACTION_TYPE_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_EVENT_LOCATION,
					AnalyticsParamsEuro2016.KM_SHARED_CONTENT_ON_PLATFORM_EURO_2016_BRACKET);
			props.put(AnalyticsParamsEuro2016.KM_SHARE_PLATFORM_EURO_2016_BRACKET, sharePlatform);
			props.put(AnalyticsParamsEuro2016.KM_SHARE_CONTENT_TYPE_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_SHARE_CONTENT_TYPE_EURO_2016_BRACKET_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_SHARE_COMPETITION_NAME_EURO_2016_BRACKET,
					AnalyticsParamsEuro2016.KM_SHARE_COMPETITION_NAME_EURO_2016_BRACKET_VALUE);
			props.put(AnalyticsParamsEuro2016.KM_SHARE_COMPETITION_ID_EURO_2016_BRACKET, competitionId);
			trackMixPannel(AnalyticsEventsEuro2016.SHARE_CONTENT_ON_PLATFORM, props);
		} catch (Exception e) {
			Log.e(e);
		}
	}

}
