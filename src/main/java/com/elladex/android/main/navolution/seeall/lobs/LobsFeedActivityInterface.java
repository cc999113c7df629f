package com.elladex.android.main.navolution.seeall.lobs;

/**
 * View contract that LobsFeedPresenter drives.
 */
public interface LobsFeedActivityInterface {
    void showLobBox();

    void hideLobBox();

    void selectTaxonomyToLob();

    /**
     * Receives a taxonomy's id and name despite the parameter names.
     */
    void openShare(Integer teamId, String teamName, boolean fromMediaEvent);

    void liveEventAvailable(boolean available, String liveEventId);

    void showUserAvatar();
}
