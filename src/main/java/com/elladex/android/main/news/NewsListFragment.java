/*
 * Shows a paged news list in one of several modes chosen by flags: search, taxonomy, my fanzones,
 * everyone and trending. The my-fanzones feed is filled by a background sync, and a content
 * observer on NewsContentProvider rebuilds the list from NewsModel.data. The other modes send
 * tagged Volley requests, and a shared listener caches each result in NewsModel or FanzonesModel
 * before setList merges it into the adapter's list. My fanzones pages through the static
 * NewsContentProvider.pageToLoad, while the other modes use the inherited pageToLoad. onResume
 * registers the bus and observer, and onPause undoes both and cancels every tagged request.
 */
package com.elladex.android.main.news;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.components.lists.ListViewFragment;
import com.elladex.android.main.blogs.NewsListAdapter;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.singletons.FanzonesModel;
import com.elladex.android.model.singletons.NewsModel;
import com.elladex.android.services.news.NewsContentProvider;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.get.GetBlogsEntriesRequestBuilder;
import com.elladex.backend.builders.get.GetSearchNewsBuilder;
import com.elladex.backend.models.interfaces.ICancelAsyncOnPauseView;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.EventBusProvider;
import com.elladex.backend.utils.ServicesUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class NewsListFragment extends ListViewFragment implements ICancelAsyncOnPauseView {

    /**
     * Each request kind gets its own tag from this base, and cancelAsyncTasks uses the tags to
     * drop pending requests.
     */
    private static final String VOLLEY_TAG = "NewsListFragment";
    public static final String VOLLEY_TAG_SEARCH = VOLLEY_TAG + "Search";
    public static final String VOLLEY_TAG_ALL = VOLLEY_TAG + "All";
    public static final String VOLLEY_TAG_TAXONOMY = VOLLEY_TAG + "Taxonomy";
    public static final String VOLLEY_TAG_TRENDING = VOLLEY_TAG + "Trending";

    public static final String TAXONOMY_NAME = "TAXONOMY_NAME";

    private String taxonomyName;
    /**
     * The adapter gets this same list instance, so setList changes it in place and calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    private ArrayList<NewsResponse> provider = new ArrayList<NewsResponse>();

    private NewsListAdapter listAdapter;
    private Account elladexAccount;

    private NewsObserver observer;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The account is needed by SyncUtils.syncNews, which getData calls for the my-fanzones
        // feed.
        elladexAccount = ServicesUtils.getElladexAccount();

        // The flags must be set before the checks below, because only the three feed modes load
        // data here; search and taxonomy do not start a load at this point.
        setFromArguments();

        if (isSearch) {
            getActivity().setTitle(R.string.news_search_results);
        }

        if (isMyFeed || isEveryoneFeed || isTrendingFeed) {
            getInitialData();
        }

        return view;
    }

    @Override
    public void onResume() {
        getTaxonomyName();
        super.onResume();

        EventBusProvider.getInstance().register(this);

        // The observer is created on each resume and is unregistered in onPause under the same
        // isMyFeed condition.
        if (isMyFeed) {
            observer = new NewsObserver(new Handler());
            getActivity().getContentResolver().registerContentObserver(NewsContentProvider.getContentURI(), true, observer);
        }
    }

    @Override
    public void resetListAndShowPreloader() {
        super.resetListAndShowPreloader();
        list.setVisibility(View.GONE);
        setIsLoading(true);
        // Both page counters are reset because which one is used depends on the mode.
        NewsContentProvider.pageToLoad = 1;
        pageToLoad = 1;
    }

    @Override
    public void getData() {
        // These four modes fetch through Volley in searchNews. Any other mode starts a sync, whose
        // results come back through NewsObserver rather than a listener.
        if (isSearch || isTaxonomy || isEveryoneFeed || isTrendingFeed) {
            searchNews();
        } else {
            SyncUtils.syncNews(elladexAccount);
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        super.onRefreshStarted(view);

        // My fanzones clears the shared NewsModel list and the provider's page counter. The other
        // modes only reset pageToLoad, so setList clears the shown list when the page-1 response
        // arrives.
        if (!isSearch && !isTaxonomy && !isEveryoneFeed && !isTrendingFeed) {
            // clear list only for is my fanzones, the other lists don't need to be cleared
            NewsModel.getInstance().clearList();
            NewsContentProvider.pageToLoad = 1;
        } else {
            pageToLoad = 1;

            if (isTaxonomy) {
                // Expiring the cached feed for this id forces searchNews to request page 1 instead
                // of serving the cache. searchQuery must parse as an integer, or Integer.valueOf
                // throws NumberFormatException.
                FanzonesModel.getInstance().expire(Integer.valueOf(searchQuery), 2);
            }
        }

        getData();
    }

    @Subscribe
    @Override
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        // Any API error on the bus stops the loading indicator.
        setIsLoading(false);
    }

    @Override
    public void initListAndScrollDownToLoadMore() {
        super.initListAndScrollDownToLoadMore();
        listAdapter = new NewsListAdapter(getActivity(), provider, this);
        list.setDividerHeight(5);
        list.setAdapter(listAdapter);
    }

    @Override
    public void getMoreData() {
        // Only the counter for the current mode is advanced. For example, trending after its first
        // page goes from 1 to 2 and requests "topnews" page 2, which setList appends.
        if (isSearch || isTaxonomy || isEveryoneFeed || isTrendingFeed)
            pageToLoad++;
        else
            NewsContentProvider.pageToLoad++;
        getData();
    }

    /**
     * One listener serves all four request kinds. A null response changes nothing.
     */
    private Response.Listener<NewsResponse[]> listener = new Response.Listener<NewsResponse[]>() {

        @Override
        public void onResponse(NewsResponse[] response) {
            if (response != null) {
                ArrayList<NewsResponse> result = new ArrayList<>(Arrays.asList(response));
                // For the everyone and trending feeds, page 1 replaces the cached list and later
                // pages append to it. The stored timestamp lets getInitialData reuse the cache
                // next time. Taxonomy feeds cache only their first page, keyed by id.
                if (isEveryoneFeed) {
                    // add to list
                    if (pageToLoad == 1) NewsModel.getInstance().allFanzonesFeed.clear();
                    NewsModel.getInstance().allFanzonesFeed.addAll(result);
                    // and update the time of the list
                    NewsModel.getInstance().allFanzonesFeedLastDataCall = new Date().getTime();
                } else if (isTrendingFeed) {
                    // add to list
                    if (pageToLoad == 1) NewsModel.getInstance().trendingFeed.clear();
                    NewsModel.getInstance().trendingFeed.addAll(result);
                    // update the time of the list
                    NewsModel.getInstance().trendingFeedLastDataCall = new Date().getTime();
                } else if (isTaxonomy && pageToLoad == 1) {
                    FanzonesModel.getInstance().addNewsFeed(Integer.valueOf(searchQuery), result);
                }
                // result is built from a non-null array, so it is never null here and this always
                // sets errorLoadingData to false.
                errorLoadingData = result == null;
                setList(result);

            }
        }
    };

    /**
     * Picks the request by mode, each asking for 10 items of page pageToLoad. Search errors go to
     * ErrorUtils.dispatchVolleyError, and the other modes use the inherited errorListener.
     */
    private void searchNews() {
        if (isSearch) {
            GetSearchNewsBuilder.newBuilder(searchQuery, pageToLoad)
                    .setResponseListener(listener, NewsResponse[].class)
                    .setErrorListener(new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            ErrorUtils.dispatchVolleyError(volleyError);
                        }
                    })
                    .setTag(VOLLEY_TAG_SEARCH)
                    .build()
                    .execute();
        } else if (isTaxonomy) {
            // Page 1 of a taxonomy feed comes from FanzonesModel when it reports an entry for this
            // id, so no request is sent.
            if (pageToLoad == 1 && FanzonesModel.getInstance().contains(Integer.valueOf(searchQuery), 2)) {
                setList(FanzonesModel.getInstance().getNewsFeed(Integer.valueOf(searchQuery)));
            } else {
                GetBlogsEntriesRequestBuilder.newBuilder(null, searchQuery, pageToLoad, "news", 10)
                        .setErrorListener(errorListener)
                        .setResponseListener(listener, NewsResponse[].class)
                        .setTag(VOLLEY_TAG_TAXONOMY)
                        .build()
                        .execute();
            }
        } else if (isEveryoneFeed) {
            GetBlogsEntriesRequestBuilder.newBuilder(null, searchQuery, pageToLoad, "latest_news_overall", 10)
                    .setErrorListener(errorListener)
                    .setResponseListener(listener, NewsResponse[].class)
                    .setTag(VOLLEY_TAG_ALL)
                    .build()
                    .execute();
        } else if (isTrendingFeed) {
            GetBlogsEntriesRequestBuilder.newBuilder(null, searchQuery, pageToLoad, "topnews", 10)
                    .setErrorListener(errorListener)
                    .setResponseListener(listener, NewsResponse[].class)
                    .setTag(VOLLEY_TAG_TRENDING)
                    .build()
                    .execute();
        }
    }

    /**
     * Merges a page into the shown list. My fanzones always replaces the whole list, because
     * NewsModel.data holds every loaded page, while the other modes clear only on page 1.
     */
    private void setList(ArrayList<NewsResponse> _provider) {
        super.onData();
        getListView().setDividerHeight(0);
        setIsLoading(false);

        if (isMyFeed) {
            provider.clear();
        } else if (!isMyFeed && pageToLoad == 1) {
            provider.clear();
        }

        if (_provider != null && _provider.size() > 0) {
            provider.addAll(_provider);
            listAdapter.notifyDataSetChanged();

            list.setVisibility(View.VISIBLE);
            noItemsTextView.setVisibility(View.GONE);
        } else if (provider.size() == 0) {
            setIsEmpty(true, getEmptyString());
        }
    }

    private String getEmptyString() {
        // The fanzone-specific message is used only in taxonomy mode with a non-empty name from
        // the arguments; otherwise the generic text is shown.
        if (isTaxonomy && taxonomyName != null && !taxonomyName.isEmpty()) {
            return getResources().getString(R.string.no_news_fanzone, taxonomyName);
        }
        return getResources().getString(R.string.no_news);
    }

    private void getTaxonomyName() {
        if (getArguments() != null && getArguments().containsKey(TAXONOMY_NAME)) {
            taxonomyName = getArguments().getString(TAXONOMY_NAME);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A news screen started with LAUNCH_NEWS_REQUEST can return an edited item under "news",
        // and the adapter then updates its row.
        if (requestCode == LaunchActivityUtils.LAUNCH_NEWS_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("news")) {
                listAdapter.update((NewsResponse) data.getParcelableExtra("news"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Unregistering and cancelling here stops late callbacks from calling setList on a paused
        // fragment.
        if (isMyFeed) {
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
        EventBusProvider.getInstance().unregister(this);

        cancelAsyncTasks();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        cancelAsyncTasks();
        super.onDestroy();
    }

    @Override
    public void cancelAsyncTasks() {
        // All four tags are cancelled whatever the mode; cancelAll on a tag with no pending
        // requests does nothing.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG_SEARCH);
        VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG_ALL);
        VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG_TAXONOMY);
        VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG_TRENDING);
    }

    /**
     * The Handler is constructed in onResume on the main thread, so onChange, and the view updates
     * in setList, run on the main looper.
     */
    private class NewsObserver extends ContentObserver {

        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public NewsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // isMyFeed is true whenever this observer is registered, so setList replaces the whole
            // list with NewsModel.data.
            setList(NewsModel.getInstance().data);
        }
    }

    /**
     * The first matching filter value sets its flag. An absent or unknown value leaves all three
     * flags as they were, and none is reset to false here.
     */
    private void setFromArguments() {
        if (getArguments() != null) {
            if (getArguments().getString("argumentFeedFilter") != null &&
                    getArguments().getString("argumentFeedFilter").equals("argumentMyFanzones")) {

                isMyFeed = true;

            } else if (getArguments().getString("argumentFeedFilter") != null &&
                    getArguments().getString("argumentFeedFilter").equals("argumentAllFanzones")) {

                isEveryoneFeed = true;

            } else if (getArguments().getString("argumentFeedFilter") != null &&
                    getArguments().getString("argumentFeedFilter").equals("argumentTrending")) {

                isTrendingFeed = true;
            }
        }
    }

    /**
     * Each feed asks ServicesUtils.reloadData whether its last fetch time is stale. If it is, the
     * feed fetches through getData; if not, it shows its cached NewsModel list with no request.
     */
    private void getInitialData() {
        if (isMyFeed) {
            if (ServicesUtils.reloadData(NewsContentProvider.lastDataCall, getActivity())) {
                getData();
            } else {
                setList(NewsModel.getInstance().data);
            }
        } else if (isEveryoneFeed) {
            if (ServicesUtils.reloadData(NewsModel.getInstance().allFanzonesFeedLastDataCall, getActivity())) {
                getData();
            } else {
                setList(NewsModel.getInstance().allFanzonesFeed);
            }
        } else if (isTrendingFeed) {
            if (ServicesUtils.reloadData(NewsModel.getInstance().trendingFeedLastDataCall, getActivity())) {
                getData();
            } else {
                setList(NewsModel.getInstance().trendingFeed);
            }
        }
    }
}
