/*
 * Keeps the chooser activity's mode flags (reordering, search expanded, search closed after a
 * selection) and turns user actions into ordered calls on the view. Submit, home, back and resume
 * all branch on these flags, so the same control acts differently in each mode. The loadFavourites
 * value passed to onCreate picks the title and whether choosing is mandatory.
 */
package com.elladex.android.main.fanzone.presenter;

import com.elladex.android.main.fanzone.interfaces.FanzoneChooserActivityInterface;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;

public class FanzoneChooserActivityPresenter {
    /**
     * True from reorder() until a back press or onCloseReorderFragment; it routes submit, home and
     * onResume tracking.
     */
    private boolean isReordering;
    /**
     * Once true, it stays true, because onBackPressed resets it only inside a branch that needs it
     * false; after that, back always takes the full exit path.
     */
    private boolean searchClosedAfterFanzoneSelection;
    /**
     * Starts true; only onSearchClick clears it, and home or back presses set it again.
     */
    private boolean isSearchIconified;
    FanzoneChooserActivityInterface view;
    boolean loadFavourites;

    public FanzoneChooserActivityPresenter(FanzoneChooserActivityInterface view) {
        this.view = view;
        this.loadFavourites = false;
        isReordering = false;
        isSearchIconified = true;
        searchClosedAfterFanzoneSelection = false;
    }

    /**
     * In favourites mode the bar gets the Favourites title and the mandatory controller is left
     * alone; otherwise the pick title shows and the controller is switched on.
     */
    public void onCreate(boolean loadFavourites) {
        this.loadFavourites = loadFavourites;
        if (loadFavourites) {
            view.actionBarTitleFavourites();
        } else {
            view.actionBarTitlePickYourFavourites();
        }
        view.setCustomActionBar();
        if (!loadFavourites) {
            view.setMandatoryController(true);
        }
    }

    /**
     * Leaves isSearchIconified unchanged, so a later back press still takes the collapse-search
     * branch unless this close followed a selection.
     */
    public void onSearchClose(boolean afterFanzoneSearch) {
        if (afterFanzoneSearch) {
            searchClosedAfterFanzoneSelection = true;
        }
        view.searchClosed();
        view.setDisplayHomeAsUpEnabled(false);
        view.setCustomActionBar();
    }

    /**
     * Expands search with its close button hidden and shows the home arrow, which homePressed then
     * uses to collapse it.
     */
    public void onSearchClick() {
        view.searchClicked();
        view.setDisplayHomeAsUpEnabled(true);
        view.setSearchIconified(false);
        view.setSearchCloseButtonVisibility(false);
        isSearchIconified = false;
    }

    /**
     * For n cards this makes n tracking calls before the view is told; an empty list only
     * notifies.
     */
    public void fanzoneAdded(boolean loadFavourites, ArrayList<TaxonomyBaseResponse> cardList) {
        for(TaxonomyBaseResponse card : cardList){
            view.trackJoinedFanzone(card, cardList);
        }
        view.fanzoneAdded(loadFavourites);
    }

    /**
     * One submit action commits the new order while reordering and the selection otherwise.
     */
    public void submit() {
        if(isReordering){
            view.submitReorder();
        } else{
            view.submit();
        }
    }

    /**
     * Reads the cards before switching the title, then hands them to the reorder screen and hides
     * the search and reorder controls.
     */
    public void reorder() {
        ArrayList<TaxonomyBaseResponse> cards = view.getCardList();
        view.actionBarTitleReorder();
        view.setActionBarTitle();
        view.reorder(cards);
        view.hideSearchView(true);
        view.hideReorderView(true);
        view.setDisplayHomeAsUpEnabled(true);
        // Set after the view calls, so submit, home and resume now take the reorder paths.
        isReordering = true;
    }

    public void close() {
        view.close();
        view.slideoutExitAnimation();
    }

    /**
     * While reordering, home acts as back; otherwise it clears and collapses the search without
     * leaving the screen.
     */
    public void homePressed() {
        if(isReordering){
            onBackPressed();
        }else{
            view.cleanSearchText();
            view.setSearchCloseButtonVisibility(false);
            view.setSearchIconified(true);
            isSearchIconified = true;
        }
    }

    /**
     * First collapses an open search, unless the search closed after a selection. Otherwise it
     * leaves the current mode: the title resets to Favourites, reordering ends, the hidden
     * controls return, and the chooser page is tracked.
     */
    public void onBackPressed() {
        if (!isSearchIconified && !searchClosedAfterFanzoneSelection) {
            view.cleanSearchText();
            view.setSearchCloseButtonVisibility(false);
            view.setSearchIconified(true);
            isSearchIconified = true;
            searchClosedAfterFanzoneSelection = false;
        } else {
            Log.d("onBackPressed");
            view.backPressed();
            view.actionBarTitleFavourites();
            view.setActionBarTitle();
            isReordering = false;
            view.setDisplayHomeAsUpEnabled(false);
            view.slideoutExitAnimation();
            view.hideSearchView(false);
            view.hideReorderView(false);
            view.trackPageLoaded();
        }
    }

    /**
     * Same title reset and tracking as a back press, but it moves to the chooser without the exit
     * animation and leaves the search and reorder controls as they are.
     */
    public void onCloseReorderFragment() {
        isReordering = false;
        view.actionBarTitleFavourites();
        view.setActionBarTitle();
        view.moveBackToChooser();
        view.trackPageLoaded();

    }

    /**
     * Tracks whichever page is showing when the screen comes back.
     */
    public void onResume() {
        if (isReordering){
            view.trackReorderPageLoaded();
        } else {
            view.trackPageLoaded();
        }
    }
}
