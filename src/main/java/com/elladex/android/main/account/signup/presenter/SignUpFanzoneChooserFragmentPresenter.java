/*
 * Holds the search and navigation state of the fanzone chooser shown during signup and turns user
 * actions into view calls. Opening search swaps the screen header for the action bar and shifts
 * the top margin; closing search, pressing home and pressing back each undo parts of that.
 * isSearchIconified and searchClosedAfterFanzoneSelection decide whether back leaves the screen or
 * only collapses the search widget. isSearching tags the selection tracking.
 */
package com.elladex.android.main.account.signup.presenter;

import com.elladex.android.main.account.signup.interfaces.SignUpFanzoneChooserFragmentInterface;
import com.elladex.android.main.fanzone.model.Card;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;

public class SignUpFanzoneChooserFragmentPresenter {
    SignUpFanzoneChooserFragmentInterface view;
    /**
     * True between onSearchClick and onSearchClose; it is read only when reporting selections.
     */
    private boolean isSearching = false;
    private boolean isSearchIconified;
    /**
     * Set only by onSearchClose(true) and cleared only when back collapses the search widget;
     * while it is set, back leaves the screen even if search is expanded.
     */
    private boolean searchClosedAfterFanzoneSelection;

    public SignUpFanzoneChooserFragmentPresenter(SignUpFanzoneChooserFragmentInterface view) {
        this.view = view;
        isSearchIconified = true;
        searchClosedAfterFanzoneSelection = false;
    }

    public void onCreate() {
        view.setCustomActionBar();
        view.setMandatoryController(true);
        view.hideActionBar();
    }

    public void onSearchClose(boolean closedAfterFanzoneSearch) {
        isSearching = false;

        if (closedAfterFanzoneSearch) {
            searchClosedAfterFanzoneSelection = true;
        }

        view.searchClosed();
        view.setDisplayHomeAsUpEnabled(false);
        view.hideActionBar();
        view.showScreenHeader();
        view.setScreenMarginTop(false);
    }

    public void onSearchClick() {
        isSearching = true;

        view.searchClicked();

        view.setDisplayHomeAsUpEnabled(true);

        view.setSearchIconified(false);
        view.setSearchCloseButtonVisibility(false);
        isSearchIconified = false;

        view.showActionBar();
        view.hideScreenHeader();
        view.setScreenMarginTop(true);
    }

    /**
     * Reports each fanzone as joined, passing the whole list each time, and then tells the view
     * the add is done. An empty list reports nothing but still calls fanzoneAdded.
     */
    public void fanzoneAdded(ArrayList<TaxonomyBaseResponse> fanzonesList) {
        for (TaxonomyBaseResponse fanzoneBaseResponse : fanzonesList) {
            view.trackJoinedFanzone(fanzoneBaseResponse, fanzonesList);
        }

        view.fanzoneAdded();
    }

    public void submit() {
        view.submit();
    }

    public void close() {
        view.close();
        view.slideoutExitAnimation();
    }

    public void homePressed() {
        view.cleanSearchText();
        view.setSearchCloseButtonVisibility(false);
        view.setSearchIconified(true);
        view.showScreenHeader();
        isSearchIconified = true;
    }

    /**
     * Example: after onSearchClick, isSearchIconified is false, so the first back only clears and
     * collapses search and sets the flag to true; a second back then leaves. onSearchClose does
     * not change isSearchIconified, so closing search makes back leave only when it was called
     * with true.
     */
    public void onBackPressed() {
        if (isSearchIconified || searchClosedAfterFanzoneSelection) {
            Log.d("onBackPressed");
            view.backPressed();
            view.setDisplayHomeAsUpEnabled(false);
            view.slideoutExitAnimation();
        } else {
            view.cleanSearchText();
            view.setSearchCloseButtonVisibility(false);
            view.setSearchIconified(true);
            isSearchIconified = true;
            searchClosedAfterFanzoneSelection = false;
        }
    }

    public void trackSelectedFanzone(Card card, boolean isSelected) {
        if (card != null) {
            if (isSelected) {
                view.trackSelectedFanzone(card, isSearching);
            } else {
                view.trackUnselectedFanzone(card, isSearching);
            }
        }
    }
}
