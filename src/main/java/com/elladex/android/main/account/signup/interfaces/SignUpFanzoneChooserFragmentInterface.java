/*
 * View contract driven by SignUpFanzoneChooserFragmentPresenter. The presenter owns the search and
 * back-navigation state and calls these methods to show or hide the action bar, screen header and
 * search widget, to play the exit animation and to report fanzone picks for tracking.
 */
package com.elladex.android.main.account.signup.interfaces;

import com.elladex.android.main.account.signup.presenter.SignUpFanzoneChooserFragmentPresenter;
import com.elladex.android.main.fanzone.model.Card;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.List;

public interface SignUpFanzoneChooserFragmentInterface {
    void searchClosed();

    void setCustomActionBar();

    void setMandatoryController(boolean b);

    void hideActionBar();

    void showActionBar();

    void hideScreenHeader();

    void showScreenHeader();

    void backPressed();

    void fanzoneAdded();

    void submit();

    void close();

    void cleanSearchText();

    void setSearchCloseButtonVisibility(boolean b);

    void setDisplayHomeAsUpEnabled(boolean b);

    void setSearchIconified(boolean b);

    void onBackPressed();

    void slideoutExitAnimation();

    /**
     * searching is the presenter's isSearching flag at the moment of the pick.
     */
    void trackSelectedFanzone(Card card, boolean searching);

    /**
     * Called once per joined fanzone, each time with the full list.
     */
    void trackJoinedFanzone(TaxonomyBaseResponse response, List<TaxonomyBaseResponse> fanzonesList);

    void trackUnselectedFanzone(Card card, boolean searching);

    void setScreenMarginTop(boolean b);

    void moveBackToChooser();

    void searchClicked();

    ArrayList<TaxonomyBaseResponse> getCardList();

    SignUpFanzoneChooserFragmentPresenter getPresenter();

}
