// Stand-in for Digits' DigitsSession (not served): the signed-in phone account and its token.
package com.digits.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthToken;

public class DigitsSession {

    private final long id;
    private final String phoneNumber;
    private final TwitterAuthToken authToken;

    public DigitsSession(TwitterAuthToken authToken, long id, String phoneNumber) {
        this.authToken = authToken;
        this.id = id;
        this.phoneNumber = phoneNumber;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
