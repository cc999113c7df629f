/*
 * Reads and writes onboarding flags, a navigation target and a deep-link path in the default
 * SharedPreferences. Every accessor goes through one lazily cached SharedPreferences instance.
 * Getters fall back to false, 0 or "" when a key was never written. Setters use apply(), so the
 * new value is visible to the next read at once, while the disk write happens in the background.
 */
package com.elladex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceUtils {

	public static final String TAG = SharedPreferenceUtils.class.getCanonicalName();

	/**
	 * Set on the first call; the context passed on later calls is ignored.
	 */
	private static SharedPreferences defaultSharedPreference;

	private static final String MANDATORY_FANZONE_CHOOSER = "fanzone_chooser";
	private static final String MANDATORY_FOLLOW_FRIENDS = "follow_friends_chooser";
	private static final String DEEP_LINK_PATH = "deep_link_flag";
	private static boolean hasToDeepLinkAfterSignUp;

	public static SharedPreferences getDefaultSharedPreference(Context context){
		if(defaultSharedPreference == null)	defaultSharedPreference = PreferenceManager.getDefaultSharedPreferences(context);

		return defaultSharedPreference;
	}

	public static void setMandatoryFanzoneChooser(Context context, boolean mandatoryFanzoneChooser){
		getDefaultSharedPreference(context).edit().putBoolean(MANDATORY_FANZONE_CHOOSER, mandatoryFanzoneChooser).apply();
	}

	public static boolean getMandatoryFanzoneChooser(Context context){
		return getDefaultSharedPreference(context).getBoolean(MANDATORY_FANZONE_CHOOSER, false);
	}

	public static void setMandatoryFollowFriends(Context context, boolean mandatoryFollowFriends){
		getDefaultSharedPreference(context).edit().putBoolean(MANDATORY_FOLLOW_FRIENDS, mandatoryFollowFriends).apply();
	}

	public static boolean getMandatoryFollowFriends(Context context){
		return getDefaultSharedPreference(context).getBoolean(MANDATORY_FOLLOW_FRIENDS, false);

	}

	public static int getNavigateToId(Context context){
		// Returns 0 when no navigation id has been stored.
		return getDefaultSharedPreference(context).getInt("NAVIGATION_ID", 0);
	}

	public static void setNavigateToId(Context context, int navigateToId){
		getDefaultSharedPreference(context).edit().putInt("NAVIGATION_ID", navigateToId).apply();
	}

	public static int getItemId(Context context){
		// Returns 0 when no item id has been stored.
		return getDefaultSharedPreference(context).getInt("ITEM_ID", 0);
	}

	public static void setItemId(Context context, int itemId){
		getDefaultSharedPreference(context).edit().putInt("ITEM_ID", itemId).apply();
	}

	public static Class getNavigationClass(Context context, Class defaultNavigationClass){
		// Before setNavigationClass has ever run, the empty string is what
		// LaunchActivityUtils.fromString receives, along with the caller's default class.
		String navigationClass = getDefaultSharedPreference(context).getString("NAVIGATION_CLASS", "");
		return LaunchActivityUtils.fromString(navigationClass, defaultNavigationClass);
	}

	public static void setNavigationClass(Context context, Class navigationClass){
		// Stores Class.getName(), so nested classes are saved in their binary form, with a dollar
		// sign, for fromString to read back.
		getDefaultSharedPreference(context).edit().putString("NAVIGATION_CLASS", navigationClass.getName()).apply();
	}

	public static void setHasToDeepLinkAfterSignUp(Context context, String deepLinkPath){
		// Stores the path string as given, under the "deep_link_flag" key.
		getDefaultSharedPreference(context).edit().putString(DEEP_LINK_PATH, deepLinkPath).apply();
	}

	public static String getHasToDeepLinkAfterSignUp(Context context){
		// Returns the empty string when no path has been stored.
		return getDefaultSharedPreference(context).getString(DEEP_LINK_PATH, "");
	}

}
