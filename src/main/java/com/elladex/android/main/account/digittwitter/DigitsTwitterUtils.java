/*
 * Starts Digits phone-number authentication and pulls OAuth Echo credentials from the resulting
 * session. authenticateDigits clears any active session, builds the request with the application's
 * auth callback and the phone number, and registers an application listener that relays success or
 * failure to the caller's interactor. It returns an empty DigitsTwitterOauth at once. The caller
 * fills that holder later by passing the session to digitsAuthSucceded, which signs the session
 * token with the Twitter auth config and copies the echo URL and credentials headers into it.
 */
package com.elladex.android.main.account.digittwitter;

import android.support.annotation.NonNull;

import com.digits.sdk.android.AuthConfig;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.digits.sdk.android.DigitsSession;
import com.elladex.android.EllaDexApplication;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;

import java.util.Map;

public class DigitsTwitterUtils {

    /**
     * Header names in the signing result that getOauth copies out.
     */
    private static final String OAUTH_CREDENTIALS_KEY = "X-Verify-Credentials-Authorization";
    private static final String OAUTH_URL_KEY = "X-Auth-Service-Provider";

    public static DigitsTwitterOauth authenticateDigits(@NonNull final DigitsAuthCallbackInteractor callbackInteractor, String number) {

        final DigitsTwitterOauth digitsTwitterOauth = new DigitsTwitterOauth();

        // Starts the flow without any previously active session.
        Digits.clearActiveSession();

        final AuthConfig.Builder builder = new AuthConfig.Builder();
        // The app context must be a EllaDexApplication, or the cast throws
        // ClassCastException.
        builder.withAuthCallBack(((EllaDexApplication)EllaDexApplication.getAppContext()).getAuthCallback()).withPhoneNumber(number);

        ((EllaDexApplication)EllaDexApplication.getAppContext()).setDigitsAuthListener(new EllaDexApplication.DigitsAuthListener() {

            @Override
            public void onSuccess(DigitsSession digitsSession, String number) {

                // The holder is still empty here; its fields are filled only when the receiver
                // passes this session to digitsAuthSucceded.
                callbackInteractor.digitsAuthSucceded(digitsSession, digitsTwitterOauth);

            }

            @Override
            public void onFailure(DigitsException e) {

                callbackInteractor.digitsAuthFailure(e);

            }
        });

        final AuthConfig authConfig = builder.build();

        Digits.authenticate(authConfig);

        // Returned before authentication finishes; the outcome arrives later through the
        // interactor.
        return digitsTwitterOauth;
    }

    /**
     * Builds OAuth Echo headers for verify-credentials by signing the session's token with the
     * app's Twitter consumer config, so TwitterCore must already be initialised.
     */
    private static Map<String, String> generateOauthEchoHeaders(DigitsSession session) {
        final TwitterAuthConfig authConfig = TwitterCore.getInstance().getAuthConfig();
        final TwitterAuthToken authToken = session.getAuthToken();
        final DigitsOAuthSigning oauthSigning = new DigitsOAuthSigning(authConfig, authToken);

        final Map<String, String> authHeaders =
                oauthSigning.getOAuthEchoHeadersForVerifyCredentials();

        return authHeaders;
    }

    /**
     * Allocates a fresh holder and fills it from the session.
     */
    public static DigitsTwitterOauth digitsAuthSucceded(DigitsSession digitsSession) {

        DigitsTwitterOauth digitsTwitterOauth = new DigitsTwitterOauth();
        getOauth(digitsSession, digitsTwitterOauth);

        return digitsTwitterOauth;
    }

    public static void digitsAuthSucceded(DigitsSession digitsSession, DigitsTwitterOauth digitsTwitterOauth) {

        getOauth(digitsSession, digitsTwitterOauth);
    }

    /**
     * Headers other than the two echo keys are ignored; if either key is absent, its field keeps
     * its previous value, which is null on a new holder.
     */
    private static void getOauth(DigitsSession digitsSession, DigitsTwitterOauth digitsTwitterOauth) {
        final Map<String, String> authHeaders = generateOauthEchoHeaders(digitsSession);


        // copy the echo URL and credentials headers into the oauth holder
        for (Map.Entry<String, String> header : authHeaders.entrySet()) {
            if (header.getKey().equals(OAUTH_URL_KEY)) {
                digitsTwitterOauth.echoUrl = header.getValue();
            } else if (header.getKey().equals(OAUTH_CREDENTIALS_KEY)) {
                digitsTwitterOauth.echoAuth = header.getValue();
            }
        }
    }


    public static void digitsAuthFailure(DigitsException e) {
    }


    /**
     * Holds the OAuth Echo pair, the service provider URL and the authorization header, for
     * passing on together.
     */
    public static class DigitsTwitterOauth {
        public String echoAuth;
        public String echoUrl;
    }
}
