/*
 * Lets the user pick up to five taxonomies (shown as leagues) for a leaderboard being created,
 * using the CreateLeaderBoardRequest passed in under "BASIC" as the shared state that records the
 * picks. A paged list request fills the main adapter with the current picks followed by server
 * items, and expanding the search menu swaps in a second adapter fed by paged search requests.
 * Both adapters toggle a row's choosenTaxonomy flag and add it to or remove it from
 * item.choosenTaxonomies, then re-sort so picked rows sit under their own sticky header. The done
 * button, via onBackPressed, asks for a suggested end date for the picks and then posts an event
 * back to CreateLeaderBoardFragment with the updated request.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.components.lists.HeaderListFragment;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.model.events.LeaderBoardNavigationEvent;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.ToastUtils;
import com.elladex.backend.builders.get.LeaderBoardCompetitionsListRequestBuilder;
import com.elladex.backend.builders.get.LeaderBoardCompetitionsSearchRequestBuilder;
import com.elladex.backend.builders.get.SuggestedEndDateRequestBuilder;
import com.elladex.backend.models.requests.CreateLeaderBoardRequest;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.network.EllaDexRequest;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.EventBusProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ChooseTaxonomiesFragment extends HeaderListFragment implements IFragmentVisiblity {

    /**
     * Page size sent with every list and search request.
     */
    private static final int COUNT = 10;
    /**
     * Request object shared with CreateLeaderBoardFragment; its choosenTaxonomies list is the
     * single record of what is picked, and both adapters edit it directly.
     */
    private CreateLeaderBoardRequest item;
    private ChooseTaxonomiesAdapter adapter;
    private SearchTaxonomiesAdapter searchAdapter;
    private View doneButtonView;

    /**
     * One-based page number for search paging, reset to 1 whenever the query changes or a refresh
     * starts.
     */
    private int searchPageToLoad = 1;
    /**
     * True while the search action view is expanded; each response and error listener checks it so
     * results from the other mode are dropped.
     */
    public boolean isSearching;

    private static final String SUGGESTED_END_DATE = "SUGGESTED_END_DATE";

    /**
     * Last non-empty search text, reused by refresh and by getMoreData when paging further.
     */
    private String query;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    /**
     * Non-null only while a suggested end date request is in flight; row clicks and onBackPressed
     * do nothing until it is cleared.
     */
    private EllaDexRequest suggestedReqesut;
    private static final int MAX_TAXONOMIES_ALLOWED = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a CreateLeaderBoardRequest under "BASIC", or later uses of item
        // fail.
        item = (CreateLeaderBoardRequest) getArguments().get("BASIC");
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new ChooseTaxonomiesAdapter(getActivity());
        // Earlier picks are seeded first so they show at the top even before the server list
        // arrives.
        adapter.addAll(item.choosenTaxonomies);
        searchAdapter = new SearchTaxonomiesAdapter(getActivity());

        getListView().setAdapter(adapter);

        // Tagged with the class's simple name so onDestroy can cancel it; pageToLoad comes from
        // the list base class.
        LeaderBoardCompetitionsListRequestBuilder.newBuilder(pageToLoad, COUNT)
                .setErrorListener(errorListener)
                .setResponseListener(loadListener, TaxonomyResponse[].class)
                .setTag( getClass().getSimpleName()).build()
                .execute();

        setIsLoading(true);

        initDoneButton();
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged with the bare class name so no listener runs against a
        // destroyed view.
        VolleySingleton.getInstance().cancelAll(getClass().getSimpleName());
        mPullToRefreshLayout.setRefreshing(false);
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * Handles a page of the main list; ignored when the fragment is hidden or search mode took
     * over the list.
     */
    private final Response.Listener loadListener = new Response.Listener<TaxonomyResponse[]>() {

        @Override
        public void onResponse(TaxonomyResponse[] items) {
            if (isVisible() && !isSearching) {
                if (items.length == 0) {
                    // An empty page steps pageToLoad back, so a later request asks for the same
                    // page again rather than skipping past it.
                    pageToLoad--;
                }

                List list = Arrays.asList(items);
                ArrayList listOfTaxonomies = new ArrayList(list);
                setIsLoading(false);
                // Removes server entries equal to ones already picked, since the picks were seeded
                // into the adapter and would otherwise appear twice.
                for(TaxonomyResponse o : item.choosenTaxonomies) {
                    listOfTaxonomies.remove(o);
                }
                // Gives new rows an order after everything already in the adapter; with 3 rows
                // shown and 4 new ones, they get orders 3, 4, 5 and 6, which the comparator uses
                // to keep unpicked rows in arrival order.
                for (int i = 0; i < listOfTaxonomies.size(); ++i) {
                    ((TaxonomyResponse) listOfTaxonomies.get(i)).order = adapter.getCount() + i;
                }
                adapter.addAll(listOfTaxonomies);

                // An empty adapter means no picks and no server items, so the empty message
                // replaces the list and the done button is hidden.
                if (adapter.getCount() == 0) {
                    setIsEmpty(true, getActivity().getString(R.string.choose_taxonomies_empty));
                    doneButtonView.setVisibility(View.GONE);
                } else {
                    // Sorting the adapter's backing list puts picked rows first, keeping each
                    // sticky header section in one block.
                    Collections.sort(adapter.items, new TaxonomyResponseComparator());
                    doneButtonView.setVisibility(View.VISIBLE);
                }

                // Needed because this adapter's add and addAll write to its own list without
                // notifying the view.
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.generic_search_menu, menu);
        searchMenuItem = menu.findItem(R.id.search);
        // Expanding swaps the list over to an emptied search adapter; collapsing restores the main
        // adapter, whose rows were kept meanwhile.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                isSearching = true;
                getListView().setAdapter(searchAdapter);
                searchAdapter.clear();

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Cleared here as well as in closeSearch, since the user can also collapse the
                // view with the back arrow.
                isSearching = false;
                getListView().setAdapter(adapter);
                setIsEmpty(false, "");
                return true;
            }
        });
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        // Each non-empty change of text starts a new search; submitting returns false so the
        // SearchView keeps its default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text sends no request, so the results of the last query stay on
                // screen.
                if (newText != null && newText.length() > 0) {
                    // Start a new search for competitions matching the query

                    setIsEmpty(false, "");
                    query = newText;
                    // A new query restarts paging at page 1 and drops the rows of the previous
                    // query before the request goes out.
                    searchPageToLoad = 1;
                    searchAdapter.clear();

                    LeaderBoardCompetitionsSearchRequestBuilder.newBuilder(query, searchPageToLoad, COUNT)
                            .setResponseListener(searchListener, TaxonomyResponse[].class)
                            .setErrorListener(searchErrorListener)
                            .setTag( getClass().getSimpleName()).build()
                            .execute();

                    resetListAndShowPreloader();
                }

                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentBecameVisible();
    }

    @Override
    public void onRefreshStarted(View view) {
        // The done button may be null if a refresh starts before initDoneButton has run.
        if (doneButtonView != null)
            doneButtonView.setVisibility(View.GONE);

        // In list mode the adapter is rebuilt from the picks and page 1 reloaded, as in
        // onViewCreated; in search mode the current query is rerun from page 1.
        if (!isSearching) {
            pageToLoad = 1;
            adapter.clear();
            adapter.addAll(item.choosenTaxonomies);

            LeaderBoardCompetitionsListRequestBuilder.newBuilder(pageToLoad, COUNT)
                    .setErrorListener(errorListener)
                    .setResponseListener(loadListener, TaxonomyResponse[].class)
                    .setTag( getClass().getSimpleName()).build()
                    .execute();

            setIsLoading(true);
        } else {
            searchPageToLoad = 1;
            searchAdapter.clear();

            LeaderBoardCompetitionsSearchRequestBuilder.newBuilder(query, searchPageToLoad, COUNT)
                    .setResponseListener(searchListener, TaxonomyResponse[].class)
                    .setErrorListener(searchErrorListener)
                    .setTag( getClass().getSimpleName()).build()
                    .execute();

            setIsLoading(true);
        }
    }

    @Override
    public void getMoreData() {
        // The main list is not paged further here, so only the refresh indicator is stopped; in
        // search mode the next page of the same query is fetched.
        if (!isSearching) {
            mPullToRefreshLayout.setRefreshing(false);
        } else {
            searchPageToLoad++;
            LeaderBoardCompetitionsSearchRequestBuilder.newBuilder(query, searchPageToLoad, COUNT)
                    .setResponseListener(searchListener, TaxonomyResponse[].class)
                    .setErrorListener(searchErrorListener)
                    .setTag( getClass().getSimpleName()).build()
                    .execute();
        }
    }

    /**
     * On a failed list load, shows whatever is already in the adapter, sorted as after a normal
     * load, or the empty message if nothing is there.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (isVisible() && !isSearching) {
                setIsLoading(false);
                ErrorUtils.dispatchError(volleyError);
                if (adapter.getCount() == 0) {
                    setIsEmpty(true, getActivity().getString(R.string.choose_taxonomies_empty));
                    doneButtonView.setVisibility(View.GONE);
                } else {
                    Collections.sort(adapter.items, new TaxonomyResponseComparator());
                    doneButtonView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * On a failed search, keeps rows already found and shows the done button, or shows the
     * no-results message when there are none.
     */
    private final Response.ErrorListener searchErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (isVisible() && isSearching) {
                setIsLoading(false);
                ErrorUtils.dispatchError(volleyError);
                if (searchAdapter.getCount() == 0) {
                    setIsEmpty(true, getActivity().getString(R.string.no_search_results));
                } else {
                    doneButtonView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Appends a page of search results; each new query clears the adapter first, so pages add up
     * only within one query.
     */
    private final Response.Listener searchListener = new Response.Listener<TaxonomyResponse[]>() {

        @Override
        public void onResponse(TaxonomyResponse[] items) {
            if (isVisible() && isSearching) {

                // An empty page steps the counter back, so getMoreData asks for the same page
                // number again: after an empty page 3 the counter returns to 2, and the next call
                // raises it to 3.
                if (items.length == 0) {
                    searchPageToLoad--;
                }

                ArrayList asList = new ArrayList<>(Arrays.asList(items));
                setIsLoading(false);

                // Taxonomies already picked are left out, so search only offers ones that can
                // still be added.
                for(TaxonomyResponse o : item.choosenTaxonomies) {
                    asList.remove(o);
                }

                searchAdapter.addAll(asList);

                // Empty means neither this page nor earlier ones of the query left anything to
                // show.
                if (searchAdapter.getCount() == 0) {
                    setIsEmpty(true, getActivity().getString(R.string.no_search_results));
                } else {
                    doneButtonView.setVisibility(View.VISIBLE);
                }

                searchAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Builds the bottom button bar once, guarded by the null check, and needs the base class's
     * view field, which must already hold the layout containing both ids used here.
     */
    private void initDoneButton() {
        if (doneButtonView == null && getActivity() != null) {
            RelativeLayout parentView = (RelativeLayout) view.findViewById(R.id.ptrListWithButtonBarListContainer);
            doneButtonView = getActivity().getLayoutInflater().inflate(R.layout.done_button_view, null);
            doneButtonView.setVisibility((adapter.getCount() == 0 ? View.GONE : View.VISIBLE));

            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            doneButtonView.setLayoutParams(lp);

            RelativeLayout.LayoutParams listViewLayouParams =
                    (RelativeLayout.LayoutParams) view.findViewById(R.id.ptrStickyListWithButtonBarList).getLayoutParams();
            // Places the list above the button bar so the bar never covers the last rows.
            listViewLayouParams.addRule(RelativeLayout.ABOVE, doneButtonView.getId());
            view.findViewById(R.id.ptrStickyListWithButtonBarList).setLayoutParams(listViewLayouParams);

            View joinButton = doneButtonView.findViewById(R.id.joinPublicDone);
            joinButton.setEnabled(true);
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The done button follows the same path as back: fetch a suggested end date,
                    // then return to the create screen.
                    onBackPressed();
                }
            });


            parentView.addView(doneButtonView);
        }
    }

    @Override
    public void onFragmentBecameVisible() {
        // Either host activity gets the search-style action bar with the choose-leagues title;
        // other hosts are left as they are.
        if (getActivity() instanceof OldIndestructibleMainActivity) {
            ((OldIndestructibleMainActivity) getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_SEARCH, getString(R.string.actionbar_choose_leagues));
        } else if (getActivity() instanceof JoinLeaderBoardActivity) {
            ((JoinLeaderBoardActivity) getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_SEARCH, getString(R.string.actionbar_choose_leagues));
        }

        // Assumes the host layout has this view; findViewById returns null otherwise and the next
        // line throws.
        View acionbarDummy = getActivity().findViewById(R.id.acionbar_dummy);
        acionbarDummy.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentBecameInvisible() {

    }



    /**
     * Main list adapter that keeps rows in its own items list instead of ArrayAdapter storage, so
     * sorting and membership checks can work on that list directly; headers split picked rows (id
     * 0) from unpicked ones (id 1).
     */
    private class ChooseTaxonomiesAdapter extends ArrayAdapter<TaxonomyResponse> implements StickyListHeadersAdapter {

        private final LayoutInflater inflater;
        private final int imageSize;
        /**
         * Read and sorted by the outer fragment as well; it is the list every overridden accessor
         * below uses.
         */
        private final List<TaxonomyResponse> items;

        public ChooseTaxonomiesAdapter(Context context) {
            super(context, 0);
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.imageSize = getResources().getDimensionPixelSize(R.dimen.teamIconSize);

            items = new ArrayList<TaxonomyResponse>();
        }

        /**
         * Adding does not notify the view, so callers call notifyDataSetChanged after changing the
         * list.
         */
        @Override
        public void add(TaxonomyResponse object) {
            items.add(object);
        }

        @Override
        public void addAll(Collection<? extends TaxonomyResponse> collection) {
            items.addAll(collection);
        }

        @Override
        public void addAll(TaxonomyResponse... items) {
            this.items.addAll(new ArrayList(Arrays.asList(items)));
        }

        @Override
        public void remove(TaxonomyResponse object) {
            items.remove(object);
        }

        /**
         * Unlike add and remove, clear notifies the view at once.
         */
        @Override
        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public TaxonomyResponse getItem(int position) {
            return items.get(position);
        }

        public boolean contains(TaxonomyResponse o) {
            return items.contains(o);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if(convertView == null) {
                viewHolder = new ViewHolder();

                convertView = this.inflater.inflate(R.layout.choose_taxonomy_row, parent, false);

                viewHolder.name = (TextView) convertView.findViewById(R.id.chooseTaxonomyName);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.chooseTaxonomyImage);
                viewHolder.tick = (ImageView) convertView.findViewById(R.id.chooseTaxonomyTick);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Views are recycled, so the tick image and click listener are set again for every row
            // bound.
            final TaxonomyResponse o = getItem(position);

            if (o != null) {
                viewHolder.tick.setVisibility(View.VISIBLE);
                if (o.choosenTaxonomy) {
                    viewHolder.tick.setImageResource(R.drawable.chosen_league_tick);
                } else {
                    viewHolder.tick.setImageResource(R.drawable.add_league_tick);
                }

                viewHolder.name.setText(o.name);

                String url = o.getAvatarUrl(imageSize, imageSize);
                ImageLoader.getInstance().displayImage(url, viewHolder.image, ImageUtils.getFanzoneImageOptions(true, true));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Edits are blocked while a suggested end date request is pending, so the
                        // picks sent in that request stay the same.
                        if (suggestedReqesut == null) {
                            if (!o.choosenTaxonomy) {
                                // A sixth pick is silently ignored: once 5 are chosen, tapping an
                                // unpicked row changes nothing, although the list is still
                                // re-sorted below.
                                if (item.choosenTaxonomies.size() < MAX_TAXONOMIES_ALLOWED) {
                                    item.choosenTaxonomies.add(o);
                                    // The flag is flipped only after the limit check passes, so
                                    // the row's look and the shared list stay in step.
                                    o.choosenTaxonomy = !o.choosenTaxonomy;

                                    ToastUtils.showAddedTaxonomy(getContext(), 0);
                                }
                            } else {
                                ToastUtils.showRemovedTaxonomy(getContext(), 0);

                                o.choosenTaxonomy = !o.choosenTaxonomy;
                                item.choosenTaxonomies.remove(o);
                            }


                            // Re-sorting moves the tapped row between the picked and unpicked
                            // sections; a newly picked row is placed by name, an unpicked one goes
                            // back to its order slot.
                            Collections.sort(items, new TaxonomyResponseComparator());
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            return convertView;
        }

        @Override
        public View getHeaderView(int i, View view, ViewGroup parent) {
            TaxonomyResponse item = getItem(i);

            // Must agree with getHeaderId: picked rows get the chosen header, the rest the
            // not-chosen one.
            if (item.choosenTaxonomy) {
                return inflater.inflate(R.layout.choose_taxonomy_choosen_header, parent, false);
            } else {
                return inflater.inflate(R.layout.choose_taxonomy_not_choosen_header, parent, false);
            }
        }

        @Override
        public long getHeaderId(int position) {
            TaxonomyResponse item = getItem(position);

            if (item.choosenTaxonomy) {
                return 0;
            } else {
                return 1;
            }
        }

        class ViewHolder {
            TextView name;
            ImageView image;
            ImageView tick;
        }
    }

    /**
     * Search adapter using ArrayAdapter's own storage, with one blank header for every row, so
     * results show as a single section.
     */
    private class SearchTaxonomiesAdapter extends ArrayAdapter<TaxonomyResponse> implements StickyListHeadersAdapter {

        private final LayoutInflater inflater;
        private final int imageSize;

        public SearchTaxonomiesAdapter(Context context) {
            super(context, 0);
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.imageSize = getResources().getDimensionPixelSize(R.dimen.teamIconSize);
        }

        @Override
        public View getHeaderView(int i, View view, ViewGroup viewGroup) {

            return new View(getContext());
        }

        /**
         * Every row returns the same header id, so the sticky list shows one header for all
         * results.
         */
        @Override
        public long getHeaderId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if(convertView == null) {
                viewHolder = new ViewHolder();

                convertView = this.inflater.inflate(R.layout.choose_taxonomy_row, parent, false);

                viewHolder.name = (TextView) convertView.findViewById(R.id.chooseTaxonomyName);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.chooseTaxonomyImage);
                viewHolder.tick = (ImageView) convertView.findViewById(R.id.chooseTaxonomyTick);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final TaxonomyResponse o = getItem(position);

            if (o != null) {
                if (o.choosenTaxonomy) {
                    viewHolder.tick.setImageResource(R.drawable.chosen_league_tick);
                } else {
                    viewHolder.tick.setImageResource(R.drawable.add_league_tick);
                }

                viewHolder.name.setText(o.name);

                String url = o.getAvatarUrl(imageSize, imageSize);
                ImageLoader.getInstance().displayImage(url, viewHolder.image, ImageUtils.getFanzoneImageOptions(true, true));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same pending-request guard and five-pick limit as the main adapter's
                        // rows.
                        if (suggestedReqesut == null) {
                            if (!o.choosenTaxonomy) {
                                if (item.choosenTaxonomies.size() < MAX_TAXONOMIES_ALLOWED) {
                                    item.choosenTaxonomies.add(o);

                                    // Removing any row equal to this one first stops the main list
                                    // from holding the pick twice when it already showed it
                                    // unpicked.
                                    if (adapter.contains(o)) {
                                        adapter.remove(o);
                                    }
                                    adapter.add(o);
                                    o.choosenTaxonomy = !o.choosenTaxonomy;
                                    // Leaves search after a pick; the collapse listener then puts
                                    // the main adapter, now holding the new pick, back on the
                                    // list.
                                    closeSearch();

                                    ToastUtils.showAddedTaxonomy(getContext(), 0);
                                }
                            } else {
                                ToastUtils.showRemovedTaxonomy(getContext(), 0);

                                o.choosenTaxonomy = !o.choosenTaxonomy;
                                item.choosenTaxonomies.remove(o);
                                // Unpicking from search also removes the row from the main
                                // adapter, so it does not reappear there until the list reloads.
                                adapter.remove(o);
                            }

                            // Both adapters are refreshed: the main one because its rows and order
                            // changed, this one so the tick reflects the new flag.
                            Collections.sort(adapter.items, new TaxonomyResponseComparator());
                            adapter.notifyDataSetChanged();
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            TextView name;
            ImageView image;
            ImageView tick;
        }
    }

    /**
     * Orders picked rows before unpicked ones, picked rows by name and unpicked rows by ascending
     * order; for example picked "B" and "A" with unpicked orders 7 and 2 sort as A, B, 2, 7.
     */
    private class TaxonomyResponseComparator implements Comparator<TaxonomyResponse> {
        @Override
        public int compare(TaxonomyResponse taxonomyOne, TaxonomyResponse taxonomyTwo) {
            int result = 1;

            // Two picked rows compare by name with String.compareTo, which is case-sensitive, so
            // "Zeta" sorts before "alpha".
            if (taxonomyOne.choosenTaxonomy && taxonomyTwo.choosenTaxonomy) {
                result = taxonomyOne.name.compareTo(taxonomyTwo.name);
            } else if (!taxonomyOne.choosenTaxonomy && taxonomyTwo.choosenTaxonomy) {
                result = 1;
            } else if (taxonomyOne.choosenTaxonomy && !taxonomyTwo.choosenTaxonomy) {
                result = -1;
            } else {
                //Both not chosen, need to compare by order
                if (taxonomyOne.order > taxonomyTwo.order) {
                    result = 1;
                } else if (taxonomyOne.order < taxonomyTwo.order) {
                    result = -1;
                } else {
                    result = 0;
                }
            }

            return result;
        }
    };

    /**
     * Navigation is done through an event posted on the shared bus rather than a direct fragment
     * transaction.
     */
    private void goToPreviousFragment(){
        EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(getPreviousFragment(), false));
    }

    /**
     * Hands the same request object, with its updated picks and end dates, back to the create
     * screen under the "BASIC" key it was read from.
     */
    private Fragment getPreviousFragment(){
        CreateLeaderBoardFragment fragment = new CreateLeaderBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("BASIC", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Collapsing the menu item also fires the collapse listener, which swaps the main adapter back
     * in.
     */
    public void closeSearch() {
        isSearching = false;
        searchView.setIconified(true);
        searchMenuItem.collapseActionView();
    }

    /**
     * Runs only when no suggested end date request is pending, so repeated taps do not send a
     * second request.
     */
    public void onBackPressed() {
        if (suggestedReqesut == null) {
            // With no picks there is nothing to base a date on, so it goes back without a request
            // and leaves the end dates as they were.
            if (item.choosenTaxonomies.size() > 0) {

                // The refresh spinner stands in as a progress indicator until the request succeeds
                // or fails.
                mPullToRefreshLayout.setRefreshing(true);
                // request a suggested end date for the chosen taxonomies
                suggestedReqesut = SuggestedEndDateRequestBuilder.newBuilder(item.choosenTaxonomies)
                        .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure both end dates are cleared and navigation still goes ahead,
                        // so the user is never stuck on this screen.
                        suggestedReqesut = null;
                        mPullToRefreshLayout.setRefreshing(false);
                        item.endDate = null;
                        item.suggestedEndDate = null;
                        goToPreviousFragment();
                    }
                }).setResponseListener(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Clearing the request first lets rows and the done button respond again;
                        // any end date the user set earlier is dropped in favour of the
                        // suggestion.
                        suggestedReqesut = null;
                        item.endDate = null;
                        mPullToRefreshLayout.setRefreshing(false);

                        if (s != null) {
                            // The reply is read as a plain "yyyy-MM-dd" date at midnight UTC, so
                            // "2015-06-30" becomes that day at 00:00 UTC as a java.util.Date.
                            DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern("yyyy-MM-dd");
                            item.suggestedEndDate = dateStringFormat.withZone(DateTimeZone.UTC).parseDateTime(s).toDate();
                        } else {
                            item.suggestedEndDate = null;
                        }

                        goToPreviousFragment();
                    }
                }, String.class).setTag(getClass().getSimpleName() + SUGGESTED_END_DATE).build();

                // This request's tag has the SUGGESTED_END_DATE suffix, so the cancelAll in
                // onDestroy, which matches the bare class name, does not cancel it.
                suggestedReqesut.execute();
            } else {
                goToPreviousFragment();
            }
        }
    }

}
