/*
 * Abstract presenter shared by lob widgets. It holds the view, the interactor and the taxonomy,
 * and leaves loading and the empty-state action to subclasses.
 */
package com.elladex.android.components.widget.lobs;

import com.elladex.android.model.models.lob.Lobs;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

public abstract class LobsWidgetPresenter {
    /**
     * LobsWidget also uses this to decide how many placeholder rows to show while loading.
     */
    public static final int MAX_NUM_ITEMS = 3;
    protected LobsWidgetInteractor mInteractor;
    protected LobsWidgetView mView;
    protected List<Lobs> mLobsList;
    protected TaxonomyBaseResponse mTaxonomy;
    protected boolean mGettingLobs;

    public LobsWidgetPresenter(LobsWidgetView view, LobsWidgetInteractor interactor, TaxonomyBaseResponse taxonomy) {
        mView = view;
        mInteractor = interactor;
        mTaxonomy = taxonomy;
    }

    /**
     * Implementations report back through the view's updateList, showConnectionError or
     * showEmptyState.
     */
    public abstract void loadList(int userId, boolean forceReload);

    public abstract void lobSomethingClicked();
}
