/*
 * Drives a paged, searchable grid of taxonomy cards that the user picks from, then saves the
 * picks. Browsing and searching each keep their own page counter and their own set of page keys
 * already requested. Both write into the one shared Cards object, so a search replaces the browse
 * list and closing search reloads it from page one. Interactor callbacks land on this class: list
 * and search results feed the adapters, and saving runs as a chain of requests in which each
 * success starts the next step. Calls from the view (footer reached, query changed, card tapped,
 * search closed) switch modes and reset paging.
 */
package com.elladex.android.main.fanzone.presenter;

import com.android.volley.VolleyError;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.fanzone.interactor.FanzoneChooserFragmentInteractor;
import com.elladex.android.main.fanzone.interfaces.FanzoneChooserFragmentInterface;
import com.elladex.android.main.fanzone.model.Card;
import com.elladex.android.main.fanzone.model.Cards;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ServicesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class FanzoneChooserFragmentPresenter implements FanzoneChooserFragmentInteractor.Callback {

    private static final String TAG = "FanzoneChooserFragmentPresenter";

    private static final String FANZONES_SELECTED = "FanzonesSelected";

    private final static String VOLLEY_SEARCH_TAG = "FanzoneChooserSearch";
    /**
     * With a minimum of one, the continue button shows when exactly one card is picked and hides
     * when none are; see setSelection.
     */
    private final static int MINIMUM_FANZONES_TO_SELECT = 1;

    private final FanzoneChooserFragmentInterface view;
    private final FanzoneChooserFragmentInteractor interactor;
    private final Cards cards;
    /**
     * Read from the cards once; when true, saving replaces the user's set and selection counts
     * never toggle the continue button.
     */
    private final boolean loadFavourites;

    private String searchQuery;

    /**
     * Page numbers, as strings, already requested for browsing; add() returning false stops a
     * second request for the same page, e.g. when the footer is reached twice before that page
     * returns.
     */
    private Set<String> request;
    private Set<String> searchRequest;

    /**
     * Next page to fetch, starting at 1 and advanced only when a page arrives.
     */
    private AtomicInteger page;
    private AtomicInteger searchPage;

    private boolean isInSearchMode;
    /**
     * Set when an empty page arrives so onGetFooter stops fetching, until enableFooter clears it.
     */
    private boolean isFooterHidden;
    /**
     * Set once a search has replaced the cards, so closing search must reload the browse list.
     */
    private boolean resetListOnSearchClose;
    /**
     * Locks selection after a pick made in search mode; onSearchClosed releases it.
     */
    private boolean isOnlyOneItemSelected;
    /**
     * Set by any toggle, even one later undone, and lets submit skip the save in favourites mode.
     */
    private boolean isModified;

    public FanzoneChooserFragmentPresenter(FanzoneChooserFragmentInterface view, FanzoneChooserFragmentInteractor interactor, Cards cards) {
        this.view = view;
        this.interactor = interactor;
        this.page = new AtomicInteger(1);
        this.searchPage = new AtomicInteger(1);
        this.request = Collections.newSetFromMap(new HashMap<String, Boolean>());
        this.searchRequest = Collections.newSetFromMap(new HashMap<String, Boolean>());
        this.isInSearchMode = false;
        this.isFooterHidden = false;
        this.resetListOnSearchClose = false;
        this.isOnlyOneItemSelected = false;
        this.cards = cards;
        this.loadFavourites = cards.getLoadFavourites();
        this.isModified = false;
    }

    public void onCreate() {
        taxonomyList(false);
    }

    public void reset(boolean shouldResetPaging) {
    }

    /**
     * An empty page hides the footer so paging stops, yet the result is still merged and the grid
     * still shown.
     */
    public void setupAdapter(TaxonomyResponse[] response, boolean loadMore) {
        // if there are no more elements (either finished or removed previously)
        if ((response == null || response.length == 0)) {
            Log.d("reached the end of the list");
            disableFooter();
        }

        cards.addAll(new Cards(response), loadMore, false);

        // Advanced on every arriving page, empty or not, so the next footer fetch asks for the
        // following page.
        page.incrementAndGet();

        view.showProgressBar(false);
        view.showGridView(true);
        view.setupAdapter(cards);
    }

    public void setupSearchAdapter(TaxonomyResponse[] response, boolean loadMore) {

        // if there are no more elements
        if ((response == null || response.length == 0)) {
            Log.d("reached the end of the list");
            disableFooter();
        }

        // A first search page clears whatever the grid held, browse results included; later pages
        // add to it.
        if (!loadMore) {
            cards.reset();
        }

        cards.addAll(new Cards(response), loadMore, isInSearchMode);

        searchPage.incrementAndGet();

        view.setupSearchAdapter(cards);
    }

    @Override
    public void onTaxonomyListRequestSuccess(TaxonomyResponse[] response, boolean loadMore) {
        setupAdapter(response, loadMore);
    }

    @Override
    public void onTaxonomyListRequestError(VolleyError error, boolean loadMore) {
        // this request failed, failed request must be removed
        request.remove(Integer.toString(page.get()));
        view.showProgressBar(false);
        ErrorUtils.logCrashlyticsException(new Exception("taxonomyListRequestError " + error.getMessage() + "paginated " + loadMore));
    }

    @Override
    public void addTaxonomiesSuccess() {
        // Adding is the first of three steps: add taxonomies, set this flag, fetch the user; an
        // error at any step reports fanzoneAddRequestError.
        interactor.setUserFlag(FANZONES_SELECTED, TAG, this);
    }

    @Override
    public void addTaxonomiesError(VolleyError error) {
        view.fanzoneAddRequestError();
    }

    @Override
    public void setTaxonomiesSuccess() {
        ArrayList<TaxonomyBaseResponse> taxonomies = new ArrayList<>();
        // The list grows inside the loop, so each analytics call gets the taxonomies handled so
        // far; with three selections the calls receive one, two and three items.
        for (Map.Entry<Long, Card> entry : cards.getSelectedCards().entrySet()){
            TaxonomyBaseResponse item = entry.getValue().getTaxonomy();
            taxonomies.add(item);
            MixpanelAnalyticsProvider.joinedFanzone(null, entry.getValue().getName(), entry.getKey(), taxonomies);
        }

        // Reached after submit in favourites mode, where the whole selection replaced the user's
        // set; the profile is synced before the view closes.
        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
        view.close();
    }

    @Override
    public void setTaxonomiesError(VolleyError error) {
        view.fanzoneSetRequestError();
    }

    @Override
    public void setUserFlagSuccess() {
        interactor.getUser(TAG, this);
    }

    @Override
    public void setUserFlagError(VolleyError error) {
        view.fanzoneAddRequestError();
    }

    @Override
    public void searchRequestSuccess(TaxonomyResponse[] response, boolean loadMore) {
        // Reports the query and the result count, zero when the response is null, before the grid
        // is rebuilt.
        view.trackUpdatedCards(searchQuery, true, response == null ? 0 : response.length, null);
        view.showProgressBar(false);
        view.showGridView(true);

        setupSearchAdapter(response, loadMore);

        // Only a first page with nothing in it counts as no results; an empty later page just ends
        // paging through setupSearchAdapter.
        final boolean emptyResultSet = !loadMore && (response == null || response.length == 0);
        if (emptyResultSet) {
            view.showEmptyResults(true);
            if (!loadFavourites){
                view.hideButtonToContinue();
            }
        } else {
            view.showEmptyResults(false);
            // Shows the button whenever getTotalSelected is above zero, in either mode.
            if (cards.getTotalSelected() > 0){
                view.showButtonToContinue();
            }
        }
    }

    @Override
    public void searchRequestError(VolleyError error, boolean loadMore) {
        view.trackUpdatedCards(searchQuery, false, 0, error.getMessage());
        // Freeing the page key lets a later footer hit retry it; as with the list error there is no
        // automatic retry here.
        searchRequest.remove(Integer.toString(searchPage.get()));
        view.showProgressBar(false);
        ErrorUtils.logCrashlyticsException(new Exception("searchRequestError " + error.getMessage() + "paginated " + loadMore));
    }

    @Override
    public void getUserRequestSuccess(UserProfileModel response) {
        // Replaces the cached profile with the fetched one, the last step of the add chain, before
        // telling the view the fanzones were added.
        UserProfileModel.getInstance().startRefresh();
        UserProfileModel.getInstance().setInstance(response);
        view.fanzonesAdded();
    }

    @Override
    public void getUserRequestError(VolleyError error) {
        view.fanzoneAddRequestError();
    }

    private void taxonomyList(boolean loadMore) {
        // Requests only if this page key is new; the key stays until a list error or
        // onSearchClosed clears it.
        if (request.add(Integer.toString(page.get()))) {
            interactor.taxonomyListRequest(Integer.toString(page.get()), TAG, loadMore, this);
        }
    }

    private void taxonomySearch(String query, boolean loadMore) {
        view.showEmptyResults(false);

        // Same page-key guard as the browse list, using the search counter and key set that
        // onQueryTextChange resets.
        if (searchRequest.add(Integer.toString(searchPage.get()))) {
            interactor.search(query, VOLLEY_SEARCH_TAG, Integer.toString(searchPage.get()), loadMore, this);
        }
    }

    /**
     * Called when the grid's footer is reached; fetches the next page of whichever list is
     * showing, unless the last page came back empty.
     */
    public void onGetFooter() {
        if (!isFooterHidden) {
            if (isInSearchMode) {
                taxonomySearch(searchQuery, true);
            } else {
                taxonomyList(true);
            }
        }
    }

    /**
     * Toggle a card selection.<br/>
     * When onlyOneItemSelected in true, the card selection will not be allowed.
     *
     * @param position The position of the card.
     * @return True if card was selected, false otherwise.
     */
    public boolean setSelection(int position) {
        if (isOnlyOneItemSelected) {
            return false;
        } else {
            isModified = true;
            boolean isSelected = cards.setSelection(position);

            long totalFanzonesSelected = cards.getTotalSelected();

            if (!loadFavourites){
                // fanzoneLeft = 1 - selected: 0 selected gives 1 and hides the button, 1 selected
                // gives 0 and shows it, 2 or more give negative values and leave it as it is.
                long fanzoneLeft = MINIMUM_FANZONES_TO_SELECT - totalFanzonesSelected;
                if ((fanzoneLeft == 0) && !view.isButtonToContinueVisible()) {
                    view.showButtonToContinue();
                } else if (fanzoneLeft == 1) {
                    view.hideButtonToContinue();
                }
            }

            // A pick during search locks further picks and asks the view to close search after 400
            // ms.
            if (isInSearchMode) {
                isOnlyOneItemSelected = true;
                view.closeSearchafterMs(400L);
            }

            return isSelected;
        }
    }

    public void submit() {
        // Favourites mode replaces the user's set with setTaxonomies, or just closes if nothing
        // was toggled; otherwise the picks are added and the add chain begins.
        if (loadFavourites){
            if (isModified){
                interactor.setTaxonomies(cards.getSelectedIds(), TAG, this);
            } else {
                view.close();
            }
        } else {
            interactor.addTaxonomies(cards.getSelectedIds(), TAG, this);
        }

    }

    public void onQueryTextSubmit(String query) {
        Log.d("onQueryTextSubmit for " + query);
    }

    public void onQueryTextChange(String query) {
        Log.d("onQueryTextChange for " + query);

        // Any text change, even clearing the field, enters search mode.
        enableSearchMode();
        view.showEmptyResultView(false);

        view.showGridView(!query.isEmpty());

        // A new search runs only for non-empty text that differs, ignoring case, from the last
        // seen query; typing "Rock" after "rock" starts nothing.
        final boolean searchModifi = (query != null) && !query.isEmpty() && !query.equalsIgnoreCase(searchQuery);
        if (searchModifi) {
            // Cancels the older query's in-flight request, then restarts search paging at page 1
            // with an empty key set.
            interactor.cancelSearchRequest(VOLLEY_SEARCH_TAG);
            resetListOnSearchClose = true;
            view.showGridView(false);
            view.showProgressBar(true);
            view.setScrollToTheTop();

            searchPage.set(1);
            searchRequest.clear();
            searchQuery = query;

            enableFooter();

            // The request uses the trimmed text while searchQuery keeps it as typed.
            taxonomySearch(query.trim(), false);
        }

        // Stored even when no search ran, so clearing the field and retyping the same text starts
        // a fresh search.
        searchQuery = query;
    }

    public void onSearchClicked() {
        enableFooter();
    }

    public void enableSearchMode() {
        isInSearchMode = true;
    }

    public void onSearchClosed() {
        isOnlyOneItemSelected = false;
        view.showEmptyResults(false);
        isInSearchMode = false;
        enableFooter();

        // If a search replaced the cards, browse paging restarts from page 1 with the cards
        // cleared; otherwise the browse list is still in place and is just shown again.
        if (resetListOnSearchClose) {
            resetListOnSearchClose = false;
            searchQuery = null;

            page.set(1);
            request.clear();
            cards.reset();

            view.showProgressBar(true);
            view.showGridView(false);
            view.setScrollToTheTop();

            taxonomyList(false);
        } else {
            view.showGridView(true);
        }
    }

    private void enableFooter() {
        isFooterHidden = false;
        view.showFooter();
    }

    private void disableFooter() {
        isFooterHidden = true;
        view.hideFooter();
    }

    /**
     * Returns the taxonomy of each selected card, in the order the map yields its values.
     */
    public ArrayList<TaxonomyBaseResponse> getSelectedCards() {
        return transform(cards.getSelectedCards());
    }

    private ArrayList<TaxonomyBaseResponse> transform(Map<Long, Card> selectedCards) {
        ArrayList<TaxonomyBaseResponse> result = new ArrayList<>();
        for (Card c: selectedCards.values()) {
            result.add(c.getTaxonomy());
        }
        return result;
    }
}
