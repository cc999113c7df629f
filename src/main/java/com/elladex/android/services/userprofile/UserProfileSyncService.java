/*
 * Hosts a sync adapter whose sync pass fetches the user profile and the global configuration from
 * the backend. The profile response replaces the UserProfileModel singleton and triggers a change
 * notification through UserProfileContentProvider. The configuration response is written into
 * PreferencesHelper and sets up the Cognito client, after which any pending Cognito login is
 * linked. A 406 on the configuration request sends a local broadcast to listeners. The request
 * field guards the profile request: while it is set, a sync starts neither request, and both
 * profile listeners clear it.
 */
package com.elladex.android.services.userprofile;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.services.amazon.CognitoSyncClientManager;
import com.elladex.android.utils.AmazonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.builders.get.GlobalConfigurationRequestBuilder;
import com.elladex.backend.builders.get.UserProfileRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.GlobalConfigurationResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.EllaDexRequest;

/**
 * Syncs the user profile information
 * Also stores the settings received in the Global Configuration
 */
public class UserProfileSyncService extends Service {
    /**
     * Action of the local broadcast sent by sendUpdateMessage; receivers must register for this
     * string with LocalBroadcastManager.
     */
    public final static String UPDATE_BROADCAST_EVENT = "update_app";
    /**
     * Guards creation of the shared adapter so that service instances created at the same time
     * build it only once.
     */
    private static final Object sSyncAdapterLock = new Object();
    /**
     * Static, so every instance of this service hands out the same adapter's binder. Because it is
     * an inner class, the adapter keeps the service instance that built it and uses that
     * instance's request field and context.
     */
    private static UserProfileSyncAdapter sSyncAdapter = null;

    /**
     * Appended to the profile request's tag so the configuration request gets a tag of its own.
     */
    private static final String GLOABL_CONFIG = "GLOABL_CONFIG";

    /**
     * Used to make requests
     */
    private EllaDexRequest request;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                // With autoInitialize true, the framework marks an account syncable when its
                // syncable state is still unknown.
                sSyncAdapter = new UserProfileSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having run first, which the Service lifecycle ensures, so
        // sSyncAdapter is set here.
        return sSyncAdapter.getSyncAdapterBinder();
    }

    private class UserProfileSyncAdapter extends AbstractThreadedSyncAdapter {

        public UserProfileSyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        private Response.Listener<UserProfileModel> listener = new Response.Listener<UserProfileModel>() {

            @Override
            public void onResponse(UserProfileModel response) {
                // Cleared first so the next onPerformSync can start a new profile request.
                request = null;
                // Copies the fetched profile into the app-wide singleton, which AmazonUtils later
                // reads for the username.
                UserProfileModel.getInstance().setInstance(response);
                // Goes to the content provider's insert, which only notifies observers; the null
                // values carry no data. The sync's provider client is released by now, so the
                // context's resolver is used.
                getContext().getContentResolver().insert(UserProfileContentProvider.getContentURI(), null);
            }
        };

        private Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Cleared on failure too; otherwise every later sync would skip both requests.
                request = null;
                ErrorUtils.dispatchError(error);
            }
        };

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                                  ContentProviderClient provider, SyncResult syncResult) {
            // A non-null request means a profile fetch has not answered yet, and the whole sync is
            // then skipped, including the global configuration. None of the sync arguments are
            // read.
            if (request == null) {
                request = UserProfileRequestBuilder
                        .newBuilder()
                        .setResponseListener(listener, UserProfileModel.class)
                        .setErrorListener(errorListener)
                        .setTag(UserProfileSyncService.class.getSimpleName())
                        .build();
                // Results arrive through listener and errorListener; onPerformSync writes nothing
                // into syncResult.
                request.execute();

                // Request global config
                GlobalConfigurationRequestBuilder
                        .newBuilder(getContext())
                        .setResponseListener(new Response.Listener<GlobalConfigurationResponse>() {
                                        @Override
                                        public void onResponse(GlobalConfigurationResponse o) {
                                            // The configuration values are copied into preferences
                                            // one by one; these calls sit outside the try below,
                                            // so only the Cognito section has its exceptions
                                            // caught.
                                            PreferencesHelper.setHoursAheadPredictable(o.predictions.hoursAheadPredictable);
                                            PreferencesHelper.setHoursAheadViewable(o.predictions.hoursAheadViewable);
                                            PreferencesHelper.setInviteOptions(o.inviteOptions);
                                            PreferencesHelper.setListOfHandledDomains(o.handledDomains);
                                            PreferencesHelper.setHostname(o.hostname);
                                            PreferencesHelper.setNumPredictions(o.gambling.returns.numPredictions);
                                            PreferencesHelper.setGamblingWithinMins(o.gambling.returns.withinMins);
                                            PreferencesHelper.setPredictionLeaguesToBeTracked(o.predictionLeagueTrackingList);
                                            PreferencesHelper.setChatAdsOffset(o.chatAdsOffset);
                                            PreferencesHelper.setChatAdsShowAfterMins(o.chatAdsShowAfterMins);
                                            PreferencesHelper.setChatAdsStride(o.chatAdsStride);

                                            // A missing adunits block turns ad units off instead
                                            // of keeping the earlier value.
                                            if (o.adunits != null) {
                                                PreferencesHelper.setAdUnitsEnabled(o.adunits.enabled);
                                            } else {
                                                PreferencesHelper.setAdUnitsEnabled(false);
                                            }

                                            // Region, pool id and provider name are saved before
                                            // init and the login check, because addLogin reads the
                                            // provider name back from preferences.
                                            try {
                                                PreferencesHelper.setCognitoRegion(o.cognito_identity.region);
                                                PreferencesHelper.setCognitoIdentityPoolId(o.cognito_identity.identityPoolId);
                                                PreferencesHelper.setCognitoIdentityProviderName(o.cognito_identity.identityProviderName);
                                                CognitoSyncClientManager.init(getApplicationContext(), o.cognito_identity.identityPoolId, o.cognito_identity.region);
                                                AmazonUtils.notifyAmazonLoginIfHappened();
                                            } catch (Exception e) {
                                                // Any failure, such as a null cognito_identity
                                                // block, is only logged; the settings saved above
                                                // stay stored.
                                                Log.e("Exception loading cognity information: " + e.getMessage());
                                            }
                                        }
                                    },
                                GlobalConfigurationResponse.class)
                        .setErrorListener(
                                new Response.
                                       ErrorListener() {
                                    /**
                                     * Sends the update message on a 406 response
                                     *
                                     * @param volleyError
                                     */
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        NetworkResponse response = volleyError.networkResponse;
                                        // Acts only on a server response with a body; an error
                                        // with no network response is ignored.
                                        if (response != null && response.data != null) {
                                            switch (response.statusCode) {
                                                case 406:
                                                    sendUpdateMessage();
                                                    break;
                                                default:
                                                    // Do nothing
                                            }
                                        }
                                    }
                                }
                        )
                        .setTag(UserProfileSyncService.class.getSimpleName() + GLOABL_CONFIG)
                        .build()
                        .execute();
            }
        }
    }

    /**
     * Uses the service instance as context; a LocalBroadcastManager broadcast reaches only
     * receivers registered with it inside this app.
     */
    private void sendUpdateMessage() {
        // Send broadcast to notify listeners that the app needs updating
        Intent intent = new Intent(UPDATE_BROADCAST_EVENT);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
