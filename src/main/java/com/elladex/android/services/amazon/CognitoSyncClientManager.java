package com.elladex.android.services.amazon;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.elladex.android.EllaDexApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the Cognito credentials the S3 uploads are signed with. The identity comes from the
 * app's backend (DeveloperAuthenticationProvider); init must run, with the pool and region of the
 * global configuration, before the credentials are used.
 */
public class CognitoSyncClientManager {

    private static CognitoCachingCredentialsProvider credentialsProvider;

    public static void init(Context context, String identityPoolId, String region) {
        // The developer provider has to be set first, because the credentials provider below is
        // built from it.
        EllaDexApplication.setAmazonDeveloperAuthenticationProvider(identityPoolId, region);
        credentialsProvider = new CognitoCachingCredentialsProvider(context,
                EllaDexApplication.developerProvider, Regions.fromName(region));
    }

    /**
     * Null until init has run.
     */
    public static CognitoCachingCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    /**
     * Links the signed in user to the identity and fetches new credentials for it; this blocks on
     * the network.
     */
    public static void addLogins(String providerName, String token) {
        Map<String, String> logins = new HashMap<>();
        // Logins already on the provider are kept, so adding one provider does not drop the
        // others.
        if (credentialsProvider.getLogins() != null) {
            logins.putAll(credentialsProvider.getLogins());
        }
        logins.put(providerName, token);
        credentialsProvider.setLogins(logins);
        // The new logins only take effect once the provider refreshes. This call waits on the
        // network, so run it off the main thread.
        credentialsProvider.refresh();
    }
}
