/*
 * Callbacks the lob box widget implements for choosing a taxonomy, opening sharing and showing the
 * avatar.
 */
package com.elladex.android.components.widget.lobbox;

public interface LobBoxWidgetView {

    void selectTaxonomy(boolean fromMediaEvent);

    void openShare(Integer taxonomyId, String taxonomyName, boolean fromMediaEvent);

    void showUserAvatar();
}
