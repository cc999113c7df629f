package com.elladex.android.components.lists;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.ErrorUtils;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Paged list with pull to refresh, a preloader, an empty message and a retry button, on the list
 * view L that getListView returns (ListViewFragment, HeaderListFragment). Subclasses load a page
 * in getData, the next one in getMoreData (asked for when the list is scrolled to its end), and
 * call onData when a page has arrived.
 *
 * The arguments choose the mode: a search query, a taxonomy id or a user ("USER", with
 * "USER_OTHER" when it is not the logged in one). In these modes the first page is loaded here,
 * on the first resume, unless the subclass loads when it becomes visible (IFragmentVisiblity);
 * the feed modes are set and loaded by the subclasses. Subclasses register on the event bus
 * themselves.
 */
public abstract class PagedListFragment<L extends View> extends Fragment implements OnRefreshListener {

    protected View view;
    protected PullToRefreshLayout mPullToRefreshLayout;
    protected TextView noItemsTextView;
    protected Button errorButton;
    protected ProgressBar progressBar;

    /**
     * Pages count from 1. The error paths leave it unchanged, so a retry asks for the same page.
     */
    protected int pageToLoad = 1;
    protected boolean isLoading;
    /**
     * Set when the last request failed, so the end of the list asks for no more pages until the
     * list is reset or refreshed.
     */
    protected boolean errorLoadingData;
    /**
     * The search text, taxonomy id or user id of the list's mode.
     */
    protected String searchQuery;
    protected boolean isSearch;
    protected boolean isTaxonomy;
    protected boolean isUser;
    protected boolean isOtherUser;
    protected boolean isMyFeed;
    protected boolean isEveryoneFeed;
    protected boolean isTrendingFeed;

    /**
     * This limits the automatic first load to the first resume, so coming back from another screen
     * does not reload the list.
     */
    private boolean mInitialDataRequested;

    protected Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // This is set before isLoading is cleared, so a scroll event in between cannot ask for
            // the next page.
            errorLoadingData = true;
            setIsLoading(false);
            // initPullToRefresh must have run before any request can end, or this throws.
            mPullToRefreshLayout.setRefreshComplete();
            // Nothing is shown yet, so the retry button takes the list's place.
            if (getListView().getVisibility() != View.VISIBLE) {
                errorButton.setVisibility(View.VISIBLE);
            }
            ErrorUtils.dispatchVolleyError(volleyError);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The modes exclude each other and are checked in this order: search wins over
            // taxonomy, and taxonomy over user. A missing OTHER_USER key reads as false.
            if (arguments.getString(ListViewFragment.ARGUMENTS_SEARCH_QUERY) != null) {
                isSearch = true;
                searchQuery = arguments.getString(ListViewFragment.ARGUMENTS_SEARCH_QUERY);
            } else if (arguments.getString(ListViewFragment.ARGUMENTS_TAXONOMY_ID) != null) {
                isTaxonomy = true;
                searchQuery = arguments.getString(ListViewFragment.ARGUMENTS_TAXONOMY_ID);
            } else if (arguments.getString(ListViewFragment.ARGUMENTS_USER) != null) {
                isUser = true;
                searchQuery = arguments.getString(ListViewFragment.ARGUMENTS_USER);
            }
            isOtherUser = arguments.getBoolean(ListViewFragment.ARGUMENTS_OTHER_USER);
        }
    }

    /**
     * Finds the empty message and the retry button in the inflated view, whose list is found
     * already, and sets up the preloader, the pull to refresh and the list.
     */
    protected void setUpView() {
        noItemsTextView = (TextView) view.findViewById(R.id.ptrListWithButtonBarNoItemsTextView);
        errorButton = (Button) view.findViewById(R.id.ptrListWithButtonBarErrorButton);
        // This is an overload taking one argument, not the Fragment lifecycle onViewCreated(View,
        // Bundle), and only setUpView calls it. It needs errorButton found already. The list's
        // listeners are set last, once every view they touch exists.
        onViewCreated(view);
        initPullToRefresh();
        initListAndScrollDownToLoadMore();
    }

    /**
     * Sets up the preloader and the retry button of the inflated view; noItemsTextView and
     * errorButton must be found before.
     */
    public void onViewCreated(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset clears errorLoadingData first, so paging works again after the retry.
                resetListAndShowPreloader();
                getData();
            }
        });
    }

    public void initPullToRefresh() {
        mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptr_layout);
        // Any child can start the pull, not only the list.
        ActionBarPullToRefresh.from(getActivity())
                .allChildrenArePullable()
                .listener(this)
                .setup(mPullToRefreshLayout);
    }

    /**
     * Sets the list's scroll listener, which calls onListScroll, and its item click listener.
     */
    public abstract void initListAndScrollDownToLoadMore();

    /**
     * Asks for the next page when the shown list is scrolled to its end, unless a page is loading
     * or the last request failed.
     */
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // isLoading is set before the call, so the many onScroll calls of one fling ask only once.
        // An empty or hidden list never pages. Example: first visible 10, 5 visible, 15 in total
        // gives 15 >= 15, so the next page is asked for.
        if (!isLoading && !errorLoadingData && totalItemCount > 0
                && getListView().getVisibility() == View.VISIBLE
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoading = true;
            getMoreData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments that implement IFragmentVisiblity load when they become visible, so they are
        // skipped here. The feed modes are loaded by their subclasses.
        if (!mInitialDataRequested && (isSearch || isTaxonomy || isUser) && !(this instanceof IFragmentVisiblity)) {
            mInitialDataRequested = true;
            resetListAndShowPreloader();
            getData();
        }
    }

    public abstract L getListView();

    /**
     * Loads the list's page pageToLoad.
     */
    public void getData() {
    }

    /**
     * Loads the page after the last one shown.
     */
    public void getMoreData() {
    }

    public void onListItemClick(int position) {
    }

    /**
     * Back to an empty list: no empty message, no retry button, and no failed request remembered.
     */
    public void resetListAndShowPreloader() {
        errorLoadingData = false;
        noItemsTextView.setVisibility(View.GONE);
        errorButton.setVisibility(View.GONE);
    }

    /**
     * A page has arrived: the refresh and the preloader end.
     */
    public void onData() {
        mPullToRefreshLayout.setRefreshComplete();
        progressBar.setVisibility(View.GONE);
        errorButton.setVisibility(View.GONE);
    }

    /**
     * While loading with nothing on screen, the preloader shows.
     */
    public void setIsLoading(boolean loading) {
        isLoading = loading;
        // The preloader shows only while the list is hidden. With rows on screen, loading shows
        // nothing here.
        progressBar.setVisibility(loading && getListView().getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty list gives its place to the message.
     */
    public void setIsEmpty(Boolean isEmpty, String emptySetString) {
        // isEmpty must not be null; unboxing a null Boolean throws.
        if (isEmpty) {
            noItemsTextView.setText(emptySetString);
            noItemsTextView.setVisibility(View.VISIBLE);
            getListView().setVisibility(View.GONE);
        } else {
            noItemsTextView.setVisibility(View.GONE);
            getListView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // A refresh forgets the failed request, so paging at the end works again.
        errorLoadingData = false;
        noItemsTextView.setVisibility(View.GONE);
        errorButton.setVisibility(View.GONE);
    }

    /**
     * Not subscribed here: the subclasses that register on the event bus override it with a
     * subscribed method.
     */
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        // Clearing isLoading lets the end of the list ask again on the next scroll.
        setIsLoading(false);
    }
}
