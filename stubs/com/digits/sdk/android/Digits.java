// Stand-in for Digits phone sign-in (not served): authenticate completes at once, on the main
// thread, with a session for a local stand-in account, or fails as cancelled. A test picks which
// with Digits.nextResult (SUCCESS by default; it stays until changed).
package com.digits.sdk.android;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.TwitterAuthToken;

import io.fabric.sdk.android.Kit;

public class Digits extends Kit {

    public static final int SUCCESS = 0;
    public static final int CANCEL = 1;

    /** What the next authenticate reports: SUCCESS or CANCEL. */
    public static volatile int nextResult = SUCCESS;

    /** The stand-in account's phone number, used when the sign-in names none. */
    public static final String STANDIN_PHONE_NUMBER = "+15555550100";
    public static final long STANDIN_USER_ID = 4242L;

    private static DigitsSession activeSession;

    public static void clearActiveSession() {
        activeSession = null;
    }

    /**
     * Completes on the next main-looper pass with no verification screen, unlike Digits.
     */
    public static void authenticate(final AuthConfig authConfig) {
        final boolean succeed = nextResult == SUCCESS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!succeed) {
                    authConfig.authCallback.failure(new DigitsException("Phone number verification cancelled"));
                    return;
                }
                String phone = authConfig.phoneNumber != null && !authConfig.phoneNumber.isEmpty()
                        ? authConfig.phoneNumber : STANDIN_PHONE_NUMBER;
                TwitterAuthToken token = new TwitterAuthToken(STANDIN_USER_ID + "-" + phone.replaceAll("\\D", ""),
                        "standin-digits-secret");
                activeSession = new DigitsSession(token);
                authConfig.authCallback.success(activeSession, phone);
            }
        });
    }

    public static class Builder {

        /**
         * Theme ignored here.
         */
        public Builder withTheme(int theme) {
            return this;
        }

        public Digits build() {
            return new Digits();
        }
    }
}
