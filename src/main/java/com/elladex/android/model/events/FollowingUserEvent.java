/*
 * Carries a user id, held as a String, in a public field.
 */
package com.elladex.android.model.events;

public class FollowingUserEvent {

    public String mUserId;

    public FollowingUserEvent(String userId) {
        this.mUserId = userId;
    }
}
