/*
 * View contract for the reorder screen: it shows a progress bar, renders the cards to arrange, and
 * closes, optionally closing its parent as well.
 */
package com.elladex.android.main.fanzone.interfaces;

import com.elladex.android.main.fanzone.presenter.FanzoneReorderFragmentPresenter;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;

public interface FanzoneReorderFragmentInterface {
    void showProgressBar(boolean visibility);
    FanzoneReorderFragmentPresenter getPresenter();
    void showCards(ArrayList<TaxonomyBaseResponse> cardList);
    void close(boolean closeParent);
}
