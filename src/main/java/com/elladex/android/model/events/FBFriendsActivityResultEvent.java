package com.elladex.android.model.events;

import android.content.Intent;

/**
 * An onActivityResult of the follow-friends screen, passed on to its Facebook friends page.
 */
public class FBFriendsActivityResultEvent {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    /**
     * Same fields as ActivityResultEvent but a type of its own, so a subscriber can take just
     * these results.
     */
    public FBFriendsActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
