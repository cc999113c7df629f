/*
 * View contract that FanzoneChooserActivityPresenter drives to move the chooser screen between
 * choosing, search and reorder modes. The presenter keeps the mode flags and calls these methods
 * in fixed sequences. Each setActionBarTitle call follows an actionBarTitle method call.
 * Implementations change the screen and report events such as back presses and joined fanzones.
 */
package com.elladex.android.main.fanzone.interfaces;

import com.elladex.android.main.fanzone.presenter.FanzoneChooserActivityPresenter;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.List;

public interface FanzoneChooserActivityInterface {
    ArrayList<TaxonomyBaseResponse> getCardList();
    void reorder(ArrayList<TaxonomyBaseResponse> cardList);
    FanzoneChooserActivityPresenter getPresenter();
    void setCustomActionBar();
    /**
     * Each presenter call to this comes right after one of the actionBarTitle methods.
     */
    void setActionBarTitle();
    void setMandatoryController(boolean mandatory);
    void actionBarTitleReorder();
    void actionBarTitleFavourites();
    void actionBarTitlePickYourFavourites();
    void hideSearchView(boolean hide);
    void hideReorderView(boolean hide);
    void searchClosed();
    void cleanSearchText();
    void searchClicked();
    void close();
    void setDisplayHomeAsUpEnabled(boolean enable);
    void slideoutExitAnimation();
    void submitReorder();
    void moveBackToChooser();
    void submit();
    void trackPageLoaded();
    void trackReorderPageLoaded();
    void setSearchCloseButtonVisibility(boolean visible);
    void setSearchIconified(boolean iconified);
    void backPressed();
    void fanzoneAdded(boolean loadFavourites);
    /**
     * Called once per card, with the whole list passed each time, before fanzoneAdded.
     */
    void trackJoinedFanzone(TaxonomyBaseResponse card, List<TaxonomyBaseResponse> cardList);
}
