/*
 * A bound service that gives the Android sync framework a single sync adapter for the home feed.
 * On each sync the adapter sends one Volley request for a page of the "my feed" category, using
 * the page, count and category held in HomeContentProvider. A successful response is handed to an
 * AsyncTask. In the background it merges the new entries into HomeModel's feed, and then on the
 * main thread it inserts into HomeContentProvider's URI. That insert only notifies observers.
 * Errors from the request are received and ignored.
 */
package com.elladex.android.services.home;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.model.singletons.HomeModel;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.HomeFeedUtils;
import com.elladex.backend.builders.get.UserFeedRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.HomeBaseResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeSyncService extends Service {

    /**
     * Integer codes for the three feeds; defaultFeed is MY_FEED, which is 0.
     */
    public static final int MY_FEED = 0, EVERYONE = 1, FOLLOWERS = 2;
    public static final int defaultFeed = MY_FEED;

    /**
     * One adapter per process, shared by every instance of this service and created under
     * sSyncAdapterLock.
     */
    private static HomeSyncAdapter sSyncAdapter = null;
    private static final Object sSyncAdapterLock = new Object();
    private static final String VOLLEY_TAG = "HomeSyncService";


    @Override
    public void onCreate() {
        // The lock keeps two services created at the same time from each building an adapter.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new HomeSyncAdapter(getApplicationContext(), true);
            }
            return;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android runs onCreate before onBind, so sSyncAdapter is set by the time this runs.
        return sSyncAdapter.getSyncAdapterBinder();
    }

    /**
     * As a non-static inner class, the shared adapter keeps a reference to the service instance
     * that first created it.
     */
    private class HomeSyncAdapter extends AbstractThreadedSyncAdapter {
        private static final String LOG_TAG = "services.syncadapters.HomeSyncService.HomeSyncAdapter";

        public HomeSyncAdapter(Context context, boolean autoInitialize) {
            // Passing true lets the base class handle initialization syncs by marking the account
            // as syncable.
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account elladexAccount, Bundle extras,
                                  String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {
            Log.i("onPerformSync Home for elladexAccount " + elladexAccount.name);
            // Only queues the request: onPerformSync returns before any response arrives, and the
            // result reaches listener later. With the defaults this asks for page 1 of category
            // "fanzone" with 10 entries.
            UserFeedRequestBuilder.newBuilder(null, null, HomeContentProvider.pageToLoad, HomeContentProvider.CATEGORY_MY_FEED, HomeContentProvider.HOME_ENTRIES_COUNT)
                    .setResponseListener(listener, HomeBaseResponse[].class)
                    .setErrorListener(errorListener)
                    .setTag(VOLLEY_TAG)
                    .allowCache(true)
                    .build()
                    .execute();
        }

        /**
         * Volley delivers responses on the main thread, so the list work is moved to an AsyncTask.
         */
        private Response.Listener<HomeBaseResponse[]> listener = new Response.Listener<HomeBaseResponse[]>() {
            @Override
            public void onResponse(HomeBaseResponse[] response) {
                Log.i("onPerformSync Home response.");
                parseJSON(response);
            }
        };

        private Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        // PARSING
        private void parseJSON(final HomeBaseResponse[] resultString) {
            // doInBackground runs off the main thread and onPostExecute runs on it. The task's
            // String parameters are unused, and the response comes in through the captured
            // resultString.
            new AsyncTask<String, Void, String>() {

                @Override
                protected String doInBackground(String... result) {
                    Log.i("onPerformSync Home parsing...");
                    // Arrays.asList returns a fixed-size view, so the response is copied into an
                    // ArrayList before it is passed with the current feed to
                    // HomeFeedUtils.removeDuplicates. Whatever list that returns is then appended
                    // to the feed.
                    ArrayList<HomeBaseResponse> sortedList = HomeFeedUtils.removeDuplicates(new ArrayList<HomeBaseResponse>(Arrays.asList(resultString)), HomeModel.getInstance().getMyFeed());
                    HomeModel.getInstance().addToMyFeed(sortedList);
                    return null;
                }

                @Override
                protected void onPostExecute(String string) {
                    // Runs after the append, so the logged size already includes the new entries.
                    Log.i("onPerformSync Home parsing done: " + HomeModel.getInstance().getMyFeed().size() + " items.");
                    try {
                        // This causes the UI to update:
                        getContext().getContentResolver().insert(HomeContentProvider.getContentURI(), null);
                    } catch (Exception e) {
                        // If the insert fails, for example because the provider cannot be
                        // resolved, the error goes to ErrorUtils instead of propagating from
                        // onPostExecute.
                        ErrorUtils.dispatchError(e);
                    }
                }
            }.execute();

        }

    }
}
