/*
 * Turns lob box clicks into view calls. For the all-fanzones taxonomy it asks the view to choose a
 * taxonomy; otherwise it opens sharing with the taxonomy's id and name. Text passes fromMediaEvent
 * false, while camera and live-event pass true. init shows the avatar.
 */
package com.elladex.android.components.widget.lobbox;

import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class LobBoxWidgetPresenter {

    private LobBoxWidget mView;

    public LobBoxWidgetPresenter(LobBoxWidget lobBoxWidget) {
        this.mView = lobBoxWidget;
    }

    public void init() {
        mView.showUserAvatar();
    }

    /**
     * The taxonomy must be non-null, since isAllFanzones is called on it directly.
     */
    public void onTextClicked(TaxonomyBaseResponse taxonomy) {
        if (taxonomy.isAllFanzones()) {
            mView.selectTaxonomy(false);
        } else {
            mView.openShare(taxonomy.id, taxonomy.name, false);
        }
    }

    public void onCameraClicked(TaxonomyBaseResponse taxonomy) {
        if (taxonomy.isAllFanzones()) {
            mView.selectTaxonomy(true);
        } else {
            mView.openShare(taxonomy.id, taxonomy.name, true);
        }
    }

    public void onLobBoxLiveEventLayoutClicked(TaxonomyBaseResponse taxonomy) {
        if (taxonomy.isAllFanzones()) {
            mView.selectTaxonomy(true);
        } else {
            mView.openShare(taxonomy.id, taxonomy.name, true);
        }
    }

}
