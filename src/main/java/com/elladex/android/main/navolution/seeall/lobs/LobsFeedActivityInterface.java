/*
 * Callbacks LobsFeedPresenter uses to drive the lob feed screen: lob box motion, lob-creation
 * launches, live-event state and the avatar.
 */
package com.elladex.android.main.navolution.seeall.lobs;

public interface LobsFeedActivityInterface {
    void showLobBox();

    void hideLobBox();

    void selectTaxonomyToLob();

    void openShare(Integer taxonomyId, String taxonomyName, boolean fromMediaEvent);

    void liveEventAvailable(boolean available, String liveEventId);

    void showUserAvatar();
}
