/*
 * Requests expedited manual syncs from the platform sync framework for one account, with one
 * content authority per feed (home, user profile, news, blogs, predictions), and builds URI
 * matchers for content providers. Each sync method reads its authority from a string resource
 * through the application instance and sends the same extras bundle, so the application must
 * already exist before any of them runs. syncUserProfileIfNeeded makes the profile sync depend on
 * the refresh state of the profile model.
 */
package com.elladex.android.utils;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.UriMatcher;
import android.os.Bundle;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.singletons.UserProfileModel;

public class SyncUtils {

	/**
	 * Match codes returned by the matcher that buildUriMatcher builds: PATH_TOKEN for the
	 * collection path and PATH_FOR_ID_TOKEN for the single-item path. A URI that matches neither
	 * gives UriMatcher.NO_MATCH.
	 */
	public static final int PATH_TOKEN = 100;
	public static final int PATH_FOR_ID_TOKEN = 200;

	private static final String LOG_TAG = "utils.SyncMethods";

	private static final long NOTIFICATION_COUNT_INTERVAL = 30;

	/**
	 * utilities
	 */
	public static UriMatcher buildUriMatcher(String path, String pathForId, String authority) {
		final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI(authority, path, PATH_TOKEN);
		uriMatcher.addURI(authority, pathForId, PATH_FOR_ID_TOKEN);

		return uriMatcher;
	}

	/**
	 * one-time sync methods
	 */

	public static void syncHome(Account account) {
		// Home and user-profile syncs also skip accounts that have no name, while the news, blog
		// and predict syncs check only the account itself.
		if (account != null && account.name != null) {
			Log.i("syncHome for elladexAccount " + account.name);
			ContentResolver.requestSync(account,
					EllaDexApplication.getInstance().getString(R.string.syncadapter_package_home),
					getManualSyncBundle());
		}
	}

	private static Bundle getManualSyncBundle() {
		Bundle settingsBundle = new Bundle();
		// The manual flag makes the framework run the sync even when automatic sync is switched
		// off, and the expedited flag moves it to the front of the queue.
		settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		return settingsBundle;
	}

	public static void syncUserProfile(Account account) {
		if (account != null && account.name != null) {
			Log.i("syncUserProfile for elladexAccount " + account.name);
			ContentResolver.requestSync(account,
					EllaDexApplication.getInstance().getString(R.string.syncadapter_package_userprofile),
					getManualSyncBundle());
		}
	}

	public static void syncUserProfileIfNeeded(Account account) {
		// startRefresh runs before the request, and it runs even when account is null; in that
		// case syncUserProfile requests nothing.
		if (UserProfileModel.getInstance().isRefresh()) {
			UserProfileModel.getInstance().startRefresh();
			syncUserProfile(account);
		}
	}

	public static void syncNews(Account account) {
		if (account != null) {
			Log.i("syncNews for elladexAccount " + account.name);
			ContentResolver.requestSync(account,
					EllaDexApplication.getInstance().getString(R.string.syncadapter_package_news),
					getManualSyncBundle());
		}
	}

	public static void syncBlogs(Account account) {
		if (account != null) {
			Log.i("syncBlogs for elladexAccount " + account.name);
			ContentResolver.requestSync(account,
					EllaDexApplication.getInstance().getString(R.string.syncadapter_package_blogs),
					getManualSyncBundle());
		}
	}

	public static void syncPredict(Account account) {
		if (account != null) {
			Log.i("syncPredict for elladexAccount " + account.name);
			ContentResolver.requestSync(account,
					EllaDexApplication.getInstance().getString(R.string.syncadapter_package_predict),
					getManualSyncBundle());
		}
	}
}
