/*
 * Turns overlay user actions into calls on the view passed at construction. A taxonomy click is
 * acted on only while mDismissingOverlay is false. It sets the flag, which this class never
 * resets, then redraws the old and new rows, schedules the dismissal and updates the home page, so
 * repeated clicks during the delay do nothing.
 */
package com.elladex.android.main.home.filteroverlay;

import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

public class FilterOverlayPresenter {
    private static final int DISMISS_OVERLAY_DELAY = 500; // how long to wait before dismissing overlay after selecting a taxonomy

    private FilterOverlayMvp.View mView;

    protected boolean mDismissingOverlay;

    public FilterOverlayPresenter(FilterOverlayMvp.View view) {
        mView = view;
    }

    public void onTaxonomyClicked(TaxonomyBaseResponse clickedTaxonomy, int newPosition, int oldPosition) {
        if (!mDismissingOverlay) {
            mDismissingOverlay = true;

            mView.updateAdapterItem(oldPosition);
            mView.updateAdapterItem(newPosition);
            mView.dismissOverlay(DISMISS_OVERLAY_DELAY);
            mView.updateHomePage(clickedTaxonomy);
        }
    }

    public void setCurrentTaxonomyVisible(int positionToCenter) {
        mView.scrollToTaxonomy(positionToCenter);
    }

    public void onEditFavouritesClicked() {
        mView.goToEditFavouritesScreen();
    }

    public void checkIfCurrentTaxonomyWasRemoved(TaxonomyBaseResponse currentTaxonomy, List<TaxonomyBaseResponse> favourites) {
        // An empty favourites list is skipped, as there is no first item to select.
        if (!favourites.isEmpty() && !favourites.contains(currentTaxonomy)) {
            // If the current taxonomy is no longer in a non-empty favourites list, the first
            // favourite becomes current and row 0 is redrawn. For example, current X with
            // favourites [A, B] selects A.
            mView.setAllFavouritesToCurrentTaxonomy(favourites.get(0));
            mView.updateAdapterItem(0);
        }
    }
}
