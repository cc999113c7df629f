/*
 * Carries a user id and whether that user is muted (true) or unmuted (false).
 */
package com.elladex.android.model.events;

public class MutedUserEvent {

    public int userID;
    public boolean mute;

    public MutedUserEvent(int muteID, boolean mute) {
        this.userID = muteID;
        this.mute = mute;
    }
}
