/*
 * Shows a paged list of open leaderboards, ten per request, lets the user search them, and lets
 * the user join or leave one by tapping its row. Two adapters hold the browse and search results,
 * and isSearching decides which one the list view shows. The search menu item, pull to refresh and
 * getMoreData each send the matching list or search request; the listeners append the page and
 * update the loading indicator, the empty state and the done button. A tap goes through
 * joinRemoveLeague, which marks the row busy, flips its membership on success and keeps a count in
 * selectedNumber that enables the join button. The fragment is registered on the event bus from
 * onCreate until onDestroy, which also cancels list and search requests by their shared tag.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Iterables;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.AppsFlyerAnalyticsProvider;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.lists.ListViewFragment;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.model.events.OverlayEvent;
import com.elladex.android.model.singletons.CarouselModel;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.builders.get.LeaderBoardListRequestBuilder;
import com.elladex.backend.builders.get.LeaderBoardsSearchRequestBuilder;
import com.elladex.backend.builders.post.JoinLeaderBoardRequestBuilder;
import com.elladex.backend.builders.post.LeaveLeaderBoardRequestBuilder;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardFullResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Keeps browse state in adapter and pageToLoad, and search state in searchAdapter,
 * searchPageToLoad and query, so switching modes does not lose the other mode's items.
 */
public class JoinPublicLeaderBoardFragment extends ListViewFragment implements IFragmentVisiblity {
    /**
     * Argument key for the restored search text; onViewCreated also reads the keys "list",
     * "searchList" and "position".
     */
    public static final String QUERY = "query";
    /**
     * Privacy filter sent with every browse-list request, so only open leaderboards are requested.
     */
    private static final String PRIVACY_OPEN = "open";
    /**
     * Page size for both list and search requests, and also the divisor that turns a restored item
     * count into the next page number.
     */
    private static final int COUNT = 10;
    private SearchView searchView;
    /**
     * True while the search adapter is attached to the list; getMoreData, onRefreshStarted and the
     * menu callbacks branch on it.
     */
    public boolean isSearching;
    /**
     * Set just before the screen is left through the done button or an overlay event; it is
     * public, so other classes can read it.
     */
    public boolean isDone;
    /**
     * Text of the latest non-empty search; searchListenerFor drops responses for any other text.
     */
    private String query;
    /**
     * Next search page to request, counted from 1 like pageToLoad.
     */
    private int searchPageToLoad = 1;
    private ChooseLeagueAdapter adapter;
    private SearchLeagueAdapter searchAdapter;
    /**
     * Set as soon as any join or leave starts, so that onPause refreshes the carousel.
     */
    private boolean isDirty = false;
    private View doneButtonView;
    private View emptyStateView;
    private View joinButton;
    /**
     * Joins minus leaves completed on this screen; the join button is enabled only while this
     * count is above zero.
     */
    private int selectedNumber = 0;

    /**
     * Builds both adapters, refills them from the arguments when present, works out the next page
     * for each and attaches the adapter that matches the restored mode. With no query and no
     * restored items it requests page 1 of open leaderboards; with restored items it scrolls back
     * to the saved position and sends no request. The done button and empty state are added last,
     * and each is created only while its field is still null.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new ChooseLeagueAdapter(getActivity());
        searchAdapter = new SearchLeagueAdapter(getActivity());
        int position = 0;
        if (getArguments() != null) {
            query = getArguments().getString(QUERY, "");
            LeaderBoardFullResponse[] list = (LeaderBoardFullResponse[]) getArguments().getParcelableArray("list");
            if (list != null) adapter.addAll(list);
            LeaderBoardFullResponse[] searchList = (LeaderBoardFullResponse[]) getArguments().getParcelableArray("searchList");
            if (searchList != null) searchAdapter.addAll(searchList);
            position = getArguments().getInt("position", 0);
        }

        // Continue paging after the items restored from the arguments
        pageToLoad = (int) Math.floor((adapter.getCount() / ((double) COUNT)) + 1);
        // Example: 25 restored items give floor(2.5 + 1) = 3, so the partly filled page 3 is
        // requested again; 20 items also give 3, and 0 items give 1.
        searchPageToLoad = (int) Math.floor((searchAdapter.getCount() / ((double) COUNT)) + 1);
        if (TextUtils.isEmpty(query)) {
            if (adapter.getCount() == 0) {
                getListView().setAdapter(adapter);
                LeaderBoardListRequestBuilder.newBuilder(pageToLoad, PRIVACY_OPEN, COUNT, 0).setErrorListener(errorListener).setResponseListener(loadListener, LeaderBoardFullResponse[].class).setTag(getClass().getSimpleName()).build().execute();
                setIsLoading(true);
            } else {
                getListView().setAdapter(adapter);
                getListView().setSelection(position);
                setIsLoading(false);
            }
        } else {
            // In a restored search, only the search adapter is attached here, and the loading
            // indicator stays on while that adapter holds no items.
            isSearching = true;
            getListView().setAdapter(searchAdapter);
            if (searchAdapter.getCount() == 0) setIsLoading(true);
            else setIsLoading(false);
        }
        initDoneButton();
        initEmptyState();
    }

    /**
     * Pushes any membership changes made here to the carousel when the screen is paused.
     */
    @Override
    public void onPause() {
        if (isDirty) CarouselModel.getInstance().refresh();
        super.onPause();
    }

    /**
     * Unregisters from the event bus and cancels list and search requests by their shared
     * class-name tag. It then releases the adapters and the added views.
     */
    @Override
    public void onDestroy() {
        EventBusProvider.getInstance().unregister(this);
        VolleySingleton.getInstance().cancelAll(getClass().getSimpleName());
        if (mPullToRefreshLayout != null) mPullToRefreshLayout.setRefreshing(false);
        adapter = null;
        searchAdapter = null;
        doneButtonView = null;
        emptyStateView = null;
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * Registers for event bus delivery of OverlayEvent through onOverlayEvent; onDestroy holds the
     * matching unregister.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusProvider.getInstance().register(this);
    }

    /**
     * Inflates the search action and ties it to the two list modes. Expanding the search view
     * switches to the search adapter. Collapsing it switches back and reloads page 1 when the
     * browse list is empty.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.generic_search_menu, menu);
        final MenuItem item = menu.findItem(R.id.search);
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Only a first expand clears the search results, so results restored while
                // isSearching is already true are kept.
                if (!isSearching) {
                    isSearching = true;
                    getListView().setAdapter(searchAdapter);
                    searchAdapter.clear();
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                isSearching = false;
                getListView().setAdapter(adapter);
                // Clears any no-results message left by searchListener, because the browse list
                // uses its own empty state view instead.
                setIsEmpty(false, "");
                if (adapter.getCount() == 0) {
                    pageToLoad = 1;
                    LeaderBoardListRequestBuilder.newBuilder(pageToLoad, PRIVACY_OPEN, COUNT, 0).setErrorListener(errorListener).setResponseListener(loadListener, LeaderBoardFullResponse[].class).setTag(JoinPublicLeaderBoardFragment.this.getClass().getSimpleName()).build().execute();
                    setIsLoading(true);
                }
                return true;
            }
        });
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        // Restores a search in progress: the view is expanded and refilled without submitting, and
        // its focus is cleared. Because isSearching is already true, the expand listener keeps the
        // restored results.
        if (isSearching && !TextUtils.isEmpty(query)) {
            item.expandActionView();
            searchView.setQuery(query, false);
            searchView.clearFocus();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself; searching
                // happens on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every keystroke restarts the search from page 1 and clears the old results. An
                // empty query leaves the current results and query untouched. Earlier requests are
                // not cancelled, but responses for a query that is no longer current are dropped.
                if (query != null && query.length() > 0) {
                    JoinPublicLeaderBoardFragment.this.query = query;
                    searchPageToLoad = 1;
                    searchAdapter.clear();
                    LeaderBoardsSearchRequestBuilder.newBuilder(query, searchPageToLoad, COUNT).setResponseListener(searchListenerFor(query), LeaderBoardFullResponse[].class).setErrorListener(searchErrorListener).setTag(JoinPublicLeaderBoardFragment.this.getClass().getSimpleName()).build().execute();
                    resetListAndShowPreloader();
                }
                return false;
            }
        });
    }

    /**
     * Adds the bottom button bar to the list container and lays the list out above it. The join
     * button either calls LeaderBoardContainerFragment.showOverlay or sets isDone and goes back.
     */
    private void initDoneButton() {
        if (doneButtonView == null && getActivity() != null) {
            RelativeLayout parentView = (RelativeLayout) view.findViewById(R.id.ptrListWithButtonBarListContainer);
            doneButtonView = getActivity().getLayoutInflater().inflate(R.layout.done_button_view, null);
            // The bar starts hidden while the browse list is empty; loadListener shows it once
            // items arrive.
            doneButtonView.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins the button bar to the bottom.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            doneButtonView.setLayoutParams(lp);
            RelativeLayout.LayoutParams listViewLayouParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.ptrListWithButtonBarList).getLayoutParams();
            // Places the list above the bar using the id of the inflated bar's root view.
            listViewLayouParams.addRule(RelativeLayout.ABOVE, doneButtonView.getId());
            view.findViewById(R.id.ptrListWithButtonBarList).setLayoutParams(listViewLayouParams);
            joinButton = doneButtonView.findViewById(R.id.joinPublicDone);
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The overlay is shown only when the carousel key exists, the user overlay
                    // preference is off and the browse list has items; every other case sets
                    // isDone and goes back.
                    if (PreferencesHelper.getCarouselKeyExists()) {
                        if (!PreferencesHelper.getShowUserOverlay() && adapter.getCount() > 0) {
                            LeaderBoardContainerFragment.showOverlay(getActivity());
                        } else {
                            isDone = true;
                            getActivity().onBackPressed();
                        }
                    } else {
                        isDone = true;
                        getActivity().onBackPressed();
                    }
                }
            });
            parentView.addView(doneButtonView);
        }
    }

    /**
     * Adds a hidden, centred empty-state view to the list container. It is added after the button
     * bar, so it is drawn above it, and the load and error listeners make it visible when their
     * list stays empty.
     */
    private void initEmptyState() {
        if (emptyStateView == null && getActivity() != null) {
            RelativeLayout parentView = (RelativeLayout) view.findViewById(R.id.ptrListWithButtonBarListContainer);
            emptyStateView = getActivity().getLayoutInflater().inflate(R.layout.join_public_empty_state, null);
            emptyStateView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            emptyStateView.setLayoutParams(lp);
            parentView.addView(emptyStateView);
        }
    }

    /**
     * Reapplies the action bar title and search navigation each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        onFragmentBecameVisible();
    }

    /**
     * Pull to refresh reloads page 1 of the current mode. The done button and empty state are
     * hidden, and the matching adapter and page counter are reset before the request is sent.
     */
    @Override
    public void onRefreshStarted(View view) {
        if (doneButtonView != null) doneButtonView.setVisibility(View.GONE);
        if (emptyStateView != null) emptyStateView.setVisibility(View.GONE);
        resetListAndShowPreloader();
        if (!isSearching) {
            pageToLoad = 1;
            adapter.clear();
            LeaderBoardListRequestBuilder.newBuilder(pageToLoad, PRIVACY_OPEN, COUNT, 0).setErrorListener(errorListener).setResponseListener(loadListener, LeaderBoardFullResponse[].class).setTag(getClass().getSimpleName()).build().execute();
            setIsLoading(true);
        } else {
            searchPageToLoad = 1;
            searchAdapter.clear();
            // In search mode the refresh repeats the stored query, and searchListenerFor guards
            // the result like any other search.
            LeaderBoardsSearchRequestBuilder.newBuilder(query, searchPageToLoad, COUNT).setResponseListener(searchListenerFor(query), LeaderBoardFullResponse[].class).setErrorListener(searchErrorListener).setTag(getClass().getSimpleName()).build().execute();
            setIsLoading(true);
        }
    }

    /**
     * Requests the next page of the current mode. The counter is raised before the request, and a
     * response with no items lowers it again. Example: pageToLoad goes from 3 to 4, page 4 comes
     * back empty and the counter returns to 3, so the next call asks for page 4 again.
     */
    @Override
    public void getMoreData() {
        if (!isSearching) {
            pageToLoad++;
            LeaderBoardListRequestBuilder.newBuilder(pageToLoad, PRIVACY_OPEN, COUNT, 0).setErrorListener(errorListener).setResponseListener(loadListener, LeaderBoardFullResponse[].class).setTag(getClass().getSimpleName()).build().execute();
        } else {
            searchPageToLoad++;
            LeaderBoardsSearchRequestBuilder.newBuilder(query, searchPageToLoad, COUNT).setResponseListener(searchListenerFor(query), LeaderBoardFullResponse[].class).setErrorListener(searchErrorListener).setTag(getClass().getSimpleName()).build().execute();
        }
    }

    /**
     * Sets the search-style action bar with the join-public title when the host is either of the
     * two activity types; any other host leaves the action bar unchanged.
     */
    @Override
    public void onFragmentBecameVisible() {
        if (getActivity() instanceof OldIndestructibleMainActivity)
            ((OldIndestructibleMainActivity) getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_SEARCH, getString(R.string.acionbar_join_public));
        else if (getActivity() instanceof JoinLeaderBoardActivity)
            ((JoinLeaderBoardActivity) getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_SEARCH, getString(R.string.acionbar_join_public));
    }

    @Override
    public void onFragmentBecameInvisible() {

    }

    /**
     * Leaves search mode and iconifies the search view; searchView is assigned in
     * onCreateOptionsMenu, so that method must have run first.
     */
    public void closeSearch() {
        isSearching = false;
        searchView.setIconified(true);
    }

    /**
     * Otto subscriber for OverlayEvent: it marks the screen done and then calls onBackPressed
     * twice in a row.
     */
    @Subscribe
    public void onOverlayEvent(OverlayEvent overlayEvent) {
        isDone = true;
        getActivity().onBackPressed();
        getActivity().onBackPressed();
    }

    /**
     * Toggles one leaderboard's membership: a member leaves and a non-member joins. Nothing
     * happens unless AccountUtils.isLoggedIn passes and no request is already running for that
     * row, so repeated taps cannot send a second request. isProgress shows the spinner until the
     * response arrives; on failure only the spinner is cleared and membership stays as it was.
     */
    private void joinRemoveLeague(final LeaderBoardFullResponse leaderBoard, final ArrayAdapter passedAdapter) {
        if (AccountUtils.isLoggedIn(getActivity(), true, null, null) && !leaderBoard.isProgress) {
            isDirty = true;
            leaderBoard.isProgress = true;
            if (leaderBoard.isMember) {
                LeaveLeaderBoardRequestBuilder.newBuilder(leaderBoard.id).setTag(getClass().getSimpleName() + leaderBoard.id).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.dispatchError(error);
                        leaderBoard.isProgress = false;
                        passedAdapter.notifyDataSetChanged();
                    }
                }).setResponseListener(new Response.Listener<LeaderBoardFullResponse>() {
                    @Override
                    public void onResponse(LeaderBoardFullResponse newItem) {
                        // On a successful leave, the profile's leaderboard count is copied from
                        // the response and the carousel is refreshed before the row is updated.
                        UserProfileModel.getInstance().num_leaderboards = newItem.currentUser.num_leaderboards;
                        CarouselModel.getInstance().refresh();
                        leaderBoard.isProgress = false;
                        // The count can drop below zero when the league was joined before this
                        // screen opened. Example: leaving one such league gives -1, then joining
                        // another gives 0, so the join button stays disabled.
                        selectedNumber--;
                        leaderBoard.isMember = false;
                        passedAdapter.notifyDataSetChanged();
                        if (joinButton != null) {
                            joinButton.setEnabled(selectedNumber > 0);
                        }
                    }
                }, LeaderBoardFullResponse.class).build().execute();
            } else {
                JoinLeaderBoardRequestBuilder.newBuilder(leaderBoard.id).setTag(getClass().getSimpleName() + leaderBoard.id).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.dispatchError(error);
                        leaderBoard.isProgress = false;
                        passedAdapter.notifyDataSetChanged();
                    }
                }).setResponseListener(new Response.Listener<LeaderBoardFullResponse>() {
                    @Override
                    public void onResponse(LeaderBoardFullResponse newItem) {
                        UserProfileModel.getInstance().num_leaderboards = newItem.currentUser.num_leaderboards;
                        CarouselModel.getInstance().refresh();
                        // Records the join in Mixpanel as a public league, with the response's id,
                        // name and taxonomies.
                        MixpanelAnalyticsProvider.joinedPredictionLeague(newItem.id, "public", newItem.name, newItem.taxonomies);
                        leaderBoard.isProgress = false;
                        selectedNumber++;
                        leaderBoard.isMember = true;
                        passedAdapter.notifyDataSetChanged();
                        if (joinButton != null) {
                            joinButton.setEnabled(selectedNumber > 0);
                        }
                        // AppsFlyer is told only about leagues whose id is in the stored tracking
                        // set.
                        if(shouldTrackPredictionLeagueToAppsFlyer(newItem.id)) {
                            AppsFlyerAnalyticsProvider.trackJoinedPredictionLeague(leaderBoard.id);
                        }
                    }
                }, LeaderBoardFullResponse.class).build().execute();
            }
            // Redraws at once so the row shows its spinner while the request runs.
            if (passedAdapter != null) passedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares the id as a decimal string against the stored set, so id 42 matches only the entry
     * "42".
     */
    private boolean shouldTrackPredictionLeagueToAppsFlyer(final int predictionLeagueId) {
        return PreferencesHelper.getPredictionLeaguesToBeTracked().contains(String.valueOf(predictionLeagueId));
    }

    /**
     * Hands a search page on to searchListener only while its query is still the current one.
     */
    private Response.Listener<LeaderBoardFullResponse[]> searchListenerFor(final String searchedQuery) {
        return new Response.Listener<LeaderBoardFullResponse[]>() {
            @Override
            public void onResponse(LeaderBoardFullResponse[] newItems) {
                // A slow response for "ab" that arrives after "abc" was typed adds nothing here;
                // TextUtils.equals also counts two nulls as equal.
                if (TextUtils.equals(searchedQuery, query)) searchListener.onResponse(newItems);
            }
        };
    }

    /**
     * Appends a search page while the fragment is visible, and a page with no items lowers
     * searchPageToLoad so that page is requested again next time. When no results are held at all,
     * it passes the no-results text to setIsEmpty and hides the done button.
     */
    private final Response.Listener<LeaderBoardFullResponse[]> searchListener = new Response.Listener<LeaderBoardFullResponse[]>() {
        @Override
        public void onResponse(LeaderBoardFullResponse[] newItems) {
            if (isVisible()) {
                if (newItems.length == 0) searchPageToLoad--;
                setIsLoading(false);
                // The set keeps insertion order and skips items already present, as judged by
                // LeaderBoardFullResponse's equality.
                searchAdapter.addAll(newItems);
                if (searchAdapter.getCount() == 0) {
                    setIsEmpty(true, getActivity().getString(R.string.join_public_leagues_empty_search));
                    doneButtonView.setVisibility(View.GONE);
                } else doneButtonView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Appends a browse page while visible, rolling pageToLoad back the same way on an empty page.
     * An empty browse list shows the empty state view rather than setIsEmpty, and the done button
     * is shown only when items exist.
     */
    private final Response.Listener<LeaderBoardFullResponse[]> loadListener = new Response.Listener<LeaderBoardFullResponse[]>() {
        @Override
        public void onResponse(LeaderBoardFullResponse[] newItems) {
            if (isVisible()) {
                if (newItems.length == 0) pageToLoad--;
                setIsLoading(false);
                adapter.addAll(newItems);
                // Needed because the adapter's addAll does not notify observers by itself.
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    if (emptyStateView != null) emptyStateView.setVisibility(View.VISIBLE);
                    doneButtonView.setVisibility(View.GONE);
                } else doneButtonView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Stops the loading indicator and reports a failed search; the empty state view appears only
     * if no search results are held.
     */
    private final Response.ErrorListener searchErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (isVisible()) {
                setIsLoading(false);
                ErrorUtils.dispatchError(error);
                if (searchAdapter.getCount() == 0) {
                    if (emptyStateView != null) emptyStateView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Handles failed browse requests the same way, checked against the browse adapter's count.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (isVisible()) {
                setIsLoading(false);
                ErrorUtils.dispatchError(error);
                if (adapter.getCount() == 0) {
                    if (emptyStateView != null) emptyStateView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Browse-list adapter that stores items in its own insertion-ordered set instead of
     * ArrayAdapter's storage, so count, lookup, addAll and clear all go through that set. Each row
     * shows a name, an avatar and either a tick or a spinner, and a tap toggles membership through
     * joinRemoveLeague.
     */
    private class ChooseLeagueAdapter extends ArrayAdapter<LeaderBoardFullResponse> {
        private final LinkedHashSet<LeaderBoardFullResponse> list;
        private final LayoutInflater inflater;
        private final int imageSize;

        @SuppressWarnings("ConstantConditions")
        public ChooseLeagueAdapter(Context context) {
            super(context, 0);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageSize = getResources().getDimensionPixelSize(R.dimen.teamIconSize);
            list = new LinkedHashSet<>();
        }

        /**
         * Copies the set into a new array in display order, the same type that onViewCreated reads
         * back from the "list" argument.
         */
        public Parcelable[] getItems() {
            return list.toArray(new LeaderBoardFullResponse[list.size()]);
        }

        @Override
        public void addAll(LeaderBoardFullResponse... items) {
            // Empty arrays are ignored. Unlike ArrayAdapter.addAll, this does not notify
            // observers, so a redraw needs its own notifyDataSetChanged call.
            if (items.length > 0) list.addAll(new ArrayList<>(Arrays.asList(items)));
        }

        @Override
        public void clear() {
            // Empties the set without notifying observers.
            list.clear();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public LeaderBoardFullResponse getItem(final int position) {
            // Walks the set up to the position, so lookup cost grows with the index; a position
            // past the end returns null, and getView then leaves the row unbound.
            return list.size() > position ? Iterables.get(list, position) : null;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses the recycled row's ViewHolder when a row is passed in; otherwise it inflates
            // a new row and tags it with a new holder.
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.join_public_league_row, viewGroup, false);
                viewHolder.name = (TextView) view.findViewById(R.id.joinPublicLeagueName);
                viewHolder.image = (ImageView) view.findViewById(R.id.joinPublicLeagueImage);
                viewHolder.tick = (ImageView) view.findViewById(R.id.joinPublicLeagueTick);
                viewHolder.progress = view.findViewById(R.id.joinPublicLeagueProgress);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final LeaderBoardFullResponse leaderBoard = getItem(position);
            if (leaderBoard != null) {
                viewHolder.tick.setVisibility(View.VISIBLE);
                // The spinner replaces the tick while a join or leave is in flight, and the tick's
                // image then shows whether the user is a member.
                if (leaderBoard.isProgress) {
                    viewHolder.progress.setVisibility(View.VISIBLE);
                    viewHolder.tick.setVisibility(View.GONE);
                } else {
                    viewHolder.progress.setVisibility(View.GONE);
                    viewHolder.tick.setVisibility(View.VISIBLE);
                }
                if (leaderBoard.isMember) viewHolder.tick.setImageResource(R.drawable.chosen_league_tick);
                else viewHolder.tick.setImageResource(R.drawable.add_league_tick);
                viewHolder.name.setText(leaderBoard.name);
                ImageLoader.getInstance().displayImage(leaderBoard.getAvatarUrl(imageSize, imageSize), viewHolder.image, ImageUtils.getLeaderBoardImageOptions(true));
                // The click listener is rebound on every bind because a recycled row can show a
                // different leaderboard.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the browse adapter, so the request callbacks redraw this list.
                        joinRemoveLeague(leaderBoard, adapter);
                    }
                });
            }
            return view;
        }

        /**
         * Cached child views of one row, stored in the row's tag.
         */
        class ViewHolder {
            View progress;
            TextView name;
            ImageView image;
            ImageView tick;
        }
    }

    /**
     * Search-result adapter with the same set-backed storage and row layout as
     * ChooseLeagueAdapter; only the adapter passed on tap differs.
     */
    private class SearchLeagueAdapter extends ArrayAdapter<LeaderBoardFullResponse> {
        private final LinkedHashSet<LeaderBoardFullResponse> list;
        private final LayoutInflater inflater;
        private final int imageSize;

        @SuppressWarnings("ConstantConditions")
        public SearchLeagueAdapter(Context context) {
            super(context, 0);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageSize = getResources().getDimensionPixelSize(R.dimen.teamIconSize);
            list = new LinkedHashSet<>();
        }

        @Override
        public void addAll(LeaderBoardFullResponse... items) {
            if (items.length > 0) list.addAll(new ArrayList<>(Arrays.asList(items)));
        }

        /**
         * Array copy in display order, matching the "searchList" argument read in onViewCreated.
         */
        public Parcelable[] getItems() {
            return list.toArray(new LeaderBoardFullResponse[list.size()]);
        }

        @Override
        public void clear() {
            list.clear();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public LeaderBoardFullResponse getItem(final int position) {
            // Returns null past the end, as the browse adapter does.
            return list.size() > position ? Iterables.get(list, position) : null;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.join_public_league_row, viewGroup, false);
                viewHolder.name = (TextView) view.findViewById(R.id.joinPublicLeagueName);
                viewHolder.image = (ImageView) view.findViewById(R.id.joinPublicLeagueImage);
                viewHolder.tick = (ImageView) view.findViewById(R.id.joinPublicLeagueTick);
                viewHolder.progress = view.findViewById(R.id.joinPublicLeagueProgress);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final LeaderBoardFullResponse leaderBoard = getItem(position);
            if (leaderBoard != null) {
                if (leaderBoard.isProgress) {
                    viewHolder.progress.setVisibility(View.VISIBLE);
                    viewHolder.tick.setVisibility(View.GONE);
                } else {
                    viewHolder.progress.setVisibility(View.GONE);
                    viewHolder.tick.setVisibility(View.VISIBLE);
                }
                if (leaderBoard.isMember) viewHolder.tick.setImageResource(R.drawable.chosen_league_tick);
                else viewHolder.tick.setImageResource(R.drawable.add_league_tick);
                viewHolder.name.setText(leaderBoard.name);
                ImageLoader.getInstance().displayImage(leaderBoard.getAvatarUrl(imageSize, imageSize), viewHolder.image, ImageUtils.getLeaderBoardImageOptions(true));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the search adapter, so the row redraws in the search list.
                        joinRemoveLeague(leaderBoard, searchAdapter);
                    }
                });
            }
            return view;
        }

        class ViewHolder {
            View progress;
            TextView name;
            ImageView image;
            ImageView tick;
        }
    }
}
