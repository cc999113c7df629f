/*
 * View contract for a card grid fragment with loading, empty, search and footer states. Its
 * presenter toggles these views, passes Cards to the grid or search adapter, and reports add and
 * set request outcomes back through it.
 */
package com.elladex.android.main.fanzone.interfaces;

import com.elladex.android.main.fanzone.model.Cards;
import com.elladex.android.main.fanzone.presenter.FanzoneChooserFragmentPresenter;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;

public interface FanzoneChooserFragmentInterface {
    void showProgressBar(boolean show);
    void showEmptyResults(boolean show);
    void showGridView(boolean show);
    void showEmptyResultView(boolean show);
    ArrayList<TaxonomyBaseResponse> getCardList();
    FanzoneChooserFragmentPresenter getPresenter();
    void setupAdapter(Cards cards);
    void showFooter();
    void hideFooter();
    boolean isButtonToContinueVisible();
    void showButtonToContinue();
    void hideButtonToContinue();
    /**
     * Gets the query, whether loading succeeded, how many results came back, and an error message.
     */
    void trackUpdatedCards(String searchQuery, boolean succeeded, int resultsNumber, String errorMessage);
    /**
     * Takes the same Cards type as setupAdapter; Cards.addAll handles search results differently
     * by marking already-selected cards instead of dropping them.
     */
    void setupSearchAdapter(Cards cards);
    void fanzoneSetRequestError();
    void fanzonesAdded();
    void fanzoneAddRequestError();
    void close();
    void setScrollToTheTop();
    void closeSearchafterMs(long delay);
}
