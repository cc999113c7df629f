/*
 * Declares the view-side callbacks the filter overlay presenter drives: scrolling and redrawing
 * list rows, delayed dismissal, refreshing the home page and opening favourites editing.
 */
package com.elladex.android.main.home.filteroverlay;

import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public interface FilterOverlayMvp {
    interface View {
        void scrollToTaxonomy(int positionToCenter);

        void dismissOverlay(int millisDelay);

        void updateHomePage(TaxonomyBaseResponse clickedTaxonomy);

        void updateAdapterItem(int positionToUpdate);

        void goToEditFavouritesScreen();

        void setAllFavouritesToCurrentTaxonomy(TaxonomyBaseResponse currentTaxonomy);
    }
}
